/*
 * Click handler that shows the chat activity's imageUploader through the activity's support
 * fragment manager, under the tag imageUploadBottomSheetDialog.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.ChatActivity;

public final class ChatImageUploadClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatImageUploadClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.imageUploader.show(activity.getSupportFragmentManager(), "imageUploadBottomSheetDialog");
    }
}
