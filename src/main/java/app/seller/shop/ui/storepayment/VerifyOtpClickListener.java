/*
 * Click handler that sends the entered OTP, together with the auth token, the store id and the
 * fragment's pending number, to the verify call, then applies the answer to the fragment's views.
 * The number is captured before the request is sent, so a later change to the fragment's number
 * field does not alter what is saved on success.
 */
package app.seller.shop.ui.storepayment;

import android.view.View;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;
import app.api.callbacks.ResponseCallback;
import app.util.AppUtils;

/**
 * "Verify" on the Paytm OTP sheet: checks the typed OTP for the pending Paytm number. Once it is
 * verified the number is shown and the Paytm option turns on; otherwise it stays off.
 */
public class VerifyOtpClickListener implements View.OnClickListener {

    public final StorePaymentAndDeliveryFragment fragment;

    public VerifyOtpClickListener(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // otpEditText and the other views used here are static fields of the fragment class, not
        // members of this instance. The OTP is trimmed, so input of only spaces counts as empty
        // and no request is sent.
        String otp = StorePaymentAndDeliveryFragment.otpEditText.getText().toString().trim();
        if (otp.isEmpty()) {
            fragment.showErrorToast("Please enter the OTP");
            return;
        }
        String authToken = AppUtils.getAuthToken(fragment.getHostActivity());
        long storeId = AppUtils.getStoreId(fragment.getHostActivity());
        final String number = fragment.paytmNumber;
        AppClient.getApiClient().verifyOTMForPayTm(authToken, storeId, number, otp).enqueue(new ResponseCallback(new AppClient.ApiCallback<SuccessResponse>() {
            @Override
            public void onSuccess(SuccessResponse result) {
                // The answer can arrive after the screen is gone; a missing or finishing host
                // activity skips every update, so the store keeps its old number.
                if (fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing()) {
                    return;
                }
                fragment.paytmOtpDialog.dismiss();
                // store may not be loaded yet; the shown number and the checkbox are updated
                // either way.
                if (fragment.store != null) {
                    fragment.store.setPaytmNumber(number);
                }
                // A ten digit number n is shown as "+91 n".
                StorePaymentAndDeliveryFragment.paytmNumberText.setText("+91 " + number);
                StorePaymentAndDeliveryFragment.paytmNumberLayout.setVisibility(View.VISIBLE);
                StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.setChecked(true);
            }

            @Override
            public void onError(ApiError error) {
                // The dialog is not dismissed on failure, so the OTP can be typed again.
                StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.setChecked(false);
                fragment.showErrorToast(error.message);
            }
        }));
    }
}
