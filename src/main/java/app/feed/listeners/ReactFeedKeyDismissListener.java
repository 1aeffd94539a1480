/*
 * Handles back the same way as ReactFeedBackKeyListener: it clears hasPendingDownloads, dismisses
 * shareDialog and empties the activity's handler queue, and the activity stays open.
 */
package app.feed.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ReactFeedKeyDismissListener implements DialogInterface.OnKeyListener {

    public final ReactFeedActivity activity;

    public ReactFeedKeyDismissListener(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ReactFeedActivity progressbarActivity = activity;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            progressbarActivity.hasPendingDownloads = false;
            progressbarActivity.shareDialog.dismiss();
            progressbarActivity.handler.removeCallbacksAndMessages(null);
        }
        // True is returned for every key, so no key press reaches the dialog's default handling.
        return true;
    }
}
