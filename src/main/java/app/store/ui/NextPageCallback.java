/*
 * Callback for a dispatched-orders page request made by DispatchedOrdersFragment. It writes the
 * fragment's loading, endReached and pageOffset fields and the adapter's loading footer. The
 * response arrives untyped and is cast to OrderList.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.orders.Order;
import com.ixneto.orders.OrderList;

import java.util.List;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Answer to a next page of the dispatched orders: the loading footer goes, the page's orders are
 * appended, and a page shorter than pageSize marks the end, as on the first page.
 */
public class NextPageCallback implements AppClient.ApiCallback {
    private final DispatchedOrdersFragment fragment;
    private final long pageSize;

    public NextPageCallback(DispatchedOrdersFragment fragment, long pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onSuccess(Object response) {
        // A response of any other type throws ClassCastException here.
        OrderList list = (OrderList) response;
        // Cleared before any check, so the flag is reset even when the answer is dropped.
        fragment.loading = false;
        if (fragment.getHostActivity() != null && list != null && fragment.adapter != null) {
            List<Order> orders = list.getOrders();
            fragment.adapter.removeLoadingFooter();
            // An empty or null page adds no orders.
            if (orders != null && orders.size() > 0) {
                fragment.adapter.addOrders(orders);
            }
            // For example, with pageSize 10 a page of 10 brings the footer back, while a page of
            // 9, an empty page or a null list sets endReached.
            if (orders != null && orders.size() >= pageSize) {
                fragment.adapter.addLoadingFooter();
                fragment.endReached = false;
            } else {
                fragment.endReached = true;
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // Cleared whether or not the host remains.
        fragment.loading = false;
        // The failed page is asked for again on the next scroll.
        fragment.pageOffset -= 10;
        // Without a host, the footer stays and no error is shown.
        if (fragment.getHostActivity() != null) {
            if (fragment.adapter != null) {
                fragment.adapter.removeLoadingFooter();
            }
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }
}
