/*
 * On back, clears hasPendingDownloads, dismisses shareDialog and removes every pending callback
 * and message from the activity's handler, which cancels posted work without finishing the
 * activity.
 */
package app.feed.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ReactFeedBackKeyListener implements DialogInterface.OnKeyListener {

    public final ReactFeedActivity activity;

    public ReactFeedBackKeyListener(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ReactFeedActivity progressbarActivity = activity;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            progressbarActivity.hasPendingDownloads = false;
            progressbarActivity.shareDialog.dismiss();
            // A null token matches all callbacks and messages queued on that handler.
            progressbarActivity.handler.removeCallbacksAndMessages(null);
        }
        return true;
    }
}
