/*
 * Dismisses the multi-sharing tip on the store promotion screen. It hides the tooltip if one
 * exists, records that the tip has been shown, and removes the top-level overlay layout.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StorePromotionManagementActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import it.sephiroth.android.library.tooltip.Tooltip;

public final class MultiSharingTipClickListener implements View.OnClickListener {
    public final StorePromotionManagementActivity activity;

    public MultiSharingTipClickListener(StorePromotionManagementActivity storePromotionManagementActivity) {
        this.activity = storePromotionManagementActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StorePromotionManagementActivity storePromotionManagementActivity = this.activity;
        Tooltip.TooltipView toolTip = storePromotionManagementActivity.toolTip;
        // toolTip may be null, in which case only the preference and layout changes run.
        if (toolTip != null) {
            toolTip.hide();
        }
        // multi_sharing_tip_shown is saved as true in the AppPreferences store, whether or not a
        // tooltip was there to hide.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(storePromotionManagementActivity).preferences, "multi_sharing_tip_shown", true);
        storePromotionManagementActivity.topLevelLayout.setClickable(false);
        // The layout is also made non-clickable so it stops catching
        // touches.
        storePromotionManagementActivity.topLevelLayout.setVisibility(View.GONE);
    }
}
