/*
 * Treats a click as if the create-list menu option had been chosen. It passes that option's title,
 * read from string resources, to CustomerManagementActivity.onMenuOptionSelected with false as the
 * third argument.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;

public class CreateListClickListener implements View.OnClickListener {

    public final CustomerManagementActivity activity;

    public CreateListClickListener(CustomerManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomerManagementActivity activity = this.activity;
        String optionTitle = activity.getResources().getString(R.string.create_list_menu_option_title);
        CustomerManagementActivity.onMenuOptionSelected(activity, optionTitle, false);
    }
}
