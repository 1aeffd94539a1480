/*
 * Runnable that fills the chat notice's text view with a string and then shows the notice. The
 * string is captured at construction, so every posting shows the same text.
 */
package app.ui.listeners;

import android.view.View;
import com.o1.shop.ui.activity.ChatActivity;

public final class ChatTextRunnable implements Runnable {
    public final ChatActivity activity;
    public final String text;

    public ChatTextRunnable(ChatActivity chatActivity, String text) {
        this.activity = chatActivity;
        this.text = text;
    }

    @Override
    public final void run() {
        ChatActivity chatActivity = this.activity;
        chatActivity.chatNoticeText.setText(this.text);
        // The notice view is revealed only after its text is set.
        chatActivity.chatNotice.setVisibility(View.VISIBLE);
    }
}
