/*
 * On click, opens EnterVolumetricDimensionsActivity for a result with request code 121, passing
 * the activity's current volumetricDimens. The answer comes back to ShippingOptionActivity under
 * code 121.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.EnterVolumetricDimensionsActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;

public class VolumetricDimensionsClickListener implements View.OnClickListener {

    public final ShippingOptionActivity activity;

    public VolumetricDimensionsClickListener(ShippingOptionActivity shippingOptionActivity) {
        this.activity = shippingOptionActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivityForResult(EnterVolumetricDimensionsActivity.createIntent(this.activity, this.activity.volumetricDimens), 121);
    }
}
