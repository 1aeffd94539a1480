/*
 * Finishes compression of an image chosen from the phone gallery. A non-null result string shows a
 * success toast, returns the image path under CHOSEN_IMAGE with RESULT_OK and closes the activity.
 * A null result shows the couldn't-process message and leaves the activity open.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.PhoneGalleryImagesActivity;

import java.lang.ref.WeakReference;

public class PhoneImageResultTask extends ImageCompressTask {
    public final PhoneGalleryImagesActivity activity;
    public final String imagePath;

    /**
     * The weak reference and flag go to ImageCompressTask; the path kept here is the one returned
     * to the caller.
     */
    public PhoneImageResultTask(PhoneGalleryImagesActivity phoneGalleryImagesActivity, WeakReference weakReference, boolean z, String str) {
        super(weakReference, z);
        this.activity = phoneGalleryImagesActivity;
        this.imagePath = str;
    }

    @Override
    public void onPostExecute(String str) {
        if (str != null) {
            this.activity.showErrorToast("Success");
            Activity resultActivity = this.activity;
            Log.d("PhoneGalleryImagestest", "performExitProcedure: ended");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bundle carries the imagePath given at construction, not the string passed to
            // onPostExecute, which only signals success.
            bundle.putString("CHOSEN_IMAGE", this.imagePath);
            intent.putExtras(bundle);
            resultActivity.setResult(Activity.RESULT_OK, intent);
            resultActivity.finish();
            return;
        }
        PhoneGalleryImagesActivity phoneGalleryImagesActivity = this.activity;
        phoneGalleryImagesActivity.showErrorToast(phoneGalleryImagesActivity.getString(R.string.couldnt_process_image));
    }
}
