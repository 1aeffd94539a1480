/*
 * Sends the user to an app's store listing and then closes the owning dialog; the context for
 * starting the activity comes from the clicked view.
 */
package app.order.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Download now" on the Facebook-not-installed dialog: opens the Facebook app's store page (the
 * web page where no store app is there) and closes the dialog.
 */
public final class DownloadNowClickListener implements View.OnClickListener {

    public final CloseableDialog dialog;

    public DownloadNowClickListener(CloseableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        try {
            // The market: scheme is tried first. When no activity can take it, startActivity
            // throws ActivityNotFoundException, and the same listing opens as an https page
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
        }
        // The dismiss runs after either branch, but an exception from the fallback start skips it.
        dialog.dismiss();
    }
}
