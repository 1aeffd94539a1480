/*
 * Holds one ChatListActivity reference, set once at construction, in a public final field for
 * other code to read.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatListActivity;

public final class ChatListHolder {

    public final ChatListActivity activity;

    public ChatListHolder(ChatListActivity activity){
        this.activity = activity;
    }
}
