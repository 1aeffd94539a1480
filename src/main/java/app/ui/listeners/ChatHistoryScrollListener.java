/*
 * Scroll listener for the chat message list that loads older history. When the row at position 2
 * becomes the first fully visible row and no load is flagged, it sets the activity's
 * hasMoreHistory flag. It then sends a history request through the chat service for the active
 * conversation, starting from the oldest loaded message id, and shows the header spinner. This
 * listener clears the flag only when no conversation is active.
 */
package app.ui.listeners;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.socket.BuddyConversation;

import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;

/**
 * Scroll listener that asks the chat service for older messages once the list reaches its top, and
 * shows the header spinner while they load.
 */
public class ChatHistoryScrollListener extends RecyclerView.OnScrollListener {

    public final ChatActivity activity;

    public ChatHistoryScrollListener(@NonNull ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // This is evaluated on every scroll event in either direction, and it is true only while
        // row 2 is exactly the first fully visible row.
        boolean isScrolledToTop = this.activity.layoutManager.findFirstCompletelyVisibleItemPosition() == 2;
        if (isScrolledToTop && !this.activity.hasMoreHistory) {
            // Set before the request so that later scroll events cannot start a second load for
            // the same page.
            this.activity.hasMoreHistory = true;
            // Requests the messages older than the first one shown
            Long messageId = this.activity.conversation.messages.get(0).message.getMessageId();
            ChatListenerService service = (ChatListenerService) this.activity.listenerService;
            BuddyConversation currentConversation = service.activeConversation;
            // With no open conversation nothing is requested, so the flag is cleared and the
            // header spinner is not shown.
            if (currentConversation != null) {
                service.sendHistoryRequest(currentConversation.getBuddyId(), messageId);
                this.activity.headerProgress.setVisibility(View.VISIBLE);
            } else {
                this.activity.hasMoreHistory = false;
            }
        }
    }

}
