/*
 * Fills the coupon code field of CouponCodeAdditionActivity with a server-suggested name. A
 * non-null response dismisses loadingDialog and sets couponInput, using an empty string when the
 * suggested name is null. An error dismisses the dialog and toasts the extracted message. Neither
 * path acts once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.CouponCodeAdditionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponCodeNameSuggestionsResponseModel;
import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class CouponNameSuggestionCallback implements AppClient.ApiCallback {

    private final CouponCodeAdditionActivity activity;

    public CouponNameSuggestionCallback(CouponCodeAdditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        CouponCodeNameSuggestionsResponseModel couponCodeNameSuggestionsResponseModel = (CouponCodeNameSuggestionsResponseModel) response;

        if (!activity.isFinishing()) {
            // A null response skips the dismiss too, so loadingDialog stays showing in that case.
            if (couponCodeNameSuggestionsResponseModel != null) {
                activity.loadingDialog.dismiss();
                activity.couponInput.setText(couponCodeNameSuggestionsResponseModel.getSuggestedCouponName() == null ? "" : couponCodeNameSuggestionsResponseModel.getSuggestedCouponName());
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            activity.loadingDialog.dismiss();
            AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
        }
    }

}
