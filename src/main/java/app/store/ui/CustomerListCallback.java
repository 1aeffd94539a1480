/*
 * Handles the first page of store customers requested by CustomerListFragment and writes the
 * result straight into that fragment's public fields. Success builds and wires a new adapter and
 * decides whether paging continues, or else shows the empty placeholder. Error shows the server
 * message. The UI is touched only while a host activity exists.
 */
package app.store.ui;

import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;
import com.ixneto.StoreCustomerList;

import app.api.callbacks.ApiError;
import app.ui.adapter.StoreCustomerAdapter;
import app.util.FeedUtils;

import java.util.List;

public class CustomerListCallback implements AppClient.ApiCallback<StoreCustomerList> {
    public final CustomerListFragment fragment;

    public CustomerListCallback(final CustomerListFragment customerListFragment) {
        this.fragment = customerListFragment;
    }

    @Override
    public void onError(final ApiError error) {
        if (fragment.getHostActivity() != null) {
            fragment.loadingBar.setVisibility(View.GONE);
            fragment.showErrorDialog(FeedUtils.extractMessage(error));
        }
    }

    @Override
    public void onSuccess(final StoreCustomerList storeCustomerList) {
        // This is cleared before the host check, so the fragment's scroll listener is unblocked on
        // every successful reply.
        fragment.loadingMore = false;
        if (fragment.getHostActivity() != null) {

            if (storeCustomerList != null) {
                List<StoreCustomer> customerList = storeCustomerList.getCustomers();
                if (customerList.size() > 0) {
                    fragment.adapter = new StoreCustomerAdapter(fragment.getHostActivity(), customerList);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.adapter.listener = fragment;

                    // A full page (20 items at the default pageSize) may have a successor, so the
                    // footer shows and paging stays on; a short page of, say, 7 items marks the
                    // list fully loaded.
                    if (customerList.size() >= fragment.pageSize) {
                        fragment.adapter.showFooter();
                        fragment.allLoaded = false;
                    } else {
                        fragment.allLoaded = true;
                    }
                } else {
                    fragment.emptyPlaceholderLayout.setVisibility(View.VISIBLE);
                }
            }

            // This runs even for a null or empty response, so the parent hears about every
            // successful reply while a host exists.
            fragment.parentListener.onCustomersLoaded();
            fragment.loadingBar.setVisibility(View.GONE);
        }
    }
}
