/*
 * Disables the chat screen's send button, reaching the activity through the send callback it
 * holds.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class ChatDisableSendRunnable implements Runnable {
    public final ChatActivity.SendCallback callback;

    public ChatDisableSendRunnable(ChatActivity.SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This touches a view, so the runnable must run on the main thread.
        this.callback.chatActivity.sendButton.setEnabled(false);
    }
}
