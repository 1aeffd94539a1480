/*
 * Starts AdRemovalSettingsActivity from the held AppSettingsActivity each time the bound view is
 * clicked.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AdRemovalSettingsActivity;
import com.o1.shop.ui.activity.AppSettingsActivity;

public final class AdRemovalSettingsClickListener implements View.OnClickListener {
    public final AppSettingsActivity activity;

    public AdRemovalSettingsClickListener(AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The settings activity is both the Context that builds the Intent and the caller of
        // startActivity.
        Activity context = this.activity;
        Intent intent = new Intent(context, AdRemovalSettingsActivity.class);
        // Extras from BaseActivity.createMandatoryExtras are attached before launch, so the new
        // screen receives them with the intent.
        intent.putExtras(BaseActivity.createMandatoryExtras());
        context.startActivity(intent);
    }
}
