/*
 * Feeds a RecyclerView with the messages of one BuddyConversation, drawing each as a received or
 * sent bubble holding text or an image, or as a footer row. getItemViewType compares each
 * message's receiver and sender ids with the current user's id, and its chat type, to pick one of
 * five view types. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder works out the type again to call a bind method that casts the holder back. Sent
 * bubbles also show delivery state from the PendingMessage flags, with a retry button wired to a
 * listener that holds this adapter and the message.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.chat.ChatMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.chat.socket.BuddyConversation;
import app.chat.socket.PendingMessage;
import app.core.bundle.UiUtils;
import app.ui.listeners.ChatMessageRelocator;
import app.util.AppUtils;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the user id lookups, resources, display metrics and Glide loads in every bind.
     */
    public Context context;
    /**
     * Source of every row. getItemCount reads getMessageCount while binding indexes the messages
     * list directly, so both must describe the same list.
     */
    public BuddyConversation chatMessages;
    public ChatMessageRelocator listener;
    
    public ChatMessageAdapter(Context context, BuddyConversation chatMessages, ChatMessageRelocator listener) {
        this.chatMessages = chatMessages;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return chatMessages.getMessageCount();
    }

    // View types: 50/51 received text/image, 52/53 sent text/image, 54 loading footer
    @Override
    public int getItemViewType(int position) {
        // Position must be within the messages list. This lookup runs again on every bind, because
        // onBindViewHolder calls this method.
        ChatMessage message = chatMessages.messages.get(position).message;
        // The receiver is checked first, so a message whose receiver and sender are both the
        // current user is drawn as received. The flag passed to getUserId is true when the stored
        // auth token is not empty.
        if (message.getReceiverId() == AppUtils.getUserId(context, !AppUtils.getAuthToken(context).equals(""))) {
            if (message.getChatType() == 1L) {
                return 50;
            } else if (message.getChatType() == 2L) {
                return 51;
            } else {
                // Any chat type other than 1 or 2 throws here, during layout, instead of falling
                // back to some default row.
                throw new IllegalStateException("Message type should be 1 or 2");
            }
        } else if (message.getSenderId() == AppUtils.getUserId(context, !AppUtils.getAuthToken(context).equals(""))) {
            if (message.getChatType() == 1L) {
                return 52;
            } else if (message.getChatType() == 2L) {
                return 53;
            } else {
                throw new IllegalStateException("Message type should be 1 or 2");
            }
        }
        // Reached when the current user is neither receiver nor sender; such messages get the
        // footer layout.
        return 54;
    }

    /**
     * Returns the time alone for today, "Yesterday, " plus the time for the previous day, and the
     * dd/MM/yyyy date otherwise. A null argument gives an empty string. Days are compared as
     * formatted dd/MM/yyyy strings in the device time zone. Example: a timestamp from today at
     * 15:05 returns "03:05 PM", and one from a week ago returns its dd/MM/yyyy date.
     */
    public final String formatTimestamp(String date) {
        // Locale.US keeps the digits and the AM/PM marker in the same form whatever the device
        // language.
        SimpleDateFormat datesdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        SimpleDateFormat timesdf = new SimpleDateFormat("hh:mm a", Locale.US);
        String currentDate = datesdf.format(new Date(System.currentTimeMillis()));
        // Yesterday is taken as exactly 86,400,000 ms (24 hours) before now, reduced to its date
        // string.
        String yesterdayDate = datesdf.format(new Date((System.currentTimeMillis())-86400000L));
        String dateText = "";
        if (date != null) {
            // Check if message was sent today, yesterday or some other date
            Date messageDate = new Date(Long.parseLong(date));
            String messageDateText = datesdf.format(messageDate);

            if (currentDate.equalsIgnoreCase(messageDateText)) {
                // Sent today: show only the time
                date = timesdf.format(messageDate);
                dateText = date;
            } else if (yesterdayDate.equalsIgnoreCase(messageDateText)) {
                dateText = UiUtils.newBuilderFromString("Yesterday, ").append(timesdf.format(messageDate)).toString();
            } else {
                dateText = datesdf.format(messageDate);
            }
        }
        return dateText;
    }

    /**
     * Holds the views of a received text bubble, looked up once at creation so that binding only
     * sets content.
     */
    public class TextLeftViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView messageView;
        public CustomTextView timestampText;

        public TextLeftViewHolder(View itemView) {
            super(itemView);
            messageView = (CustomTextView) itemView.findViewById(R.id.messageView);
            timestampText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_timestamp_content);
        }
    }

    /**
     * Received image bubble views: caption text, timestamp and the image whose height
     * bindImageLeft caps.
     */
    public class ImageLeftViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView messageText;
        public CustomTextView timestampText;
        public DynamicImageView messageImage;

        public ImageLeftViewHolder(View itemView) {
            super(itemView);
            messageText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_text_content);
            timestampText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_timestamp_content);
            messageImage = (DynamicImageView) itemView.findViewById(R.id.chat_image_message_image_content);
        }
    }

    /**
     * Sent text bubble views. Besides the content, it holds the bubble layout whose background
     * marks failure, the status text and icon, and the retry button.
     */
    public class TextRightViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView messageView;
        public CustomTextView timestampText;
        public LinearLayout retryButton;
        public LinearLayout messageLayout;
        public ImageView statusIcon;
        public CustomTextView statusText;

        public TextRightViewHolder(View itemView) {
            super(itemView);
            messageLayout = (LinearLayout) itemView.findViewById(R.id.layout_message);
            messageView = (CustomTextView) itemView.findViewById(R.id.messageView);
            timestampText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_timestamp_content);
            statusText = (CustomTextView) itemView.findViewById(R.id.message_transmission_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.messageStatusIcon);
            retryButton = (LinearLayout) itemView.findViewById(R.id.button_retry);
        }
    }

    /**
     * Sent image bubble views, with the same status and retry views as TextRightViewHolder; the
     * failure background goes on imageLayout.
     */
    public class ImageRightViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView messageText;
        public CustomTextView timestampText;
        public DynamicImageView messageImage;
        public LinearLayout imageLayout;
        public LinearLayout retryButton;
        public ImageView statusIcon;
        public CustomTextView statusText;

        public ImageRightViewHolder(View itemView) {
            super(itemView);
            messageText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_text_content);
            timestampText = (CustomTextView) itemView.findViewById(R.id.chat_image_message_timestamp_content);
            messageImage = (DynamicImageView) itemView.findViewById(R.id.chat_image_message_image_content);
            imageLayout = (LinearLayout) itemView.findViewById(R.id.layout_image);
            statusText = (CustomTextView) itemView.findViewById(R.id.message_transmission_status);
            statusIcon = (ImageView) itemView.findViewById(R.id.messageStatusIcon);
            retryButton = (LinearLayout) itemView.findViewById(R.id.button_retry);
        }
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The pending message is handed to each bind method so that sent bubbles can read its
        // timedOut and hasMessageId flags.
        final PendingMessage pendingMessage = chatMessages.messages.get(position);
        // Working out the type again here matches the holder that onCreateViewHolder built for
        // this position, which is what makes the casts in the bind methods hold.
        switch (getItemViewType(position)) {
            case 50:
                bindTextLeft(holder, pendingMessage);
                break;
            case 51:
                bindImageLeft(holder, pendingMessage);
                break;
            case 52:
                bindTextRight(holder, pendingMessage);
                break;
            case 53:
                bindImageRight(holder, pendingMessage);
                break;
            case 54:
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                // Footer rows always hide their progress bar in this adapter.
                footerHolder.progressBar.setVisibility(View.GONE);
                // Full-span params make the footer stretch across every column when the list uses
                // a StaggeredGridLayoutManager.
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setFullSpan(true);
                footerHolder.itemView.setLayoutParams(layoutParams);
                break;
        }
    }

    private void bindTextLeft(RecyclerView.ViewHolder holder, PendingMessage message) {
        TextLeftViewHolder textLeftHolder = (TextLeftViewHolder) holder;
        textLeftHolder.messageView.setText(message.message.getChatText());
        textLeftHolder.timestampText.setText(formatTimestamp(message.message.getMessageTimestamp()));
    }

    private void bindImageLeft(RecyclerView.ViewHolder holder, PendingMessage message) {
        ImageLeftViewHolder imageLeftHolder = (ImageLeftViewHolder) holder;
        imageLeftHolder.messageText.setText(message.message.getChatText());
        imageLeftHolder.timestampText.setText(formatTimestamp(message.message.getMessageTimestamp()));
        // Caps the image at half the display height; for example, 1920 px gives a 960 px maximum.
        // Glide then loads the URL into the view.
        imageLeftHolder.messageImage.setMaxHeight(AppUtils.getDisplayMetrics2(context).heightPixels / 2);
        String imageUrl = message.getImageUrl();
        Glide.with(context).load(imageUrl).into(imageLeftHolder.messageImage);
    }

    /**
     * Sets the content, then shows one of three states. Timed out: failed background,
     * "Undelivered", retry shown, icon and timestamp hidden. Sent with a message id: delivered
     * icon and timestamp shown. Still sending: "Sending...", sending icon, timestamp hidden. Each
     * branch sets every visibility it relies on, because holders are reused for other messages.
     */
    private void bindTextRight(RecyclerView.ViewHolder holder, PendingMessage message) {
        TextRightViewHolder textRightHolder = (TextRightViewHolder) holder;
        textRightHolder.messageView.setText(message.message.getChatText());
        textRightHolder.timestampText.setText(formatTimestamp(message.message.getMessageTimestamp()));

        // The listener is attached on every bind, but the retry button is visible only in the
        // timed-out state.
        textRightHolder.retryButton.setOnClickListener(new SecondaryActionClickListener(this, message));
        // timedOut is checked before hasMessageId, so a timed-out message shows as undelivered
        // whether or not it has an id.
        if (message.timedOut) {
            textRightHolder.messageLayout.setBackground(context.getResources().getDrawable(R.drawable.right_chat_drawable_failed));
            textRightHolder.statusText.setText("Undelivered");
            textRightHolder.statusText.setVisibility(View.VISIBLE);
            textRightHolder.retryButton.setVisibility(View.VISIBLE);
            textRightHolder.statusIcon.setVisibility(View.GONE);
            textRightHolder.timestampText.setVisibility(View.GONE);
        } else {
            if (message.hasMessageId) {
                textRightHolder.statusText.setVisibility(View.GONE);
                textRightHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.delivered));
                textRightHolder.timestampText.setVisibility(View.VISIBLE);
            } else {
                textRightHolder.timestampText.setVisibility(View.GONE);
                textRightHolder.statusText.setText("Sending...");
                textRightHolder.statusText.setVisibility(View.VISIBLE);
                textRightHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sending_grayscale));
            }
            // Shared by both states that have not failed: the icon is shown, retry is hidden, and
            // the normal background replaces any failed one left on a reused holder.
            textRightHolder.statusIcon.setVisibility(View.VISIBLE);
            textRightHolder.retryButton.setVisibility(View.GONE);
            textRightHolder.messageLayout.setBackground(context.getResources().getDrawable(R.drawable.right_chat_drawable_success));
        }
    }

    /**
     * Same three-state logic as bindTextRight. Here the background goes on imageLayout, and the
     * image is loaded first through Glide at up to half the display height.
     */
    private void bindImageRight(RecyclerView.ViewHolder holder, PendingMessage message) {
        ImageRightViewHolder imageRightHolder = (ImageRightViewHolder) holder;
        imageRightHolder.messageText.setText(message.message.getChatText());
        imageRightHolder.timestampText.setText(formatTimestamp(message.message.getMessageTimestamp()));
        imageRightHolder.messageImage.setMaxHeight(AppUtils.getDisplayMetrics2(context).heightPixels / 2);

        // Attached on every bind; it can only be tapped when the timed-out branch below shows the
        // retry button.
        imageRightHolder.retryButton.setOnClickListener(new PrimaryActionClickListener(this, message));
        String imageUrl = message.getImageUrl();
        Glide.with(context).load(imageUrl).into(imageRightHolder.messageImage);
        if (message.timedOut) {
            imageRightHolder.imageLayout.setBackground(context.getResources().getDrawable(R.drawable.right_chat_drawable_failed));
            imageRightHolder.statusText.setText("Undelivered");
            imageRightHolder.statusText.setVisibility(View.VISIBLE);
            imageRightHolder.retryButton.setVisibility(View.VISIBLE);
            imageRightHolder.statusIcon.setVisibility(View.GONE);
            imageRightHolder.timestampText.setVisibility(View.GONE);
        } else {
            if (message.hasMessageId) {
                imageRightHolder.statusText.setVisibility(View.GONE);
                imageRightHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.delivered));
                imageRightHolder.timestampText.setVisibility(View.VISIBLE);
            } else {
                imageRightHolder.timestampText.setVisibility(View.GONE);
                imageRightHolder.statusText.setText("Sending...");
                imageRightHolder.statusText.setVisibility(View.VISIBLE);
                imageRightHolder.statusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_sending_grayscale));
            }
            imageRightHolder.statusIcon.setVisibility(View.VISIBLE);
            imageRightHolder.retryButton.setVisibility(View.GONE);
            imageRightHolder.imageLayout.setBackground(context.getResources().getDrawable(R.drawable.right_chat_drawable_success));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the five types from getItemViewType maps to one layout and its holder.
        switch (viewType) {
            case 50: {
                View v = UiUtils.inflateLayout(parent, R.layout.layout_chat_text_message_left_item, parent, false);
                return new TextLeftViewHolder(v);
            }
            case 51: {
                View v = UiUtils.inflateLayout(parent, R.layout.layout_chat_image_message_left_item, parent, false);
                return new ImageLeftViewHolder(v);
            }
            case 52: {
                View v = UiUtils.inflateLayout(parent, R.layout.layout_chat_text_message_right_item, parent, false);
                return new TextRightViewHolder(v);
            }
            case 53: {
                View v = UiUtils.inflateLayout(parent, R.layout.layout_chat_image_message_right_item, parent, false);
                return new ImageRightViewHolder(v);
            }
            case 54: {
                View v = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
                return new FooterViewHolder(v);
            }
            // getItemViewType only returns 50 to 54 or throws, so this adapter's own types never
            // reach this branch.
            default:
                return null;
        }
    }

    /**
     * Footer row holder; onBindViewHolder hides its progress bar and makes it span the full width.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);
        }
    }
}
