/*
 * Runnable for the chat screen that marks one typingIndicator item as changed and scrolls the list
 * to it, so that row is rebound and brought into view.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class NotifyItemRunnable implements Runnable {
    public final ChatActivity activity;
    public final int position;

    @Override
    public final void run() {
        this.activity.typingIndicator.notifyItemChanged(this.position);
        this.activity.recyclerView.scrollToPosition(this.position);
    }

    public NotifyItemRunnable(ChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

}
