/*
 * Gson type token that carries the generic List<ChatRecentResponsePayloadModel> type for
 * deserializing; the service argument is unused.
 */
package app.chat.socket;

import com.o1.shop.services.chat.ChatListenerService;
import com.ixneto.chat.ChatRecentResponsePayloadModel;

import java.util.List;
import com.google.gson.reflect.TypeToken;

public class RecentResponseType extends TypeToken<List<ChatRecentResponsePayloadModel>> {
  public RecentResponseType(final ChatListenerService service) {

  }

}
