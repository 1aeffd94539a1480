/*
 * Calls showDownloadSuccessDialog on the DownloadTask's activity with false as the first argument
 * and the stored update flag as the second; FeedUpdateShowRunnable differs only in passing true
 * first.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class FeedUpdateRunnable implements Runnable {

    public final ReactFeedActivity.DownloadTask task;

    public final boolean update;

    public FeedUpdateRunnable(ReactFeedActivity.DownloadTask task, boolean update) {

        this.task = task;
        this.update = update;
    }


    @Override
    public void run() {

        ReactFeedActivity.DownloadTask feedUpdateTask = this.task;
        ReactFeedActivity feedUpdateActivity = feedUpdateTask.activity;
        boolean update = this.update;
        feedUpdateActivity.showDownloadSuccessDialog(false, update);
    }

}
