/*
 * Handles one page of a paginated order request for PaymentOrderListFragment by appending the
 * orders to its adapter. The page size then decides whether to show a loading footer for more
 * orders or to mark the end of the list. The fragment's loading and endReached flags are updated
 * here.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class OrderListCallback implements AppClient.ApiCallback {
    public final PaymentOrderListFragment fragment;
    public final long pageSize;

    public OrderListCallback(PaymentOrderListFragment fragment, long pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError error) {
        // The error path acts only while the host activity exists. It shows the extracted message,
        // drops the footer and sets endReached.
        if (this.fragment.getHostActivity() != null) {
            this.fragment.showErrorDialog(FeedUtils.extractMessage(error));
            this.fragment.orderAdapter.removeLoadingFooter();
            this.fragment.endReached = true;
        }
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        OrderList orderList = (OrderList) obj;
        // Footer removal and clearing loading happen before the host check. They therefore run
        // even when the activity is gone or the response has no orders.
        this.fragment.orderAdapter.removeLoadingFooter();
        this.fragment.loading = false;
        if (orderList != null && orderList.getOrders() != null && this.fragment.getHostActivity() != null) {
            this.fragment.orderAdapter.addOrders(orderList.getOrders());
            // A full page (size >= pageSize) means more may follow; a short page, for example 7 of
            // 20, marks the end. The full-page case adds the loading footer.
            if (orderList.getOrders().size() >= this.pageSize) {
                this.fragment.orderAdapter.addLoadingFooter();
            } else {
                this.fragment.endReached = true;
            }
        }
    }
}
