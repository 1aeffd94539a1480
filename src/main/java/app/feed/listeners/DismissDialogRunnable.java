/*
 * Dismisses the loadingDialog of the ReactFeedActivity that a DialogTask holds, reading the
 * activity through the task only at the time run is called.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DismissDialogRunnable implements Runnable {

    public final ReactFeedActivity.DialogTask task;

    public DismissDialogRunnable(ReactFeedActivity.DialogTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        ReactFeedActivity.DialogTask dialogTask = this.task;

        ReactFeedActivity dialogActivity = dialogTask.activity;
        dialogActivity.loadingDialog.dismiss();
    }

}
