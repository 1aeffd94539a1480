/*
 * Holds a ReactFeedActivity reference as a CloseableDialog.Callback2 implementation and declares
 * no methods of its own.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

import app.order.dialog.CloseableDialog;

public final class ActivityCallbackHolder implements CloseableDialog.Callback2 {

    public final ReactFeedActivity activity;

    public ActivityCallbackHolder(ReactFeedActivity activity) {

        this.activity = activity;
    }

}
