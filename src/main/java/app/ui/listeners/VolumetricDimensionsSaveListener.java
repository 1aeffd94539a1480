/*
 * Save click handler that returns the entered volumetric dimensions to the calling activity as a
 * wrapped parcel under a fixed extra key, then closes the screen.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import org.parceler.Parcels;

public final class VolumetricDimensionsSaveListener implements View.OnClickListener {
    public final EnterVolumetricDimensionsActivity activity;

    public VolumetricDimensionsSaveListener(EnterVolumetricDimensionsActivity enterVolumetricDimensionsActivity) {
        this.activity = enterVolumetricDimensionsActivity;
    }

    @Override
    public final void onClick(View view) {
        EnterVolumetricDimensionsActivity enterVolumetricDimensionsActivity = this.activity;
        Intent intent = new Intent();
        // The dimensions go through Parcels.wrap before being put in the extra. The caller must read
        // the same key.
        intent.putExtra("com.EnterVolumetricDimensionsActivity.volumetricDimenKey", Parcels.wrap(enterVolumetricDimensionsActivity.volumetricDimens));
        // -1 is Activity.RESULT_OK, and setResult comes before finish so that the caller receives
        // this intent.
        enterVolumetricDimensionsActivity.setResult(-1, intent);
        enterVolumetricDimensionsActivity.finish();
    }
}
