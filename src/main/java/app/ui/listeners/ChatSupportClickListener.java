/*
 * Opens a chat screen with a fixed support contact on click, building the buddy model from the
 * stored id, a fixed display name and an empty third value.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.o1.shop.ui.activity.ChatActivity;
import com.ixneto.chat.ChatBuddyModel;

public final class ChatSupportClickListener implements View.OnClickListener {

    public final Long buddyId;
    public final Context context;

    public ChatSupportClickListener(Long buddyId, Context context) {
        this.buddyId = buddyId;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Long buddyId = this.buddyId;
        Context context = this.context;
        // buddyId is unboxed here, so a null id throws when the view is clicked, not when the
        // listener is built.
        ChatBuddyModel chatBuddy = new ChatBuddyModel(buddyId.longValue(), "Storely support", "");
        chatBuddy.setBuddyStoreName("Storely Support");
        context.startActivity(ChatActivity.createIntent(context, chatBuddy, "SupplyHelp"));
    }
}
