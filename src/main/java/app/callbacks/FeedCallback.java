/*
 * Callback for a feed screen with four events: a feed item picked at a list position, a payment
 * submitted with its shipment and price details, an order placed, and cancellation.
 */
package app.callbacks;

import com.ixneto.catalogProducts.ResellerFeedEntity;

public interface FeedCallback {

    void onFeedItemSelected(ResellerFeedEntity feedEntity, int position);

    /**
     * The price fields arrive as strings. forDispute is a boxed Boolean, so an implementer can
     * receive null as well as true or false.
     */
    void onPaymentSubmitted(final int shipmentId,
                            final long transactionId,
                            final String product,
                            final int position,
                            final Boolean forDispute,
                            final int orderId,
                            final String totalPrice,
                            final String deliveryCharge,
                            final String discountAmount,
                            final String customerName);

    void onOrderPlaced(int productListing, int index, long totalAmount, boolean isCOD,
                       String whatsapp, String name, String pincode, String mandatory_address, String email);

    void onCancel();
}
