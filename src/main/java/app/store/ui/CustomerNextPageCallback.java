/*
 * Handles the answer to a next-page customer request on CustomerListFragment. Both outcomes clear
 * the fragment's loadingMore flag and deal with the adapter's loading row, then either append the
 * page or show the server's message. Paging state lives in the fragment's fields (loadingMore,
 * offset, allLoaded), so this callback and the fragment share it.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomerList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Pagination callback that appends a page of customers to the list.
 */
public class CustomerNextPageCallback implements AppClient.ApiCallback<StoreCustomerList> {

    public final CustomerListFragment fragment;
    public final long pageSize;

    public CustomerNextPageCallback(final CustomerListFragment fragment, long pageSize) {
        this.fragment = fragment;
        this.pageSize = pageSize;
    }

    @Override
    public void onError(final ApiError error) {
        // Reset before the host check, so the flag is cleared even when the fragment has no host
        // activity.
        fragment.loadingMore = false;
        // The failed page is asked for again on the next scroll.
        fragment.offset -= 20;
        // Unlike onSuccess, the loading row stays when the host is gone.
        if (fragment.getHostActivity() == null) return;

        // Hide loading more indicator
        fragment.adapter.removeLoadingItem();

        fragment.showErrorDialog(FeedUtils.extractMessage(error));
    }

    @Override
    public void onSuccess(final StoreCustomerList data) {

        // Hide loading more indicator
        fragment.adapter.removeLoadingItem();
        // Loading state is reset before the null checks, so a new page request can be made even
        // after an empty response.
        fragment.loadingMore = false;

        if (data == null || fragment.getHostActivity() == null) return;

        if (data.getCustomers() != null) {
            // A response whose customer list is null appends nothing and leaves allLoaded
            // unchanged. The loading row was already removed above and is not added back.
            fragment.adapter.addItems(data.getCustomers());
            // A full page (size >= pageSize) implies more may exist, so a loading row is added. A
            // short page marks the list complete.
            if (data.getCustomers().size() >= pageSize) {
                fragment.adapter.addLoadingItem();
            } else {
                fragment.allLoaded = true;
            }
        }
    }
}
