/*
 * Gives the same remove-then-insert adapter notification as ChatNotifyMoveRunnable, but does not
 * scroll the recycler view.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class ChatNotifyRunnable implements Runnable {

    public final int insertedPosition;
    public final ChatActivity activity;
    public final int removedPosition;

    /**
     * The removed position is taken first and the inserted one second, the reverse of
     * ChatNotifyMoveRunnable.
     */
    public ChatNotifyRunnable(ChatActivity activity, int removedPosition, int insertedPosition) {
        this.activity = activity;
        this.removedPosition = removedPosition;
        this.insertedPosition = insertedPosition;
    }

    @Override
    public final void run() {
        ChatActivity activity = this.activity;
        // Removal is notified before insertion, so insertedPosition must index the list after the
        // removed row is gone.
        activity.typingIndicator.notifyItemRemoved(removedPosition);
        activity.typingIndicator.notifyItemInserted(insertedPosition);
    }
}
