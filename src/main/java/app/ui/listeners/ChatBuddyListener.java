/*
 * Reacts to a buddy-list change by attaching the owning chat activity to the chat listener service
 * as a message listener and opening the current buddy's conversation, then queues a retry task. If
 * the service has no conversation yet, one is first created for the buddy, that buddy's unread
 * count is cleared and the service is marked connected; otherwise the existing conversation is
 * reused.
 */
package app.ui.listeners;

import android.os.Handler;

import com.o1.shop.services.chat.ChatListenerService;
import com.o1.shop.ui.activity.ChatActivity;
import com.o1.shop.ui.activity.ChatActivity.ChatActivityListener;
import com.ixneto.chat.ChatBuddyModel;

import app.chat.socket.BuddyConversation;
import app.chat.socket.BuddyIndex;
import app.chat.socket.BuddyListListener;
import app.chat.socket.MessageRetryTask;
import app.chat.socket.ServiceStopHandler;

public final class ChatBuddyListener implements BuddyListListener {
    public final ChatActivityListener owner;

    @Override
    public final void onBuddyListChanged(BuddyIndex buddyIndex) {
        ChatActivityListener chatActivityListener = this.owner;
        ChatActivity chatActivity = chatActivityListener.activity;
        ServiceStopHandler serviceStopHandler = chatActivity.listenerService;
        ChatBuddyModel chatBuddyModel = chatActivityListener.activity.buddy;
        Long valueOf = Long.valueOf(0);
        // The cast assumes the activity's listenerService is a ChatListenerService; any other
        // ServiceStopHandler throws ClassCastException here.
        ChatListenerService chatListenerService = (ChatListenerService) serviceStopHandler;
        if (chatListenerService.messageList != null) {
            chatListenerService.openBuddyChat(chatBuddyModel, valueOf);
            chatListenerService.messageListeners.add(chatActivity);
        } else {
            chatListenerService.connected = true;
            chatListenerService.messageList = new BuddyConversation(chatBuddyModel);
            chatListenerService.clearUnreadCount(chatListenerService.messageList.getBuddyId());
            chatListenerService.messageListeners.add(chatActivity);
            chatListenerService.openBuddyChat(chatBuddyModel, valueOf);
        }
        // Even with a zero delay, the retry task runs only after this callback returns, because it
        // is queued on the current thread's looper.
        new Handler().postDelayed(new MessageRetryTask(chatListenerService), 0);
    }

    public ChatBuddyListener(ChatActivityListener chatActivityListener) {
        this.owner = chatActivityListener;
    }
}
