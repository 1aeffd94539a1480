/*
 * Dismisses progressDialog, not loadingDialog, of the ReactFeedActivity held by a DownloadTask;
 * the activity is looked up through the task each time run is called.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DismissProgressRunnable implements Runnable {

    public final ReactFeedActivity.DownloadTask task;

    public DismissProgressRunnable(ReactFeedActivity.DownloadTask task) {

        this.task = task;
    }


    @Override
    public void run() {

        ReactFeedActivity.DownloadTask progressTask = this.task;
        ReactFeedActivity progressActivity = progressTask.activity;
        progressActivity.progressDialog.dismiss();
    }

}
