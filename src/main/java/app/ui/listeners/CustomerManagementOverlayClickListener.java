/*
 * Click handler for the customer management screen that either dismisses the tooltip overlay or
 * toggles the floating menu.
 */
package app.ui.listeners;

import android.view.View;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CustomerManagementOverlayClickListener implements View.OnClickListener {
    public final CustomerManagementActivity activity;

    public CustomerManagementOverlayClickListener(CustomerManagementActivity customerManagementActivity) {
        this.activity = customerManagementActivity;
    }

    @Override
    public void onClick(View v) {
        // While the tooltip overlay is showing, a click only hides the overlay and its layout and
        // saves overlay_customer_management as true. The menu is not toggled on that same click.
        if (activity.tooltipOverlay != null && activity.tooltipOverlay.isShown()) {
            activity.tooltipOverlay.hide();
            activity.overlayLayout.setVisibility(View.GONE);
            UiUtils.saveBooleanPreference(AppPreferences.getSuperPreferencesInstance(activity).preferences, "overlay_customer_management", true);
        } else if (!activity.isAnimating) {
            // isAnimating is set before the animation starts so that taps during it are ignored.
            // This listener never clears it.
            activity.isAnimating = true;
            if (activity.floatingMenuParent.getVisibility() == View.VISIBLE) {
                activity.animateFloatingMenu(View.GONE);
            } else {
                activity.animateFloatingMenu(View.VISIBLE);
            }
        }
    }
}
