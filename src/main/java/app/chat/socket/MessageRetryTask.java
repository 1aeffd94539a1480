/*
 * Periodic sweep over the service's pending messages: unsent ones older than 3 seconds are marked
 * timed out and reported as updated, and newer ones of chat type 1 or 2 are sent again.
 */
package app.chat.socket;

import android.os.Handler;

import com.o1.shop.services.chat.ChatListenerService;
import com.ixneto.chat.ChatMessage;

public class MessageRetryTask implements Runnable {

  public final ChatListenerService service;

  public MessageRetryTask(ChatListenerService service) {
    this.service = service;
  }

  @Override
  public void run() {
    if (service.messageList != null) {
      // Runs again every 15 seconds while there is a message list.
      Handler handler = new Handler();
      // The next run is queued before the sweep, so it still happens if the sweep throws.
      handler.postDelayed(this, 15000);
      for (PendingMessage pendingMessage : this.service.messageList.messages) {
        if (!pendingMessage.hasMessageId && !pendingMessage.timedOut) {
          // The timestamp is read as milliseconds: a message stamped at 1000 with the clock at
          // 5000 gives 1000 < 2000, so it times out.
          if (Long.parseLong(pendingMessage.message.getMessageTimestamp())
              < System.currentTimeMillis() - 3000) {

            pendingMessage.timedOut = true;
            if (this.service.changeNotifier != null) {
              this.service.changeNotifier.onItemAction(ChatListChangeListener.ChangeType.UPDATE,
                  this.service.messageList.messages.indexOf(pendingMessage),
                  this.service.messageList.messages.indexOf(pendingMessage));
            }
          } else if (pendingMessage.message.getChatType().equals(1L)) {
            ChatMessage message = pendingMessage.message;
            String payload = this.service.serializeMessage(message);
            if (payload != null) {
              this.service.sendChatData(payload);
            }
            // A fresh wrapper takes its id fields from the message as it now stands.
            this.service.updateMessage(new PendingMessage(message));
          } else if (pendingMessage.message.getChatType().equals(2L)) {
            ChatMessage message = pendingMessage.message;
            // The stored id is set only for serialization and is cleared below, which leaves the
            // entry eligible for the next sweep.
            message.setMessageId(pendingMessage.messageId);
            String payload = this.service.serializeMessage(message);
            if (payload != null) {
              this.service.sendChatData(payload);
            }
            pendingMessage.message.setMessageId(null);
            pendingMessage.hasMessageId = false;
            this.service.updateMessage(pendingMessage);
          }
        }
      }
    }
  }
}
