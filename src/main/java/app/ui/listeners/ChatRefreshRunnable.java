/*
 * Posted as a Runnable, it makes the chat list redraw a block of rows, hides the header progress
 * view and marks that no older history is left to load.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ChatActivity;

/**
 * Runnable for refreshing chat messages.
 */
public final class ChatRefreshRunnable implements Runnable {

    public final ChatActivity chatActivity;
    public final int startIndex;
    public final int count;

    public ChatRefreshRunnable(ChatActivity activity, int startIndex, int count) {
        this.chatActivity = activity;
        this.startIndex = startIndex;
        this.count = count;
    }

    @Override
    public final void run() {
        // Removing and then inserting the same count + 1 rows from startIndex makes the adapter
        // rebind them; for startIndex 0 and count 5, rows 0 to 5 are refreshed.
        chatActivity.typingIndicator.notifyItemRangeRemoved(startIndex, count + 1);
        chatActivity.typingIndicator.notifyItemRangeInserted(startIndex, count + 1);
        chatActivity.headerProgress.setVisibility(View.GONE);
        chatActivity.hasMoreHistory = false;
    }
}
