/*
 * Fills a city text view from a pincode lookup reply. On error it empties the view and shows the
 * server's message in the activity's error dialog.
 */
package app.ui.listeners;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.info.PincodeAvailability;

public class PincodeCityCallback implements AppClient.ApiCallback {

    public final GstOrderBaseActivity activity;
    public final CustomTextView cityTextView;

    public PincodeCityCallback(GstOrderBaseActivity activity, CustomTextView cityTextView) {
        this.activity = activity;
        this.cityTextView = cityTextView;
    }

    @Override
    public void onError(ApiError error) {
        CustomTextView cityTextView1 = this.cityTextView;
        // A null error leaves both the view and the screen unchanged.
        if (error != null) {
            cityTextView1.setText("");
            this.activity.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(Object object) {
        PincodeAvailability body = (PincodeAvailability) object;
        // A null body keeps whatever city text is already shown.
        if (body != null) {
            this.cityTextView.setText(body.getCity());
        }
    }
}
