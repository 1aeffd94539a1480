/*
 * Closes the album picker with RESULT_OK and a FLOW extra of CAMERA, handing that choice back to
 * the activity that started it for a result.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;

public final class CameraResultClickListener implements View.OnClickListener {

    public final PhoneGalleryAlbumsActivity activity;

    public CameraResultClickListener(PhoneGalleryAlbumsActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        activity.getClass();
        Intent intent = new Intent();
        intent.putExtra("FLOW", "CAMERA");
        // The caller reads the FLOW extra to pick the camera path.
        activity.setResult(Activity.RESULT_OK, intent);
        // setResult must run before finish(), or the result is not delivered to the caller.
        activity.finish();
    }
}
