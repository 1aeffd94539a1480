/*
 * Holds a ChatActivity reference in a single final field.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.ChatActivity;

public final class ChatActivityHolder {
    public final ChatActivity activity;

    public ChatActivityHolder(ChatActivity activity) {
        this.activity = activity;
    }
}
