/*
 * Turns an order-details response for the chat conversation the service is tracking into a summary
 * Order for the floating card. Work goes on only when the order's customer phone is the current
 * conversation's, equals service.currentPhone and the conversation view is open. It then merges
 * the three sub-order lists, totals the amount, picks a combined status, stores the result in
 * service.order and shows the card. A failed request only asks the service to refresh the card
 * state.
 */
package app.dratavel.callback;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;

import app.api.callbacks.ApiError;
import app.util.AppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderDetailsCallback implements AppClient.ApiCallback {

    public final FloatingChatHeadShareService service;

    public OrderDetailsCallback(FloatingChatHeadShareService service) {
        this.service = service;
    }

    @Override
    public void onError(ApiError error) {
        // On any API error the card state is refreshed and no order is stored.
        service.updateCardState();
    }

    @Override
    public void onSuccess(Object o) {
        OrderDetails retrievedOrder = (OrderDetails) o;

        // A null response, or one without order details, falls through and leaves the card
        // untouched.
        if (retrievedOrder != null && retrievedOrder.getOrderDetails() != null) {
            String phone = retrievedOrder.getOrderDetails().getOrderCustomerPhone();

            if (service.isCurrentConversation(phone)) {
                // Matching the tracked conversation is not enough: the phone must also equal
                // currentPhone, ignoring case, or the response is dropped.
                if (!phone.equalsIgnoreCase(service.currentPhone)) {
                    return;
                }

                if (service.whatsAppConversationOpen)

                {
                    // Sub-orders are merged in a fixed order: regular, then resell, then
                    // wholesale. The first element supplies the product id and thumbnail, so it is
                    // a regular sub-order whenever one exists.
                    ArrayList<SubOrderDetailEntity> subOrders = new ArrayList<>();

                    if (retrievedOrder.getSubOrderDetails() != null && retrievedOrder.getSubOrderDetails().size() > 0) {
                        subOrders.addAll(retrievedOrder.getSubOrderDetails());
                    }

                    if (retrievedOrder.getResellSuborderDetailsList() != null && retrievedOrder.getResellSuborderDetailsList().size() > 0) {
                        subOrders.addAll(retrievedOrder.getResellSuborderDetailsList());
                    }

                    if (retrievedOrder.getWholesaleSuborderDetailsList() != null && retrievedOrder.getWholesaleSuborderDetailsList().size() > 0) {
                        subOrders.addAll(retrievedOrder.getWholesaleSuborderDetailsList());

                    }

                    Order order = new Order();
                    order.setOrderId(retrievedOrder.getOrderDetails().getOrderId());
                    order.setOrderTimestamp(retrievedOrder.getOrderDetails().getOrderTimestamp());
                    order.setNumberOfSubOrders(subOrders.size());
                    order.setOrderProductId(subOrders.get(0).getSuborderProductId());
                    order.setThumbnailUrl(subOrders.get(0).getThumbnailUrl());

                    // Running values: orderAmount sums every sub-order, fromOrderStatus holds the
                    // status key with the lowest code seen so far, and the flag records whether
                    // that key changed after the first sub-order.
                    BigDecimal orderAmount = BigDecimal.ZERO;
                    String fromOrderStatus = "";
                    boolean subOrderContainsTwoDiffStatus = false;

                    for (SubOrderDetailEntity it : subOrders) {
                        BigDecimal cartAmount;
                        // The first sub-order seeds the status, and each later one keeps the lower
                        // of the two codes. Example: running code 3, then a sub-order with code 1,
                        // gives the key for 1; it differs from the running key, so the flag
                        // becomes true. If the lower key equals the running key, ignoring case,
                        // the flag stays as it was.
                        if (!fromOrderStatus.equalsIgnoreCase("")) {
                            String toOrderStatus = it.getSuborderStatus();
                            int minOrderStatus = AppUtils.orderStatusCode(fromOrderStatus);
                            int newMinOrderStatus = AppUtils.orderStatusCode(toOrderStatus);

                            minOrderStatus = minOrderStatus > newMinOrderStatus ? newMinOrderStatus : minOrderStatus;

                            String newFromOrderStatus = AppUtils.getOrderStatusKey(minOrderStatus);

                            if (!fromOrderStatus.equalsIgnoreCase(newFromOrderStatus)) {
                                subOrderContainsTwoDiffStatus = true;
                            }
                            fromOrderStatus = newFromOrderStatus;
                        } else {
                            fromOrderStatus = it.getSuborderStatus();
                        }

                        // The quantity goes through its decimal string so the BigDecimal is exact.
                        // Example: price 250, quantity 2, COD charge 30 and shipping 0 give 500 +
                        // 30 = 530, with the zero shipping charge skipped.
                        cartAmount = it.getSuborderPrice().multiply(new BigDecimal(String.valueOf(it.getSuborderQuantity())));

                        if (it.getSubOrderCodCharge().compareTo(BigDecimal.ZERO) != 0) {
                            cartAmount = cartAmount.add(it.getSubOrderCodCharge());
                        }

                        if (it.getSubOrderShippingCharge().compareTo(BigDecimal.ZERO) != 0) {
                            cartAmount = cartAmount.add(it.getSubOrderShippingCharge());
                        }

                        orderAmount = orderAmount.add(cartAmount);
                    }

                    order.setOrderAmount(orderAmount);
                    order.setOrderStatus(fromOrderStatus);
                    order.setMultipleStatus(subOrderContainsTwoDiffStatus);
                    // As in the merge above, a null resell or wholesale list
                    // is treated as empty.
                    order.setWholesaleOrder((retrievedOrder.getResellSuborderDetailsList() != null && retrievedOrder.getResellSuborderDetailsList().size() > 0) || (retrievedOrder.getWholesaleSuborderDetailsList() != null && retrievedOrder.getWholesaleSuborderDetailsList().size() > 0));

                    // The conversation is checked once more before the service's order is replaced
                    // and the card is shown.
                    if (service.isCurrentConversation(retrievedOrder.getOrderDetails().getOrderCustomerPhone())) {
                        service.order = order;
                        service.showWhatsAppCard();
                    }
                }
            }
        }
    }
}
