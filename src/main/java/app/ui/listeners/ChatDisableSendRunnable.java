package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity$SendStateCallback;

/**
 * Posted runnable that disables the chat send button through the callback's outer activity.
 */
public final class ChatDisableSendRunnable implements Runnable {
    public final ChatActivity$SendStateCallback callback;

    public ChatDisableSendRunnable(ChatActivity$SendStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.this$0.sendButton.setEnabled(false);
    }
}
