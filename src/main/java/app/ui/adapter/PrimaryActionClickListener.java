/*
 * Click handler bound to one pending chat message; it passes that message to the chat adapter
 * listener's onMessageAction. Both the message and the adapter are fixed at construction.
 */
package app.ui.adapter;

import android.view.View;

import app.chat.socket.PendingMessage;

public final class PrimaryActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ChatMessageAdapter owner = this.owner;
        PendingMessage item = this.item;
        owner.listener.onMessageAction(item);
    }

    public PrimaryActionClickListener(ChatMessageAdapter chatMessageAdapter, PendingMessage pendingMessage) {
        this.owner = chatMessageAdapter;
        this.item = pendingMessage;
    }

    public final PendingMessage item;
    public final ChatMessageAdapter owner;
}
