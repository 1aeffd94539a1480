/*
 * Finishes ReactFeedActivity whenever the dialog it listens to is dismissed, whether by the user
 * or by code calling dismiss, so closing that dialog always closes the screen.
 */
package app.feed.listeners;

import android.content.DialogInterface;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DismissFinishListener implements DialogInterface.OnDismissListener {

    public final ReactFeedActivity activity;

    public DismissFinishListener(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        ReactFeedActivity sharedActivity = activity;
        sharedActivity.finish();
    }
}
