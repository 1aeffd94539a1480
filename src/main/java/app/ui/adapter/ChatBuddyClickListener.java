/*
 * Opens the chat screen for a buddy when that buddy's row in the chat list is tapped. The click
 * reads the listener from the holder's adapter and checks that the row still has a valid position.
 * It then starts the chat activity for the buddy at that position, passing along the host
 * activity's conversation source.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.listeners.ChatListItemCallback;

import com.o1.shop.ui.activity.ChatActivity;
import com.o1.shop.ui.activity.ChatListActivity;

public final class ChatBuddyClickListener implements View.OnClickListener {
    public final ChatBuddyAdapter.ChatBuddyViewHolder viewHolder;

    public ChatBuddyClickListener(ChatBuddyAdapter.ChatBuddyViewHolder chatBuddyViewHolder) {
        this.viewHolder = chatBuddyViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChatBuddyAdapter.ChatBuddyViewHolder chatBuddyViewHolder = this.viewHolder;
        ChatBuddyAdapter.ChatBuddyListener chatBuddyListener = chatBuddyViewHolder.adapter.listener;
        // getAdapterPosition() returns -1 while a row is being removed or is not yet laid out. The
        // upper bound keeps the buddies lookup inside the adapter's current item count.
        if (chatBuddyListener != null && chatBuddyViewHolder.getAdapterPosition() != -1 && chatBuddyViewHolder.getAdapterPosition() < chatBuddyViewHolder.adapter.getItemCount()) {
            ChatListActivity chatListActivity = ((ChatListItemCallback) chatBuddyListener).activity;
            chatListActivity.startActivity(ChatActivity.createIntent(chatListActivity, chatBuddyViewHolder.adapter.buddies.get(chatBuddyViewHolder.getAdapterPosition()), chatListActivity.conversationSource));
        }
    }
}
