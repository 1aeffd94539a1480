/*
 * Finishes ReactFeedActivity whenever the dialog this listener is attached to is cancelled, so
 * cancelling that dialog closes the whole screen instead of only the dialog.
 */
package app.feed.listeners;

import android.content.DialogInterface;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final ReactFeedActivity activity;

    public ActivityCancelListener(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        ReactFeedActivity backPressActivity = activity;

        backPressActivity.finish();
    }

}
