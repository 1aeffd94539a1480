package app.ui.listeners;

import android.view.View;

import androidx.annotation.NonNull;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerManagementActivity;

/**
 * Click listener that runs the activity's create-contact option, passing the option's string
 * resource as its label.
 */
public class CreateContactClickListener implements View.OnClickListener {

    public final CustomerManagementActivity activity;

    public CreateContactClickListener(@NonNull CustomerManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The option is matched by its display text, so this string must stay equal to what
        // onMenuOptionSelected expects.
        CustomerManagementActivity.onMenuOptionSelected(this.activity,
                this.activity.getResources().getString(R.string.create_contact_text_string), false);
    }

}
