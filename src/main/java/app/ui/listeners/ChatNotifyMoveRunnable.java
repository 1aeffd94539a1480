/*
 * Sends ChatActivity's typingIndicator adapter a remove followed by an insert, then scrolls the
 * chat list to the inserted row.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class ChatNotifyMoveRunnable implements Runnable {
    public final int insertedPosition;
    public final int removedPosition;
    public final ChatActivity activity;

    /**
     * The inserted position comes before the removed one here, the reverse of ChatNotifyRunnable's
     * constructor, so callers must pass them in this order.
     */
    public ChatNotifyMoveRunnable(ChatActivity activity, int insertedPosition, int removedPosition) {
        this.activity = activity;
        this.insertedPosition = insertedPosition;
        this.removedPosition = removedPosition;
    }

    @Override
    public final void run() {
        ChatActivity activity = this.activity;
        // Removal is reported first, so insertedPosition indexes the list after the removal. For
        // example, removed 4 and inserted 4 means the row at 4 was replaced.
        activity.typingIndicator.notifyItemRemoved(removedPosition);
        activity.typingIndicator.notifyItemInserted(insertedPosition);
        // Scrolls to the inserted index so the new row comes into view.
        activity.recyclerView.scrollToPosition(insertedPosition);
    }
}
