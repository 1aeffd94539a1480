/*
 * Shows chat contacts in a RecyclerView, one row per ChatBuddyModel, with the name or phone
 * number, initials, a store label, the last message and an unread count. Rows are inflated once in
 * onCreateViewHolder and rebound in onBindViewHolder. Every branch of the bind sets each view's
 * text or hides it, so a recycled row does not show the previous contact's values. Row clicks go
 * to a ChatBuddyClickListener created with the holder, which exposes this adapter through its
 * adapter field.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.chat.ChatBuddyModel;

import app.core.bundle.UiUtils;
import app.util.AppUtils;

import java.util.List;

public class ChatBuddyAdapter extends RecyclerView.Adapter {

    public List<ChatBuddyModel> buddies;
    public ChatBuddyListener listener;

    public ChatBuddyAdapter(Context context, List<ChatBuddyModel> buddies) {
        this.buddies = buddies;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.chat_list_item_layout, parent, false);
        return new ChatBuddyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The buddies list must be non-null, since its size is read directly.
        return buddies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatBuddyViewHolder viewHolder = (ChatBuddyViewHolder) holder;
        ChatBuddyModel chatBuddy = buddies.get(position);

        // The buddy name must be non-null here; an empty name falls back to the phone number for
        // both the label and the initials.
        if (chatBuddy.getBuddyName().equalsIgnoreCase("")) {
            viewHolder.nameText.setText(chatBuddy.getBuddyPhone());
            viewHolder.initialsText.setText(AppUtils.getInitials(chatBuddy.getBuddyPhone()));
        } else {
            viewHolder.nameText.setText(chatBuddy.getBuddyName());
            viewHolder.initialsText.setText(AppUtils.getInitials(chatBuddy.getBuddyName()));
        }

        // A null store name marks a buyer, an empty one leaves the label blank, and any other
        // value shows as "Store: Sweets" for a store named Sweets.
        if (chatBuddy.getBuddyStoreName() == null) {
            viewHolder.storeNameText.setText("Buyer");
        } else {
            if (chatBuddy.getBuddyStoreName().equalsIgnoreCase("")) {
                viewHolder.storeNameText.setText("");
            } else {
                viewHolder.storeNameText.setText(String.format("Store: %s", chatBuddy.getBuddyStoreName()));
            }
        }

        if (chatBuddy.getBuddyMessage() != null && !chatBuddy.getBuddyMessage().equals("")) {
            viewHolder.lastMessageText.setVisibility(View.VISIBLE);
            viewHolder.lastMessageText.setText(chatBuddy.getBuddyMessage());
        } else {
            viewHolder.lastMessageText.setVisibility(View.GONE);
        }

        // A zero count hides the badge; concatenating with "" turns the int into text, because
        // setText with an int would be read as a string resource ID.
        if (chatBuddy.getBuddyMessageNumber() != 0) {
            viewHolder.unreadCountText.setVisibility(View.VISIBLE);
            viewHolder.unreadCountText.setText("" + chatBuddy.getBuddyMessageNumber());
        } else {
            viewHolder.unreadCountText.setVisibility(View.GONE);
        }
    }

    public class ChatBuddyViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final ChatBuddyAdapter adapter = ChatBuddyAdapter.this;


        public CustomTextView nameText;
        public CustomTextView storeNameText;
        public CustomTextView lastMessageText;
        public CustomTextView initialsText;
        public CustomTextView unreadCountText;

        public ChatBuddyViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder when the row is created, so the same
            // listener serves whatever item the holder is later bound to.
            itemView.setOnClickListener(new ChatBuddyClickListener(this));
            nameText = itemView.findViewById(R.id.userName);
            storeNameText = itemView.findViewById(R.id.userStoreName);
            lastMessageText = itemView.findViewById(R.id.userLastMessage);
            initialsText = itemView.findViewById(R.id.imageView);
            unreadCountText = itemView.findViewById(R.id.messageNumberView);
        }
    }

    /**
     * Declares no methods.
     */
    public interface ChatBuddyListener {

    }
}
