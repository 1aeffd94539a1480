/*
 * Handles the reply to a camera image upload for CameraImageUploadActivity. On error it shows the
 * message and closes the screen. On success it clears the local captured-images folder, then
 * either hands the uploaded image back through the activity or reports a generic network error and
 * closes. Both paths do nothing once the activity is already finishing.
 */
package app.ui.listeners;

import android.os.Environment;
import android.util.Log;

import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CameraImageUploadActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SellerProductImageModel;
import com.ixneto.storeproductmanagement.ImageUploadResponseModel;

import java.io.File;

public class CameraImageUploadCallback implements AppClient.ApiCallback {
    public final CameraImageUploadActivity activity;

    public CameraImageUploadCallback(CameraImageUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        if(!activity.isFinishing()) {
            activity.showErrorDialog(FeedUtils.extractMessage(error));
            activity.finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        ImageUploadResponseModel response = (ImageUploadResponseModel) object;

        if(!activity.isFinishing()) {
            // The folder removed is the external storage directory joined with the app name and an
            // Images subfolder. It is deleted whatever the response holds.
            StringBuilder builder = new StringBuilder().append(Environment.getExternalStorageDirectory());
            File f = new File(UiUtils.appendThreeStrings(builder.append(File.separator), AppConfig.appName, File.separator, "Images"));
            AppUtils.deleteRecursively(f);

            if (response != null && response.getImageName() != null) {
                String imageName = response.getImageName();
                if (!imageName.equalsIgnoreCase("")) {
                    String imageUrl = response.getImageUrl();
                    // The numeric id is the image name up to its last dot, so "48213.jpg" gives
                    // 48213. A name without a dot makes substring throw, and a non-numeric prefix
                    // makes Long.valueOf throw.
                    long imageId = Long.valueOf(imageName.substring(0, imageName.lastIndexOf(".")));
                    activity.capturedImage = new SellerProductImageModel(imageId, imageUrl, 501);
                    CameraImageUploadActivity.finishWithCapturedImage(activity);
                } else {
                    Log.e("CameraImageUpload", "Image uploaded with blank name");
                    activity.showErrorToast(activity.getString(R.string.network_default_error));
                    activity.finish();
                }
            } else {
                Log.e("CameraImageUpload", "Image upload success response null");
                activity.showErrorToast(activity.getString(R.string.network_default_error));
                activity.finish();
            }
        }
    }
}
