/*
 * Handles keys on a ReactFeedActivity dialog: back dismisses the activity's shareDialog and then
 * finishes the activity.
 */
package app.feed.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ActivityBackKeyListener implements DialogInterface.OnKeyListener {

    public final ReactFeedActivity activity;

    public ActivityBackKeyListener(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        ReactFeedActivity backPressActivity = activity;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressActivity.shareDialog.dismiss();
            backPressActivity.finish();
        }
        // True is returned for every key, not only back, so this dialog never gets its default key
        // handling.
        return true;
    }

}
