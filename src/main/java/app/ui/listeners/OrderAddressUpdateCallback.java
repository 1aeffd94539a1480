package app.ui.listeners;

import android.app.Activity;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.activity.SubOrderDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import com.ixneto.store.UserAddress;
import app.api.callbacks.ApiError;

/**
 * Runs after the server accepts a changed delivery address for an order. It moves the flow forward
 * in whichever screen started the request: the seller order screen closes its progress dialog and
 * offers to cancel the sub-order, and the sub-order detail screen asks for a shipping time. It
 * then copies the new address into the local order and stores that order back into orderDetails.
 * Any other activity gets only the model update. The baseActivity constructor argument is not
 * kept.
 */
public class OrderAddressUpdateCallback implements AppClient.ApiCallback
{
    public final Activity activity;
    public final Long orderId;
    public final SubOrderDetailEntity subOrderEntity;
    public final Order order;
    public final UserAddress address;
    public final OrderDetails orderDetails;

    @Override
    public void onError(ApiError error)
    {
        // On error only the seller order screen dismisses its progress dialog, and the order model
        // is left unchanged.
        if (activity instanceof SellerOrderManagementActivity)
        {
            ((SellerOrderManagementActivity) activity).progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object response)
    {
        SuccessResponse innitializeRequestResponse = (SuccessResponse) response;

        // The follow-up dialogs are shown before the local order is updated below.
        if (activity instanceof SellerOrderManagementActivity)
        {
            ((SellerOrderManagementActivity) activity).progressDialog.dismiss();
            ((SellerOrderManagementActivity) activity).showCancelSuborderDialog(orderId, subOrderEntity);
        }
        if (activity instanceof SubOrderDetailActivity)
        {
            ((SubOrderDetailActivity) activity).showShippingTimeDialog(orderId);
        }

        order.setOrderCustomerAddress(address.getUserAddress());
        order.setOrderCustomerPhone(address.getUserMobileNumber());
        order.setOrderCustomerName(address.getUserName());
        order.setOrderCustomerPincode(address.getUserPincode());
        order.setOrderCustomerCity(address.getUserCity());
        // The email is taken from the order currently held in orderDetails, not from the new
        // address.
        order.setOrderCustomerEmail(orderDetails.getOrderDetails().getOrderCustomerEmail());
        orderDetails.setOrderDetails(order);
    }

    public OrderAddressUpdateCallback(GstOrderBaseActivity baseActivity, Activity activity, Long orderId, SubOrderDetailEntity subOrderEntity, Order order, UserAddress address, OrderDetails orderDetails)
    {
        this.activity = activity;
        this.orderId = orderId;
        this.subOrderEntity = subOrderEntity;
        this.order = order;
        this.address = address;
        this.orderDetails = orderDetails;
    }
}
