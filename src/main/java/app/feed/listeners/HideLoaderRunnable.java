/*
 * Makes the same call as HideFeedRunnable, creditShareRewards(false) on the held
 * ReactFeedActivity; ShowLoaderRunnable is the variant that passes true.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class HideLoaderRunnable implements Runnable {

    public final ReactFeedActivity activity;

    public HideLoaderRunnable(ReactFeedActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        ReactFeedActivity feedActivity = activity;
        feedActivity.creditShareRewards(false);
    }
}
