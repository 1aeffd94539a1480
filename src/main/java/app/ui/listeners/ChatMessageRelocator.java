/*
 * Moves a pending chat message to the end of the conversation list by resending it with a fresh
 * timestamp. It reads the message list and the change notifier from the activity's listener
 * service. It removes the old entry, serializes and sends a copy, appends a new PendingMessage,
 * and reports a MOVE from the old position to the new last index. Only chat types 1 and 2 are
 * resent and re-added; for any other type the entry is removed and nothing is sent or reported.
 */
package app.ui.listeners;

import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;
import com.ixneto.chat.ChatMessage;

import app.chat.socket.BuddyConversation;
import app.chat.socket.ChatListChangeListener;
import app.chat.socket.PendingMessage;

public final class ChatMessageRelocator {

    public final ChatActivity activity;

    public final void onMessageAction(PendingMessage pendingMessage) {
        // The activity's listenerService must be a ChatListenerService, or this cast throws.
        ChatListenerService chatService = (ChatListenerService) this.activity.listenerService;
        ChatListChangeListener.ChangeType action = ChatListChangeListener.ChangeType.MOVE;
        BuddyConversation messageList = chatService.messageList;
        if (messageList != null) {
            // Taken before the removal so the MOVE event can name where the item was; it is -1 if
            // the message is not in the list.
            int oldIndex = messageList.messages.indexOf(pendingMessage);
            ChatMessage newMessage = new ChatMessage(pendingMessage.message);
            newMessage.setMessageId(pendingMessage.messageId);
            // The copy keeps the pending message's id and gets the current epoch milliseconds, as
            // a string, as its timestamp.
            newMessage.setMessageTimestamp(String.valueOf(System.currentTimeMillis()));
            // remove the old message
            chatService.messageList.messages.remove(pendingMessage);
            // resend the message and append it to the end of the list
            if (newMessage.getChatType().equals(Long.valueOf(1L))) {
                // A null result from serialization skips the send but still re-adds the message to
                // the list.
                String json = chatService.serializeMessage(newMessage);
                if (json != null) {
                    chatService.sendChatData(json);
                }
                if (null != chatService.messageList) {
                    chatService.messageList.messages.add(new PendingMessage(newMessage));
                    // The appended entry is last, so with 5 messages after the add the new index
                    // is 4; the notifier must be a ChatScrollListener or the cast below throws.
                    int newIndex = chatService.messageList.getMessageCount() - 1;
                    ChatListChangeListener changeNotifier = chatService.changeNotifier;
                    if (changeNotifier != null) {
                        ((ChatScrollListener) changeNotifier).onItemAction(action, oldIndex, newIndex);
                    }
                }
            } else if (newMessage.getChatType().equals(Long.valueOf(2L))) {
                String json = chatService.serializeMessage(newMessage);
                if (json != null) {
                    chatService.sendChatData(json);
                }
                PendingMessage pm = new PendingMessage(newMessage);
                // For type 2, after sending, the message id is cleared and the new entry is
                // flagged as having no id, whereas type 1 keeps the id set above.
                newMessage.setMessageId(null);
                pm.hasMessageId = Boolean.valueOf(false);
                if (null != chatService.messageList) {
                    chatService.messageList.messages.add(pm);
                    int newIndex = chatService.messageList.getMessageCount() - 1;
                    ChatListChangeListener changeNotifier = chatService.changeNotifier;
                    if (changeNotifier != null) {
                        ((ChatScrollListener) changeNotifier).onItemAction(action, oldIndex, newIndex);
                    }
                }
            }
        }
    }

    public ChatMessageRelocator(ChatActivity activity) {
        this.activity = activity;
    }
}
