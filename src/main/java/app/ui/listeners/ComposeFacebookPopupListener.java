/*
 * Handles the closing button of ComposeMessageActivity's gratification dialog: it records that the
 * popup was handled, then closes the dialog and the screen.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ComposeMessageActivity;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;

public class ComposeFacebookPopupListener implements View.OnClickListener {

    public final ComposeMessageActivity activity;

    public ComposeFacebookPopupListener(ComposeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The facebook_gratification_popup flag is saved as true before anything closes, so it is
        // stored even though the activity finishes right after.
        UiUtils.saveBooleanPreference(
                AppPreferences.getInstance(activity).preferences,
                "facebook_gratification_popup", true);
        // The dialog is dismissed before finish so its window is not left on a closing activity.
        activity.gratificationDialog.dismiss();
        activity.finish();

    }
}
