/*
 * Popup-menu handler for the customer management screen that passes the clicked item's title text
 * to the activity's static onMenuOptionSelected with the flag true.
 */
package app.ui.listeners;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CustomerMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final CustomerManagementActivity activity;

    public CustomerMenuItemListener(CustomerManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The title text is the only thing that identifies the chosen option.
        String option = item.getTitle().toString();
        CustomerManagementActivity.onMenuOptionSelected(activity, option,true);
        // Returning true marks every click as consumed.
        return true;
    }

}
