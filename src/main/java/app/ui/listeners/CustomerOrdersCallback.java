/*
 * Receives the reply to a customer-orders request for CustomerDetailActivity. On success, the
 * orders in the OrderList go to the static populateOrders. On failure, the extracted error message
 * is shown in a dialog. Neither path touches the UI once the activity is finishing.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.CustomerDetailActivity;
import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class CustomerOrdersCallback implements AppClient.ApiCallback {
    public final CustomerDetailActivity activity;

    @Override
    public void onError(ApiError apiError) {
        CustomerDetailActivity customerDetailActivity = this.activity;
        if (!customerDetailActivity.isFinishing()) {
            customerDetailActivity.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    public CustomerOrdersCallback(CustomerDetailActivity customerDetailActivity) {
        this.activity = customerDetailActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast assumes this request always delivers an OrderList.
        OrderList orderList = (OrderList) obj;
        CustomerDetailActivity customerDetailActivity = this.activity;
        if (!customerDetailActivity.isFinishing()) {
            CustomerDetailActivity.populateOrders(customerDetailActivity, orderList.getOrders());
        }
    }
}
