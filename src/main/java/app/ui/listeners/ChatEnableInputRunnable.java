package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

/**
 * Runnable that turns the chat message input back on for the send task's activity.
 */
public final class ChatEnableInputRunnable implements Runnable {
    public final ChatActivity.SendCallback task;

    @Override
    public final void run() {
        ChatActivity.SendCallback sendTask = this.task;
        // Re-enables the chat activity's input once the task has finished
        sendTask.chatActivity.messageText.setEnabled(true);
    }
    public ChatEnableInputRunnable(ChatActivity.SendCallback sendTask) {
        this.task = sendTask;
    }
}
