/*
 * Writes the activity's cropped bitmap as a JPEG into a folder named after AppConfig.appName on
 * external storage. It records the saved path on the activity, then calls handleResult with
 * REQUEST_CROP.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.os.Environment;

import com.o1.shop.ui.activity.StoreRelatedImagesCroppingActivity;
import app.core.bundle.UiUtils;
import app.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class SaveStoreLogoTask implements Runnable {

    private final StoreRelatedImagesCroppingActivity activity;

    public SaveStoreLogoTask(StoreRelatedImagesCroppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        File dir = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator + AppConfig.appName);
        if (!dir.exists()) {
            // Creates any missing parent folders as well.
            dir.mkdirs();
        }
        // Name is "Store-Logo-", then the millisecond clock, then ".jpg", so each save normally
        // gets its own file.
        String fileName = UiUtils.newBuilderFromString("Store-Logo-").append(System.currentTimeMillis()).append(".jpg").toString();
        File file = new File(dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            // 100 is the highest JPEG quality setting.
            activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            activity.resultImagePath = file.getPath();
        } catch (Exception e) {
            // On any failure resultImagePath keeps its earlier value and the exception is sent to
            // Crashlytics.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Called whether or not the write succeeded.
        activity.handleResult(activity.REQUEST_CROP);
    }
}
