/*
 * Calls creditShareRewards(true) on the held ReactFeedActivity, the opposite flag to
 * HideFeedRunnable and HideLoaderRunnable.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class ShowLoaderRunnable implements Runnable {

    public final ReactFeedActivity activity;

    public ShowLoaderRunnable(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ReactFeedActivity feedActivity = activity;
        feedActivity.creditShareRewards(true);
    }
}
