/*
 * Click handler for a tutorial dialog that dismisses the dialog, shows the credits popup, and may
 * then finish ReactFeedActivity with a result.
 */
package app.feed.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import app.util.AppPreferences;

public final class TutorialDismissListener implements View.OnClickListener {

    public final ReactFeedActivity activity;

    public final Dialog dialog;

    public final boolean showResult;

    public TutorialDismissListener(ReactFeedActivity activity, Dialog dialog, boolean showResult) {

        this.activity = activity;
        this.dialog = dialog;
        this.showResult = showResult;
    }

    @Override
    public void onClick(View view) {

        ReactFeedActivity context = activity;
        Dialog marketPlaceTutorialDialog = dialog;
        boolean showResult = this.showResult;

        marketPlaceTutorialDialog.dismiss();
        context.showCreditsPopup();
        AppPreferences appPreferences = AppPreferences.getInstance(context);
        // The DO_NOT_SHOW_MARKETPLACE_TUTORIAL flag reads as false when the key is missing.
        boolean showMarketplaceTutorial = appPreferences.sharedPreferences.getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false);
        // The activity finishes with result code 119 and IMAGES_DOWNLOADED set to true only when
        // showResult is set and the flag is false or absent; in every other case the activity
        // stays open.
        if (!showMarketplaceTutorial && showResult) {
            Intent data = new Intent();
            data.putExtra("IMAGES_DOWNLOADED", true);
            context.setResult(119, data);
            context.finish();
        }
    }
}
