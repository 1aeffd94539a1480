/*
 * Indexes a buddy list by buddy id and by conversation id for lookup; the maps are filled once
 * here and do not follow later changes to the list.
 */
package app.chat.socket;

import android.content.Context;

import com.ixneto.chat.ChatBuddyModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuddyIndex {

  public Map<Long, ChatBuddyModel> buddiesByBuddyId = new HashMap<>();
  public Map<Long, ChatBuddyModel> buddiesByConversationId = new HashMap<>();
  public List<ChatBuddyModel> buddies = new ArrayList<>();
  public final Context context;

  public BuddyIndex(Context context, List<ChatBuddyModel> buddies) {
    this.buddies = buddies;
    this.context = context;
    // On a duplicate key, the later buddy in the list wins.
    for (ChatBuddyModel buddy : this.buddies) {
      this.buddiesByBuddyId.put(buddy.getBuddyId(), buddy);
      this.buddiesByConversationId.put(buddy.getConversationId(), buddy);
    }
  }
}
