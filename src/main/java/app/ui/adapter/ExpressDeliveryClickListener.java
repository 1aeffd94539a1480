/*
 * Toggles a seller order row's express-delivery card, and when the card opens it reports action
 * code 103 for the order and arms a speed-up button that posts an express-delivery request. The
 * request path shows the adapter's progress dialog and enqueues the API call wrapped in
 * SuccessReplyCallback. Either outcome dismisses the dialog. On success the order is marked as
 * requested, the adapter is refreshed, the card is hidden and an ExpressRequestReceivedDialog is
 * created.
 */
package app.ui.adapter;

import android.view.View;

import app.api.callbacks.ApiError;
import app.api.callbacks.SuccessReplyCallback;
import app.order.dialog.ExpressRequestReceivedDialog;
import app.store.ui.ShippingQueryListener;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.ExpressDeliveryRequestModal;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.Order;

public class ExpressDeliveryClickListener implements View.OnClickListener
{

    public final SellerOrderListAdapter adapter;
    public final Order order;
    public final SellerOrderListAdapter.OrderViewHolder holder;

    public ExpressDeliveryClickListener(SellerOrderListAdapter orderListAdapter2, SellerOrderListAdapter.OrderViewHolder orderViewHolder, Order order)
    {
        this.adapter = orderListAdapter2;
        this.holder = orderViewHolder;
        this.order = order;
    }

    public void onClick(View view)
    {
        // Only VISIBLE and GONE are handled, so a card in the INVISIBLE state stays as it is and
        // nothing else runs.
        if (this.holder.expressDeliveryCard.getVisibility() == View.VISIBLE) {
            this.holder.expressDeliveryCard.setVisibility(View.GONE);
        } else if (this.holder.expressDeliveryCard.getVisibility() == View.GONE) {
            this.holder.expressDeliveryCard.setVisibility(View.VISIBLE);
            // The callback is cast to ShippingQueryListener when it is used. An adapter callback
            // that does not implement that interface throws ClassCastException when the card
            // opens.
            SellerOrderListAdapter.OrderListCallback orderListCallback = adapter.orderListCallback;
            long orderId = this.order.getOrderId();
            ((ShippingQueryListener)orderListCallback).onOrderAction(orderId, 103);
            // setOnClickListener replaces any earlier handler, so opening the card several times
            // still leaves one handler that sends one request per tap.
            this.holder.speedUpText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View speedUpView) {
                    ExpressDeliveryClickListener.this.adapter.dialog.show();
                    ExpressDeliveryRequestModal express = new ExpressDeliveryRequestModal(adapter.activity.getString(R.string.shipping), adapter.activity.getString(R.string.delivery_is_pending));
                    long requestOrderId = order.getOrderId();

                    AppClient.ApiCallback callback = new AppClient.ApiCallback() {

                        public void onError(ApiError apiError) {
                            adapter.dialog.dismiss();
                        }

                        public void onSuccess(Object result) {
                            SuccessResponse successResponse = (SuccessResponse) result;
                            adapter.dialog.dismiss();
                            // The flag is set before notifyDataSetChanged so the rebind reads the
                            // updated order state.
                            order.setExpressDeliveryRequestDone(true);
                            adapter.notifyDataSetChanged();
                            holder.expressDeliveryCard.setVisibility(View.GONE);
                            new ExpressRequestReceivedDialog(adapter.activity);
                        }
                    };

                    AppClient.getApiClient().postExpressDeliveryRequest(express, requestOrderId).enqueue(new SuccessReplyCallback(callback));
                }
            });
        }
    }
}
