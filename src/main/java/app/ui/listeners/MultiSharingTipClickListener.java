package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StorePromotionManagementActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

/**
 * Dismisses the multi-sharing tip and records that it has been shown.
 */
public final class MultiSharingTipClickListener implements View.OnClickListener {
    public final StorePromotionManagementActivity activity;

    public MultiSharingTipClickListener(StorePromotionManagementActivity storePromotionManagementActivity) {
        this.activity = storePromotionManagementActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StorePromotionManagementActivity storePromotionManagementActivity = this.activity;
        f4.a.a.a.b.e toolTip = storePromotionManagementActivity.toolTip;
        if (toolTip != null) {
            ((f4.a.a.a.b.f) toolTip).f();
        }
        // The flag is saved even when no tooltip exists, so the tip is not offered again.
        UiUtils.saveBooleanPreference(AppPreferences.getInstance(storePromotionManagementActivity).preferences, "multi_sharing_tip_shown", true);
        storePromotionManagementActivity.topLevelLayout.setClickable(false);
        // Visibility 8 is View.GONE; the layout is also made non-clickable so it stops catching
        // touches.
        storePromotionManagementActivity.topLevelLayout.setVisibility(8);
    }
}
