/*
 * Updates SubOrderDetailActivity after a tracking number is submitted. On success it shows the
 * partner and number, the tracking layout and the edit control. It shows the link text only when
 * AppUtils builds a non-empty URL, replaces actionOptions with one edit entry, sets
 * AppConfig.isCodEnabled and refreshes the tracking UI. On error it shows the extracted message in
 * a dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.OrderTracking;
import app.api.callbacks.ApiError;
import app.util.AppConfig;
import app.util.AppUtils;
import app.util.FeedUtils;

public class TrackingAddedCallback implements AppClient.ApiCallback {
    private final SubOrderDetailActivity activity;
    /**
     * The submitted tracking details; the UI shows these values, not anything read from the
     * response.
     */
    private final OrderTracking tracking;

    public TrackingAddedCallback(SubOrderDetailActivity activity, OrderTracking tracking) {
        this.activity = activity;
        this.tracking = tracking;
    }

    @Override
    public void onSuccess(Object response) {
        SuccessResponse successDetails = (SuccessResponse) response;
        // Both outcomes re-enable the bottom button (clickEnabled) and remove both progress indicators.
        activity.actionButtonClickListener.clickEnabled = true;
        activity.setProgressVisibility(View.GONE);
        activity.progressDialog.dismiss();
        activity.showErrorToast(activity.getResources().getString(R.string.tracking_added));
        activity.deliveryPartnerText.setText(tracking.getShippingPartner());
        activity.trackingIdText.setText(tracking.getTrackingNumber());
        activity.showTrackingLayout(View.VISIBLE);

        String url = AppUtils.getTrackingUrl(tracking.getShippingPartner(), tracking.getTrackingNumber());
        // A null or empty URL hides the link text.
        if (url != null && !url.isEmpty()) {
            activity.trackingLinkText.setVisibility(View.VISIBLE);
        } else {
            activity.trackingLinkText.setVisibility(View.GONE);
        }

        activity.editTrackingIdText.setVisibility(View.VISIBLE);

        // actionOptions may be null; when present, it is emptied and left holding only the edit
        // tracking id label at index 0.
        if (activity.actionOptions != null) {
            activity.actionOptions.clear();
            activity.actionOptions.add(0, activity.getResources().getString(R.string.edit_tracking_id));
        }

        // A static flag, so the change is visible to all code that reads AppConfig.
        AppConfig.isCodEnabled = true;

        // Called last, after the views above are set.
        SubOrderDetailActivity.updateTrackingUi(activity, tracking.getShippingPartner(), tracking.getTrackingNumber());
    }

    @Override
    public void onError(ApiError error) {
        activity.actionButtonClickListener.clickEnabled = true;
        activity.setProgressVisibility(View.GONE);
        activity.progressDialog.dismiss();
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }
}
