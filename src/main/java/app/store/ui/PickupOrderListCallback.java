/*
 * Answer to a pickup-order page request from PickupOrderListFragment. It updates the adapter's
 * loading footer and the fragment's loading and allLoaded fields.
 */
package app.store.ui;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;
import com.melvevia.client.AppClient;
import com.ixneto.orders.OrderList;

/**
 * Pagination callback for the pickup order list. A full page (at least pageSize orders) means more
 * may follow, so the loading footer comes back; a short page ends paging.
 */
public class PickupOrderListCallback implements AppClient.ApiCallback<OrderList> {
    public final PickupOrderListFragment parent;
    /**
     * Compared with each page's size to decide whether paging goes on.
     */
    public final long pageSize;

    public PickupOrderListCallback(PickupOrderListFragment parent, long pageSize) {
        this.parent = parent;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(ApiError apiError) {
        // A detached fragment has no host, so nothing is touched. Setting allLoaded stops further
        // page requests after a failure.
        if (parent.getHostActivity() != null) {
            // The message is shown before the footer is removed.
            parent.showErrorDialog(FeedUtils.extractMessage(apiError));
            parent.orderAdapter.removeLoadingFooter();
            parent.allLoaded = true;
        }
    }

    @Override
    public void onSuccess(OrderList orderList) {
        // Footer and loading flag are reset before the null checks, so an empty or null response
        // still clears the spinner.
        parent.orderAdapter.removeLoadingFooter();
        parent.loading = false;
        // All three conditions must hold for orders to be added. Otherwise the footer stays
        // removed and allLoaded keeps its value.
        if (orderList != null && orderList.getOrders() != null && parent.getHostActivity() != null) {
            parent.orderAdapter.addOrders(orderList.getOrders());
            // With pageSize 20, a page of 20 adds the footer again and a page of 19 sets
            // allLoaded.
            if (orderList.getOrders().size() >= pageSize) {
                parent.orderAdapter.addLoadingFooter();
            } else {
                parent.allLoaded = true;
            }
        }
    }
}
