/*
 * Decides whether an order can ship once the server returns shipping availability, and stores that
 * verdict on the activity's AvailabilityShippingDetails. Both outcomes clear
 * shippingCheckInProgress and redraw the items list and the order details view. Neither outcome
 * does anything once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.AvailabilityShippingDetails;

import java.math.BigDecimal;

import app.api.callbacks.ApiError;
import app.factory.ShopUtilsKt;
import app.util.FeedUtils;

public class SellerOrderShippingCallback implements AppClient.ApiCallback {
    public final SellerOrderManagementActivity activity;

    public SellerOrderShippingCallback(SellerOrderManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError e) {
        // Details from any earlier check stay on the activity; only the flag is reset and the
        // views redrawn.
        if (!activity.isFinishing()) {
            activity.shippingCheckInProgress = false;
            activity.showErrorDialog(FeedUtils.extractMessage(e));
            SellerOrderManagementActivity.refreshItemsAdapter(activity);
            SellerOrderManagementActivity.refreshOrderDetailsView(activity);
        }
    }

    @Override
    public void onSuccess(Object response) {
        AvailabilityShippingDetails response1 = (AvailabilityShippingDetails) response;
        if (!activity.isFinishing()) {
            activity.shippingCheckInProgress = false;
            // The response object itself is stored and then changed below, so the setters change
            // what the activity holds.
            activity.availabilityShippingDetails = response1;
            // Availability arrives as text, and only "true" in any letter case counts; anything
            // else sets code 4 with shipping unavailable.
            if (activity.availabilityShippingDetails.getShop101ShippingAvailable()
                    .equalsIgnoreCase("true")) {
                if (activity.availabilityShippingDetails.getPaymentMode().equalsIgnoreCase("cod")) {
                    // A maximum COD amount of zero is treated as no limit, so shipping stays
                    // available with code 1.
                    if (activity.availabilityShippingDetails.getMaxCodAmount()
                            .compareTo(BigDecimal.ZERO) == 0) {
                        activity.availabilityShippingDetails.setShippingAvailableOverall(true);
                        activity.availabilityShippingDetails
                                .setShippingNotAvailableReasonCode(1);
                    } else {
                        BigDecimal subTotal = ShopUtilsKt.sumOrderTotals(activity.orderDetails);
                        BigDecimal discount = ShopUtilsKt.sumCouponDiscounts(activity.orderDetails);
                        // The total is the summed order totals minus the summed coupon discounts
                        // across the activity's order details.
                        BigDecimal total = subTotal.subtract(discount);
                        // COD is refused when the order total exceeds the allowed COD amount
                        if (activity.availabilityShippingDetails.getMaxCodAmount()
                                .compareTo(BigDecimal.ZERO)
                                > 0
                                && total.compareTo(activity.availabilityShippingDetails
                                .getMaxCodAmount())
                                > 0) {
                            // Example: a subtotal of 1200 and a discount of 200 give a total of
                            // 1000. With a maximum of 800, 1000 > 800, so shipping is unavailable
                            // with code 3; with a maximum of 1000 it passes, because an equal
                            // amount is allowed.
                            activity.availabilityShippingDetails
                                    .setShippingAvailableOverall(false);
                            activity.availabilityShippingDetails
                                    .setShippingNotAvailableReasonCode(3);
                        } else {
                            activity.availabilityShippingDetails.setShippingAvailableOverall(true);
                            activity.availabilityShippingDetails
                                    .setShippingNotAvailableReasonCode(1);
                        }
                    }
                } else {
                    // Any payment mode other than cod is available with code 2, and no amount is
                    // checked.
                    activity.availabilityShippingDetails.setShippingAvailableOverall(true);
                    activity.availabilityShippingDetails.setShippingNotAvailableReasonCode(2);
                }
            } else {
                activity.availabilityShippingDetails.setShippingAvailableOverall(false);
                activity.availabilityShippingDetails
                        .setShippingNotAvailableReasonCode(4);
            }
            SellerOrderManagementActivity.refreshItemsAdapter(activity);
            SellerOrderManagementActivity.refreshOrderDetailsView(activity);
        }
    }
}
