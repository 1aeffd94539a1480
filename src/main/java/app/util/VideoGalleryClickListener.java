package app.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.o1.shop.ui.videoGallery.DeviceVideoGalleryActivity;

public final class VideoGalleryClickListener implements DialogInterface.OnClickListener {

    public final WebAppBridge host;

    /**
     * Keeps the bridge so its context is read at click time, not at construction.
     */
    public VideoGalleryClickListener(WebAppBridge webAppBridge) {
        this.host = webAppBridge;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WebAppBridge webAppBridge = this.host;
        Intent intent = new Intent(webAppBridge.context, DeviceVideoGalleryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With FLAG_ACTIVITY_SINGLE_TOP an instance already on top is reused instead of stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        webAppBridge.context.startActivity(intent);
    }
}
