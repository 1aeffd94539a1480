/*
 * Updates the coupon section of CouponCodeManagementActivity from the GalnoVexDetails response. A
 * response with a coupon detail switches the status to the on label and shows the code and
 * discount percentage. A response without one, or any error, sets the off label and hides the
 * details text.
 */
package app.ui.listeners;

import android.view.View;

import app.api.callbacks.ApiError;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CouponCodeManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.galnoVex.GalnoVexDetails;

public class GalnoVexCallback implements AppClient.ResponseListener {
    public final CouponCodeManagementActivity activity;

    public GalnoVexCallback(CouponCodeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError apiError) {
        activity.couponStatusText.setText(activity.getString(R.string.off_tag));
        activity.couponDetailsText.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Object o) {
        GalnoVexDetails details = (GalnoVexDetails) o;
        if (details.getCouponDetail() != null) {
            activity.couponStatusText.setText(activity.getString(R.string.on_tag));
            // The string resource is formatted with the coupon code text first and the discount
            // percentage second, so its placeholders must follow that order.
            activity.couponDetailsText.setText(activity.getString(R.string.show_coupon_on_intent_info, details.getCouponDetail().getCouponCodeText(), details.getCouponDetail().getDiscountPercentage()));
            activity.couponDetailsText.setVisibility(View.VISIBLE);
        } else {
            activity.couponStatusText.setText(activity.getString(R.string.off_tag));
            activity.couponDetailsText.setVisibility(View.GONE);
        }
    }
}
