/*
 * Handles the result of a coupon-creation request made from CouponCodeAdditionActivity. On success
 * it logs a USER_PERFORMED_ACTION analytics event with the new coupon id and stores uploadedCount
 * + 1 under COUPON_UPLOADED_COUNT. It then either hides the creation progress overlay and keeps
 * the screen open, or closes the screen with an OK result. On error it hides whichever progress
 * indicator is showing and toasts the server message. Neither path touches the UI once the
 * activity is finishing.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CouponCodeAdditionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponCreationResponseModel;
import app.api.callbacks.ApiError;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.HashMap;

public class CouponCreationCallback implements AppClient.ApiCallback {

    private final CouponCodeAdditionActivity activity;
    /**
     * Coupon count passed in by the caller; 0 selects the first-coupon path, and success stores
     * this value plus one, e.g. 2 becomes 3.
     */
    private final long uploadedCount;

    public CouponCreationCallback(CouponCodeAdditionActivity activity, long uploadCount) {
        this.activity = activity;
        this.uploadedCount = uploadCount;
    }

    @Override
    public void onSuccess(Object response) {
        final CouponCreationResponseModel couponCreationResponseModel = (CouponCreationResponseModel) response;

        // Skips all work if the activity began finishing while the request was in flight, so no
        // views of a closing screen are touched.
        if (!activity.isFinishing()) {
            long couponId = couponCreationResponseModel.getCouponId();
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("PAGE_NAME", "COUPON_CODE_ADDITION");
                properties.put("ACTION_NAME", "NEW_COUPON_CREATED");
                properties.put("ACTION_ITEM_TYPE", "COUPON");
                properties.put("ACTION_ITEM_ID", couponId);
                AnalyticsTracker tracker = activity.analytics;
                tracker.logEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(properties), true);
            } catch (Exception e) {
                // Analytics failures are only reported, so the UI update below still runs.
                AnalyticsErrorReporter.reportException(e);
            }

            // First coupon with the overlay visible: the screen stays open and
            // showCreationProgress(false) ends the overlay. Every other case used loadingDialog,
            // so it is dismissed and the screen closes.
            if (uploadedCount == 0 && activity.progressOverlayLayout.getVisibility() == View.VISIBLE) {
                UiUtils.saveLongPreference(AppPreferences.getInstance(activity).preferences, "COUPON_UPLOADED_COUNT", uploadedCount + 1);
                activity.showCreationProgress(false);
            } else {
                activity.loadingDialog.dismiss();
                UiUtils.saveLongPreference(AppPreferences.getInstance(activity).preferences, "COUPON_UPLOADED_COUNT", uploadedCount + 1);
                AppUtils.showShortGreyToast(activity, activity.getString(R.string.coupon_code_created_successfully_text));
                Intent intent = new Intent();
                // This extra tells the activity that started this screen that a coupon was
                // created.
                intent.putExtra("BUNDLE_IS_NEW_COUPON_CREATED", true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            // Same test as in onSuccess, so the indicator hidden is the one that was shown for
            // this request.
            if (uploadedCount == 0 && activity.progressOverlayLayout.getVisibility() == View.VISIBLE) {
                activity.progressOverlayLayout.setVisibility(View.GONE);
            } else {
                activity.loadingDialog.dismiss();
            }
            AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
        }
    }
}
