/*
 * Calls creditShareRewards(false) on the held ReactFeedActivity; HideLoaderRunnable does the same,
 * and ShowLoaderRunnable passes true instead.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class HideFeedRunnable implements Runnable {

    public final ReactFeedActivity activity;

    public HideFeedRunnable(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ReactFeedActivity feedActivity = activity;
        feedActivity.creditShareRewards(false);
    }
}
