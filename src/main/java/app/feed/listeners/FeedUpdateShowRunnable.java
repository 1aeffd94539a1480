/*
 * Counterpart of FeedUpdateRunnable that passes true as the first argument to
 * showDownloadSuccessDialog and forwards the update flag unchanged as the second, on the activity
 * held by a DownloadTask.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class FeedUpdateShowRunnable implements Runnable {

    public final ReactFeedActivity.DownloadTask task;

    public final boolean update;

    public FeedUpdateShowRunnable(ReactFeedActivity.DownloadTask task, boolean update) {

        this.task = task;
        this.update = update;
    }


    @Override
    public void run() {

        ReactFeedActivity.DownloadTask feedUpdateShowTask = this.task;
        ReactFeedActivity feedUpdateShowActivity = feedUpdateShowTask.activity;
        boolean update = this.update;
        feedUpdateShowActivity.showDownloadSuccessDialog(true, update);
    }

}
