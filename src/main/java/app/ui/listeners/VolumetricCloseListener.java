/*
 * Closes EnterVolumetricDimensionsActivity on click by calling finish; no result or data is set
 * first.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;

public final class VolumetricCloseListener implements View.OnClickListener {
    public final EnterVolumetricDimensionsActivity activity;

    public VolumetricCloseListener(EnterVolumetricDimensionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
