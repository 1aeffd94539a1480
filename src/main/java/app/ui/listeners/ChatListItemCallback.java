/*
 * Serves as the chat buddy adapter's listener for a chat list activity, keeping only a reference
 * to that activity.
 */
package app.ui.listeners;

import app.ui.adapter.ChatBuddyAdapter;

import com.o1.shop.ui.activity.ChatListActivity;

public final class ChatListItemCallback implements ChatBuddyAdapter.ChatBuddyListener {

    public final ChatListActivity activity;

    public ChatListItemCallback(ChatListActivity activity) {
        this.activity = activity;
    }
}
