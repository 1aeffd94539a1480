/*
 * Groups one chat buddy with a replaceable list of pending messages and an optional label; the id
 * and count getters read straight from the buddy and the list.
 */
package app.chat.socket;

import androidx.annotation.NonNull;

import com.ixneto.chat.ChatBuddyModel;

import java.util.ArrayList;
import java.util.List;

public class BuddyConversation {

  public BuddyConversation(@NonNull ChatBuddyModel buddy) {
    this.buddy = buddy;
  }

  public final ChatBuddyModel buddy;
  public List<PendingMessage> messages = new ArrayList<>();
  public String label;

  public long getBuddyId() {
    return buddy.getBuddyId();
  }

  public int getMessageCount() {
    return messages.size();
  }
}
