/*
 * Handles the reply to placing an order from IxreRoOrderProcessActivity. Both outcomes re-enable
 * the ship-now button, and errors become a short toast. A created order opens
 * ShippingOptionActivity with a fresh Order and OrderDetails, built from the new order ID, the
 * chosen payment mode and the stored GST status.
 */
package app.ui.listeners;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.IxreRoOrderProcessActivity;
import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import app.api.callbacks.ApiError;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;

public class OrderPlacedCallback implements AppClient.ApiCallback {

   public final IxreRoOrderProcessActivity activity;

   public OrderPlacedCallback(IxreRoOrderProcessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ApiError error) {
      // Re-enabling the button on the error path lets the user try again.
      activity.shipNowButton.setEnabled(true);
      AppUtils.showShortGreyToast(activity, FeedUtils.extractMessage(error));
   }

   @Override
   public void onSuccess(Object result) {
      activity.shipNowButton.setEnabled(true);
      Order orderCreated = (Order) result;
      // A null result skips navigation and leaves the user on this screen.
      if (orderCreated != null) {
         Order order = new Order();
         order.setOrderId(orderCreated.getOrderId());
         OrderDetails orderDetails = new OrderDetails();
         // The payment mode is read from the COD radio button when the reply arrives; if it is not
         // checked, self collection is used.
         if(activity.codRadioButton.isChecked()){
            orderDetails.setOrderPaymentMode(activity.getString(R.string.cod_text));
         }else{
            orderDetails.setOrderPaymentMode(activity.getString(R.string.self_collection));
         }
         orderDetails.setHasShipmentWeightDisputes(false);
         order.setOrderPaymentMode(orderDetails.getOrderPaymentMode());
         // A missing GST_STATUS entry yields an empty string rather than null.
         String gstValidationStatus = AppPreferences.getInstance(activity).preferences.getString("GST_STATUS", "");
         orderDetails.setGstValidationStatus(gstValidationStatus);
         // 0L and the three booleans are fixed values. The wholesale flag is read from the newly
         // built Order rather than from orderCreated.
         activity.startActivity(
                 ShippingOptionActivity.createIntent(
                         activity,
                         order,
                         orderDetails,
                         activity.pickupAddress,
                         activity.rtoAddress,
                         0L,
                         false,
                         true,
                         order.isWholesaleOrder()));
      }
   }
}
