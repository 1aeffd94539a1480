/*
 * On click, toggles the customer management floating menu: a visible menu is animated to GONE and
 * a hidden one to VISIBLE.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.CustomerManagementActivity;

public class SearchBarToggleListener implements View.OnClickListener {
    public final CustomerManagementActivity activity;

    public SearchBarToggleListener(CustomerManagementActivity customerManagementActivity) {
        this.activity = customerManagementActivity;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while isAnimating is true. The flag is set here before the animation
        // starts and is not cleared by this listener.
        if (!activity.isAnimating) {
            activity.isAnimating = true;
            if (activity.floatingMenuParent.getVisibility() == View.VISIBLE) {
                activity.animateFloatingMenu(View.GONE);
            } else {
                activity.animateFloatingMenu(View.VISIBLE);
            }
        }
    }
}
