/*
 * Sets up the message list of ChatActivity the first time it runs, and hides the progress
 * indicator on every run. Setup finds the RecyclerView and gives it a vertical
 * LinearLayoutManager, a default item animator and a ChatMessageAdapter over
 * activity.conversation. It then scrolls to the last message and adds a ChatHistoryScrollListener.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ChatActivity;

import app.ui.adapter.ChatMessageAdapter;

public final class ChatInitializer implements Runnable {
    public final ChatActivity activity;

    public ChatInitializer(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        // The adapter is kept in typingIndicator, and a null value there marks the first run.
        // Later runs therefore neither rebuild the adapter nor add a second scroll listener.
        if (this.activity.typingIndicator == null) {
            this.activity.recyclerView = (RecyclerView) this.activity.findViewById(R.id.messages_recyclerview);
            this.activity.typingIndicator = new ChatMessageAdapter(this.activity, this.activity.conversation, new ChatMessageRelocator(this.activity));
            // Orientation 1 is vertical, and false keeps the list from being laid out in reverse.
            this.activity.layoutManager = new LinearLayoutManager(this.activity, 1, false);
            this.activity.recyclerView.setLayoutManager(this.activity.layoutManager);
            this.activity.recyclerView.setItemAnimator(new DefaultItemAnimator());
            this.activity.recyclerView.setAdapter(this.activity.typingIndicator);
            // With N messages the list jumps to position N - 1, the newest message at the bottom.
            // For example, 20 messages give position 19.
            this.activity.recyclerView.scrollToPosition(this.activity.conversation.getMessageCount() - 1);
            this.activity.recyclerView.addOnScrollListener(new ChatHistoryScrollListener(this.activity));
        }
        // This runs whether or not the setup block ran.
        this.activity.setProgressVisible(false);
    }
}
