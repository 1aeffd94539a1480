/*
 * Holds the fragment; success opens the OTP sheet while the host is live, and failure resets the
 * shared Paytm checkbox and shows the message.
 */
package app.store.payment.ui;

import com.o1.shop.ui.storePayment.StorePaymentAndDeliveryFragment;
import com.melvevia.client.AppClient;
import com.ixneto.SuccessResponse;

import app.api.callbacks.ApiError;

/**
 * Result of asking for an OTP on the Paytm number: once it is sent, the OTP sheet opens.
 */
public class PaymentSettingCallback implements AppClient.ApiCallback<SuccessResponse> {

    public final StorePaymentAndDeliveryFragment fragment;

    public PaymentSettingCallback(StorePaymentAndDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SuccessResponse response) {
        if (fragment.getHostActivity() != null && !fragment.getHostActivity().isFinishing()) {
            StorePaymentAndDeliveryFragment.showPaytmOtpSheet(fragment);
        }
    }

    @Override
    public void onError(ApiError error) {
        // Unchecking the fragment's static box means the Paytm partner does not stay selected when
        // no OTP was sent.
        StorePaymentAndDeliveryFragment.paytmShippingPartnerCheckBox.setChecked(false);
        fragment.showErrorToast(error.message);
    }
}
