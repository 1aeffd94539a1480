/*
 * Gson type token that carries the generic List<ChatMessage> type for deserializing; the service
 * argument is unused.
 */
package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.ixneto.chat.ChatMessage;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class ChatMessageListType extends TypeToken<List<ChatMessage>> {
  public ChatMessageListType(final ChatListenerService service) {

  }

}
