/*
 * Does the same as DismissDialogRunnable, dismissing the activity's loadingDialog, but reaches the
 * activity through a SheetTask instead of a DialogTask.
 */
package app.feed.listeners;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;

public final class DismissSheetRunnable implements Runnable {

    public final ReactFeedActivity.SheetTask task;

    public DismissSheetRunnable(ReactFeedActivity.SheetTask task) {

        this.task = task;
    }

    @Override
    public void run() {

        ReactFeedActivity.SheetTask sheetTask = this.task;
        ReactFeedActivity sheetActivity = sheetTask.activity;
        sheetActivity.loadingDialog.dismiss();
    }
}
