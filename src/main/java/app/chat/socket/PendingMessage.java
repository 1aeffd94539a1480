package app.chat.socket;

import com.melvevia.client.AppClient;
import com.ixneto.chat.ChatMessage;

public class PendingMessage {

  public Boolean hasMessageId = false;
  public Boolean timedOut = false;
  public Long messageId = null;
  public ChatMessage message;

  /**
   * Pending state comes from whether the message already has an id; a null id means the message is
   * not yet confirmed.
   */
  public PendingMessage(final ChatMessage message) {
    this.message = message;
    this.messageId = message.getMessageId();
    this.hasMessageId = message.getMessageId() != null;
    this.timedOut = false;
  }

  /**
   * Image path is the host (the server setting's, where one is set), then the conversation id,
   * then messageId with ".jpeg"; a null messageId gives "null.jpeg".
   */
  public String getImageUrl() {
    String url = "";
    if (AppClient.useTestServer) {
      url = url
          + "https://"
          + "www.chat-dev.example"
          + "/images/chatImages/"
          + this.message.getConversationId()
          + "/";
      return AppClient.serverUrl(url + this.messageId + ".jpeg");
    } else {
      url = url
          + "https://"
          + "www.chat-cdn.example"
          + "/images/chatImages/"
          + this.message.getConversationId()
          + "/";
      return AppClient.serverUrl(url + this.messageId + ".jpeg");
    }
  }
}
