/*
 * Click handler that opens ABWebPreviewActivity for the website link held by the ready-screen
 * activity, passing the link as an intent extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.ABFreeWebsiteReadyActivity;
import com.o1.shop.ui.activity.ABWebPreviewActivity;

public class ABWebPreviewListener implements View.OnClickListener {

    public final ABFreeWebsiteReadyActivity activity;

    public ABWebPreviewListener(ABFreeWebsiteReadyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String androidStoreLink = activity.websiteLink;
        Intent webviewIntent = new Intent(activity, ABWebPreviewActivity.class);
        // The link is read at tap time, so it reflects websiteLink at that moment; the receiving
        // screen must look it up under this exact key string.
        webviewIntent.putExtra("com.ABWebPreviewActivity.WEBVIEW_URL_EXTRA_KEY", androidStoreLink);
        activity.startActivity(webviewIntent);
    }
}
