/*
 * Shows the stored message as a short toast, using the application context of the DownloadTask's
 * activity rather than the activity itself.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import app.util.AppUtils;

public final class ShowToastRunnable implements Runnable {

    public final ReactFeedActivity.DownloadTask task;

    public final String message;

    public ShowToastRunnable(ReactFeedActivity.DownloadTask task, String message) {

        this.task = task;
        this.message = message;
    }


    @Override
    public void run() {

        ReactFeedActivity.DownloadTask toastTask = this.task;
        ReactFeedActivity feedActivity = toastTask.activity;
        String message = this.message;

        AppUtils.showShortGreyToast(feedActivity.getApplicationContext(), message);
    }

}
