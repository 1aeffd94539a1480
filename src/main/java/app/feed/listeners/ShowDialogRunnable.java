/*
 * Shows the loadingDialog of the held ReactFeedActivity when run; DismissDialogRunnable makes the
 * matching call that closes it.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ShowDialogRunnable implements Runnable {

    public final ReactFeedActivity activity;

    public ShowDialogRunnable(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ReactFeedActivity progressDialogActivity = activity;
        progressDialogActivity.loadingDialog.show();
    }

}
