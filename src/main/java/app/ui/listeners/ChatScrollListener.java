/*
 * Routes chat list change events to the chat screen. It picks one of four runnables from the
 * change type's ordinal and the two positions, then posts it with runOnUiThread so the list update
 * runs on the UI thread.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;
import app.chat.socket.ChatListChangeListener;

public final class ChatScrollListener implements ChatListChangeListener {

    private final ChatActivity activity;

    public ChatScrollListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemAction(ChangeType changeType, int p, int p1) {
        ChatActivity chatActivity = this.activity;
        String logTag = ChatActivity.logTag2;
        chatActivity.getClass();

        int ordinal = changeType.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                if (p == p1 && p == chatActivity.conversation.getMessageCount() - 1) {
                    chatActivity.runOnUiThread(new ChatNotifyMoveRunnable(chatActivity, p, p1));
                    return;
                } else {
                    chatActivity.runOnUiThread(new ChatRefreshRunnable(chatActivity, p, p1));
                    return;
                }
            } else if (ordinal != 2) {
                return;
            } else {
                chatActivity.runOnUiThread(new ChatNotifyRunnable(chatActivity, p, p1));
                return;
            }
        }
        if (p == p1) {
            chatActivity.runOnUiThread(new NotifyItemRunnable(chatActivity, p));
        }
    }

}
