package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.AppSettingsActivity;
import com.o1.shop.ui.autoresponder.AutoResponderManagerActivity;

/**
 * Opens the auto responder manager from the app settings screen. It passes no extras and expects
 * no result.
 */
public final class AutoResponderOpenListener implements View.OnClickListener {
    /**
     * Instance variable for to get the current context.
     */
    public final AppSettingsActivity activity;

    /**
     * Constructor of the AutoResponderOpenListener class
     *
     * @param activity - Instance of the AppSettingsActivity class
     */
    public AutoResponderOpenListener(final AppSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Activity context = this.activity;
        Intent intent = new Intent(context, AutoResponderManagerActivity.class);
        context.startActivity(intent);
    }
}
