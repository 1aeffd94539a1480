/*
 * Handles the save button of an address-edit dialog for an order. It builds a UserAddress from the
 * dialog's address, pincode and city fields plus the order's customer name and phone, sends it
 * with updateBuyerAddress, and closes the dialog. The server's reply goes to an
 * OrderAddressUpdateCallback, which receives the activity, host activity, sub-order id, sub-order
 * entity, order, new address and order details. Empty address text blocks the request, shows a
 * toast and leaves the dialog open.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderDetails;
import com.ixneto.store.UserAddress;

import app.util.AppUtils;

public final class AddressSaveClickListener implements View.OnClickListener {
    /**
     * Supplies the context for the auth token, the store id and the empty-address toast.
     */
    public final GstOrderBaseActivity baseActivity;
    public final TextInputEditText addressEditText;
    public final OrderDetails orderDetails;
    public final CustomTextView pincodeTextView;
    public final CustomTextView cityTextView;
    public final long subOrderId;
    public final SubOrderDetailEntity subOrderDetailEntity;
    public final Order order;
    public final Activity activity;
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        GstOrderBaseActivity gstOrderBaseActivity = this.baseActivity;
        TextInputEditText addressInput = this.addressEditText;
        OrderDetails details = this.orderDetails;
        CustomTextView pincodeView = this.pincodeTextView;
        CustomTextView cityView = this.cityTextView;
        long id = this.subOrderId;
        SubOrderDetailEntity subOrderDetail = this.subOrderDetailEntity;
        Order currentOrder = this.order;
        Activity hostActivity = this.activity;
        Dialog currentDialog = this.dialog;
        gstOrderBaseActivity.getClass();
        // Both a null Editable and empty text fall through to the toast. Whitespace-only text such
        // as "  " passes, because only emptiness is checked.
        if (addressInput.getText() != null && !addressInput.getText().toString().isEmpty()) {
            UserAddress address = new UserAddress();
            // Name and phone are taken from the order's customer, not from the dialog. Pincode and
            // city are read from the text views as they stand.
            address.setUserName(details.getOrderDetails().getOrderCustomerName());
            address.setUserAddress(addressInput.getText().toString());
            address.setUserPincode(pincodeView.getText().toString());
            address.setUserCity(cityView.getText().toString());
            address.setUserMobileNumber(details.getOrderDetails().getOrderCustomerPhone());
            // The remaining address parts are sent as empty strings.
            address.setCompleteAddress("");
            address.setUserAddressLandmark("");
            address.setUserAddressLine2("");
            Long subOrderIdValue = id;
            String authToken = AppUtils.getAuthToken(gstOrderBaseActivity);
            long storeId = AppUtils.getStoreId(gstOrderBaseActivity);
            // Only a SellerOrderManagementActivity host gets a progress dialog. Any other host
            // sends the request with no indicator.
            if (hostActivity instanceof SellerOrderManagementActivity) {
                ((SellerOrderManagementActivity) hostActivity).progressDialog.show();
            }
            AppClient.updateBuyerAddress(authToken, address, details.getOrderDetails().getOrderId(), storeId,
                    new OrderAddressUpdateCallback(gstOrderBaseActivity, hostActivity, subOrderIdValue, subOrderDetail,
                            currentOrder, address, details));
            // The dialog closes as soon as updateBuyerAddress returns, without waiting for the
            // reply. The callback deals with the outcome.
            currentDialog.dismiss();
        } else {
            AppUtils.showShortGreyToast(gstOrderBaseActivity, "Address cannot be empty");
        }
    }

    public AddressSaveClickListener(GstOrderBaseActivity gstOrderBaseActivity, TextInputEditText addressEditText, OrderDetails orderDetails, CustomTextView pincodeTextView, CustomTextView cityTextView, long subOrderId, SubOrderDetailEntity subOrderDetailEntity, Order order, Activity activity, Dialog dialog) {
        this.baseActivity = gstOrderBaseActivity;
        this.addressEditText = addressEditText;
        this.orderDetails = orderDetails;
        this.pincodeTextView = pincodeTextView;
        this.cityTextView = cityTextView;
        this.subOrderId = subOrderId;
        this.subOrderDetailEntity = subOrderDetailEntity;
        this.order = order;
        this.activity = activity;
        this.dialog = dialog;
    }
}
