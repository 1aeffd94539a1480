/*
 * On click, opens StoreDescriptionActivity from AppSettingsActivity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.activity.StoreDescriptionActivity;

public final class OpenStoreDescriptionClickListener implements View.OnClickListener {

    private final AppSettingsActivity activity;

    public OpenStoreDescriptionClickListener(AppSettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, StoreDescriptionActivity.class);
        // The extras from BaseActivity.createMandatoryExtras are attached before the activity
        // starts, so the new screen receives them.
        intent.putExtras(BaseActivity.createMandatoryExtras());
        activity.startActivity(intent);
    }

}
