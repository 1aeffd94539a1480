/*
 * Handles the server's answer to starting a custom theme charges payment for OrderListFragment. On
 * success it stores the amount on the fragment, logs the pay click and launches
 * RazorpayPaymentActivity with the payment and order ids under request code 321, so the result
 * comes back to that fragment. On error it shows the extracted message in a dialog.
 */
package app.store.ui;

import android.content.Intent;

import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.CustomThemeChargesPaymentInitiationResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;
import app.util.FeedUtils;

public class RazorpayPaymentCallback implements AppClient.ApiCallback {
    public final OrderListFragment owner;


    @Override
    public void onError(ApiError apiError) {
        owner.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override
    public void onSuccess(Object result) {
        CustomThemeChargesPaymentInitiationResponse response = (CustomThemeChargesPaymentInitiationResponse) result;
        // Stored on the fragment first; both the tracking call and the payment intent then use its
        // long value.
        owner.amountToPay = response.getAmount();
        String description = response.getNotes();
        String razorpayId = response.getRazorpayOrderId();
        long chargesPaymentId = response.getCustomThemePaymentId();
        AppUtils.trackPayClick("ORDER_APPROVED", owner.amountToPay.longValue());
        Intent razorpayIntent = RazorpayPaymentActivity.createCustomThemePaymentIntent(owner.getContext(), OrderListFragment.TAG, AppUtils.getStoreId(owner.getContext()), chargesPaymentId, razorpayId, owner.amountToPay.longValue(), description);
        owner.startActivityForResult(razorpayIntent, 321);
    }

    public RazorpayPaymentCallback(OrderListFragment orderListFragment) {
        this.owner = orderListFragment;
    }
}
