package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

/**
 * Runnable that turns the chat message input back on for the send task's activity.
 */
public final class ChatEnableInputRunnable implements Runnable {
    public final ChatActivity.SendTask task;

    @Override
    public final void run() {
        ChatActivity.SendTask sendTask = this.task;
        // Re-enables the chat activity's input once the task has finished
        sendTask.chatActivity.messageInput.setEnabled(true);
    }
    public ChatEnableInputRunnable(ChatActivity.SendTask sendTask) {
        this.task = sendTask;
    }
}
