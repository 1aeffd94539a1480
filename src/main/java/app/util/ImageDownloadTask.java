/*
 * Finishes an image download started by WebAppBridge.downloadSafeDeliveryVideo. The bitmap is
 * saved through both saveBitmap and saveBitmapAsImage, and the Uri from the second call feeds the
 * dialog's open button. It cancels the owner's progressDialog, so that field must be assigned
 * before the task completes.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.image.task.BitmapLoadTask;

public class ImageDownloadTask extends BitmapLoadTask {
    public final WebAppBridge owner;

    public ImageDownloadTask(WebAppBridge owner, Context context, String url) {
        super(context, url);
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Bitmap result) {
        Bitmap bitmap = result;
        Context context = owner.context;
        AppUtils.saveBitmap("safe_delivery", bitmap, context, null, Bitmap.CompressFormat.JPEG);
        Uri imagePath = AppUtils.saveBitmapAsImage("safe_delivery", bitmap, context);
        owner.progressDialog.cancel();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Image Downloaded.").setPositiveButton("OPEN GALLERY", new OpenImageListener(this.owner, imagePath)).setNegativeButton("CANCEL", DismissDialogListener2.INSTANCE);
        builder.create().show();
    }
}
