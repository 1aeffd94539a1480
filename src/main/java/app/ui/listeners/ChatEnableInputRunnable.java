package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

/**
 * Runnable that turns the chat message input and send button back on for the send task's activity.
 */
public final class ChatEnableInputRunnable implements Runnable {
    public final ChatActivity.SendCallback task;

    @Override
    public final void run() {
        ChatActivity.SendCallback sendTask = this.task;
        // Re-enables the chat activity's input, and the send button that the socket's close disabled
        sendTask.chatActivity.messageText.setEnabled(true);
        sendTask.chatActivity.sendButton.setEnabled(true);
    }
    public ChatEnableInputRunnable(ChatActivity.SendCallback sendTask) {
        this.task = sendTask;
    }
}
