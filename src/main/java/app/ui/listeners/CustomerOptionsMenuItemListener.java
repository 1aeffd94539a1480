/*
 * Menu listener for the customer options popup. It passes the chosen item's title to the customer
 * management screen's static option handler with the flag set to true. It always reports the click
 * as handled.
 */
package app.ui.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CustomerOptionsMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final CustomerManagementActivity activity;

    public CustomerOptionsMenuItemListener(CustomerManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String itemName = item.getTitle().toString();
        // The menu item's title text is what identifies the option, so renaming a menu title
        // changes which option the activity handles.
        CustomerManagementActivity.onMenuOptionSelected(activity, itemName, true);
        // Returning true marks the click as consumed by this listener.
        return true;
    }

}
