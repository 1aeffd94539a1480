/*
 * Shows loadingDialog on the held ReactFeedActivity when run, the same call that
 * ShowDialogRunnable and ShowSheetRunnable make.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ShowProgressRunnable implements Runnable {

    public final ReactFeedActivity activity;

    public ShowProgressRunnable(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ReactFeedActivity progressActivity = activity;
        progressActivity.loadingDialog.show();
    }
}
