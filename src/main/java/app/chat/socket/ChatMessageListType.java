package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.ixneto.chat.ChatMessage;

import java.util.List;

/**
 * Type token for reading a list of ChatMessage; the service argument is unused.
 */
public class ChatMessageListType extends g.g.d.d0.a<List<ChatMessage>> {
  public ChatMessageListType(final ChatListenerService service) {

  }

}
