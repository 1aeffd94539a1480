/*
 * Click handler that dismisses a dialog and, unless the activity has a video, opens an image
 * viewer before showing the credits popup.
 */
package app.feed.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class GalleryOpenClickListener implements View.OnClickListener {

    public final ReactFeedActivity activity;

    public final Dialog dialog;

    public GalleryOpenClickListener(ReactFeedActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        ReactFeedActivity sharedActivity = activity;
        Dialog galleryOpenDialog = dialog;

        // The dialog is dismissed first on both paths, so it is gone before any activity starts or
        // any popup appears.
        galleryOpenDialog.dismiss();

        if (!sharedActivity.hasVideo) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sharedActivity.startActivity(intent);
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            sharedActivity.trackPageEntry();
        }

        sharedActivity.showCreditsPopup();
    }
}
