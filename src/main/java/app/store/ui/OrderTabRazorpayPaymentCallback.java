/*
 * Receives the payment initiation answer for OrderTabFragment, saves the amount on the fragment,
 * tracks a NEW payment event and opens RazorpayPaymentActivity with the order id, payment id,
 * amount and notes from the answer. Because the fragment starts that activity, the payment result
 * comes back to the fragment's onActivityResult.
 */
package app.store.ui;

import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.CustomThemeChargesPaymentInitiationResponse;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

/**
 * After a payment is initiated, this opens the Razorpay checkout for the custom theme charge.
 */
public class OrderTabRazorpayPaymentCallback implements AppClient.ApiCallback<CustomThemeChargesPaymentInitiationResponse> {
  public final OrderTabFragment fragment;

  public OrderTabRazorpayPaymentCallback(OrderTabFragment orderListFragment2) {
    this.fragment = orderListFragment2;
  }

  /**
   * Errors are ignored here: no message is shown and no retry is made.
   */
  @Override
  public void onError(ApiError error) {
  }

  @Override
  public void onSuccess(CustomThemeChargesPaymentInitiationResponse data) {
    // The amount is stored on the fragment so it is still available when the result comes back.
    fragment.customThemeChargeAmount = data.getAmount();
    // Notes, the order id and the payment id are passed to the checkout as the server sent them.
    String notes = data.getNotes();
    String razorpayOrderId = data.getRazorpayOrderId();
    long customThemePaymentId = data.getCustomThemePaymentId();
    // longValue drops any fraction of the amount, for both tracking and checkout.
    AppUtils.trackCustomThemePayment("NEW", fragment.customThemeChargeAmount.longValue());
    // The result is returned to the fragment with request code 321.
    fragment.startActivityForResult(RazorpayPaymentActivity.createCustomThemePaymentIntent(fragment.getContext(), OrderTabFragment.TAG,
      AppUtils.getStoreId(fragment.getContext()), customThemePaymentId, razorpayOrderId,
      fragment.customThemeChargeAmount.longValue(), notes), 321);
  }
}
