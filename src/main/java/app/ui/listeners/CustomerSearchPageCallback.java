/*
 * Callback for one page of customer search results. Both outcomes first remove the adapter's
 * loading row and clear isLoading. An error then shows an error dialog and steps the result offset
 * back, while success appends the page. A page at least expectedPageSize long adds a new loading
 * row for the next page; a shorter one sets allResultsLoaded, so no further loading row appears.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.CustomerSearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomerList;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

/**
 * Appends one page of customer search results and decides whether more pages exist.
 */
public class CustomerSearchPageCallback implements AppClient.ApiCallback {
    public final CustomerSearchActivity activity;
    public final long expectedPageSize;

    public CustomerSearchPageCallback(CustomerSearchActivity customerSearchActivity, long expectedPageSize) {
        this.activity = customerSearchActivity;
        this.expectedPageSize = expectedPageSize;
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onError(ApiError apiError) {
        // The loading row is removed and isLoading is cleared on error; the offset goes back a
        // page, so the next scroll asks for the failed page again.
        this.activity.customerAdapter.removeLoadingItem();
        this.activity.isLoading = false;
        // The step back is a fixed 20, so an offset of 40 becomes 20.
        this.activity.resultOffset = this.activity.resultOffset - 20L;
        this.activity.showErrorDialog(FeedUtils.extractMessage(apiError));
    }

    @Override // com.melvevia.client.AppClient.ApiCallback
    public void onSuccess(Object obj) {
        StoreCustomerList storeCustomerList = (StoreCustomerList) obj;
        this.activity.customerAdapter.removeLoadingItem();
        this.activity.isLoading = false;
        // A null list or null customers adds nothing and leaves allResultsLoaded unchanged.
        if (!(storeCustomerList == null || storeCustomerList.getCustomers() == null)) {
            // Results are appended after the rows already shown, so earlier pages stay in the
            // list.
            this.activity.customerAdapter.addItems(storeCustomerList.getCustomers());
            // A full page suggests more results. For example, 20 results with a page size of 20
            // adds a loading row; 15 results sets allResultsLoaded.
            if (storeCustomerList.getCustomers().size() >= this.expectedPageSize) {
                this.activity.customerAdapter.addLoadingItem();
            } else {
                this.activity.allResultsLoaded = true;
            }
        }
    }
}
