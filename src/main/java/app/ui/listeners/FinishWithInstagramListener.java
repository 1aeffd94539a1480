/*
 * Click handler that ends the gallery-albums screen with RESULT_OK and a FLOW extra set to
 * "INSTAGRAM", so the caller's result handler can tell this choice apart.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.PhoneGalleryAlbumsActivity;

public final class FinishWithInstagramListener implements View.OnClickListener {

    public final PhoneGalleryAlbumsActivity activity;

    public FinishWithInstagramListener(PhoneGalleryAlbumsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("FLOW", "INSTAGRAM");
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
