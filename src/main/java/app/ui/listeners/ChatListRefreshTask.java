/*
 * Runnable that redraws the whole chat list by telling the activity's adapter its data set
 * changed, so it must run on the UI thread.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatListActivity;

public final class ChatListRefreshTask implements Runnable {

    public final ChatListActivity activity;

    public ChatListRefreshTask(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.chatListAdapter.notifyDataSetChanged();
    }
}
