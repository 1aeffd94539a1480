/*
 * Receives video download events as a RecordListener for a WhatsApp share from ReactFeedActivity.
 * Progress updates drive the given ProgressBar; start, stop, resume, message and cancel only print
 * to standard output. When the video file is ready, the callback closes shareDialog, adds the
 * video and each product image saved by AppUtils.saveBitmapAsImage to the shared URI list, and
 * sends them in one ACTION_SEND_MULTIPLE intent aimed by shareTarget.
 */
package app.feed.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.widget.ProgressBar;

import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity;
import com.ixneto.ImageDownloaderResponseModel;

import app.util.AppUtils;
import app.video.download.RecordListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsAppShareCallback implements RecordListener {

    public final ReactFeedActivity activity;

    public final ProgressBar progressBar;

    /**
     * onFileReady appends to this list, and the same list is passed as EXTRA_STREAM, so any
     * entries already in it are shared too.
     */
    public final ArrayList files;

    public final List products;

    /**
     * 111 targets com.whatsapp and 117 targets com.whatsapp.w4b; any other value leaves the
     * package unset and tracks no share type.
     */
    public final int shareTarget;

    public WhatsAppShareCallback(ReactFeedActivity activity, ProgressBar progressBar, ArrayList files, List products, int shareTarget) {

        this.activity = activity;
        this.progressBar = progressBar;
        this.files = files;
        this.products = products;
        this.shareTarget = shareTarget;
    }

    @Override
    public void onStart() {

        System.out.println("Video share start");
    }

    @Override
    public void onStop() {

        System.out.println("Video share pause");
    }

    @Override
    public void onResume() {

        System.out.println("Video share resume");
    }

    @Override
    public void onMessage(String message) {

        System.out.println("Video share failure " + message);
    }

    @Override
    public void onProgress(int progress, int currentFile, int totalFileCount) {

        this.progressBar.setProgress(progress);
    }

    @Override
    public void onFileReady(File file) {

        ReactFeedActivity feedActivity = this.activity;
        // Checked first so that dismiss is called only on a dialog that is still showing.
        if(feedActivity.shareDialog.isShowing()){
            feedActivity.shareDialog.dismiss();
        }
        Uri uri = Uri.fromFile(file);
        ArrayList<Uri> files = this.files;

        files.add(uri);

        for (ImageDownloaderResponseModel downloaderResponseModel : (List<ImageDownloaderResponseModel>) products) {
            // Images are named productCode_index, so code P12 with index 3 gives P12_3; an image
            // whose save returns a null URI is skipped.
            String fileName = downloaderResponseModel.getProductCode() + "_" + String.valueOf(downloaderResponseModel.getIndexOfImage());
            Uri imageUri = AppUtils.saveBitmapAsImage(fileName, downloaderResponseModel.getImageBitmap(), feedActivity.getApplicationContext());
            if (imageUri != null) {
                files.add(imageUri);
            }
        }

        ReactFeedActivity sharedActivity = feedActivity;
        int shareTarget = this.shareTarget;
        ArrayList imageUris = files;

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/jpg");
        if (shareTarget == 111) {
            shareIntent.setPackage("com.whatsapp");
        }
        if (shareTarget == 117) {
            shareIntent.setPackage("com.whatsapp.w4b");
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Promotion shares are recorded and the share tracked before startActivity, so both
            // run even if the launch then throws.
            sharedActivity.recordPromotionShares();
            if (shareTarget == 111) {
                sharedActivity.trackShareMade("WHATSAPP", false, null);
            } else if (shareTarget == 117) {
                sharedActivity.trackShareMade("WHATSAPP_BUSINESS", false, null);
            }
            sharedActivity.awaitingWhatsAppReturn = true;
            sharedActivity.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, 111 and 117 each show a matching error toast and
            // finish the activity; other shareTarget values show nothing.
            if (shareTarget == 111) {
                sharedActivity.showErrorToast("WhatsApp not installed");
                sharedActivity.finish();
            } else if (shareTarget == 117) {
                sharedActivity.showErrorToast("WhatsApp Business not installed");
                sharedActivity.finish();
            }

        }
    }

    @Override
    public void onCancel() {

        System.out.println("Video share cancelled");
    }

}
