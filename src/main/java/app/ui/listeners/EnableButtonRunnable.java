/*
 * Re-enables the chat screen's send button, reaching it through the SendCallback's chatActivity.
 * It must run on the UI thread because it changes a view.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class EnableButtonRunnable implements Runnable {
    public final ChatActivity.SendCallback callback;

    @Override
    public final void run() {
        this.callback.chatActivity.sendButton.setEnabled(true);
    }

    public EnableButtonRunnable(ChatActivity.SendCallback callback) {
        this.callback = callback;
    }
}
