/*
 * Shows the results of a store customer search. A list with customers gets a new
 * StoreCustomerAdapter, with the activity registered as its listener. A full page also shows a
 * loading footer. An empty or missing list shows the no-customers message with the add and import
 * buttons. Each non-null response logs a SEARCH_PERFORMED analytics event. Errors show the same
 * placeholder with a network message plus an error dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.CustomerSearchActivity;
import com.melvevia.client.AppClient;
import com.ixneto.StoreCustomer;
import com.ixneto.StoreCustomerList;

import java.util.HashMap;
import java.util.List;

import app.api.callbacks.ApiError;
import app.ui.adapter.StoreCustomerAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.FeedUtils;

public class CustomerSearchCallback implements AppClient.ApiCallback {

    public final CustomerSearchActivity activity;
    /**
     * The query this request was made for. It is copied into the activity's searchQuery only when
     * a non-null response arrives.
     */
    public final String                 query;

    public CustomerSearchCallback(CustomerSearchActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onSuccess(Object response) {
        StoreCustomerList customerList = (StoreCustomerList) response;
        // Cleared before the null check, so even a null response resets the loading flag.
        activity.isLoading = false;
        if (customerList != null) {
            activity.searchQuery = query;
            List<StoreCustomer> filteredCustomers = customerList.getCustomers();
            if (filteredCustomers != null) {
                if (filteredCustomers.size() > 0) {
                    activity.resultsRecyclerView.setVisibility(View.VISIBLE);
                    activity.customerAdapter = new StoreCustomerAdapter(activity, filteredCustomers);
                    activity.resultsRecyclerView.setAdapter(activity.customerAdapter);
                    // A full page means more results may exist. With a pageSize of 20, a page of
                    // 20 customers shows the footer and leaves allResultsLoaded false, while 19
                    // marks the search complete.
                    if (filteredCustomers.size() >= activity.pageSize) {
                        activity.customerAdapter.showFooter();
                        activity.allResultsLoaded = false;
                    } else {
                        activity.allResultsLoaded = true;
                    }
                    activity.customerAdapter.listener = activity;
                } else {
                    activity.emptyTextView.setText(activity.getResources().getString(R.string.no_customers_text));
                    activity.emptyTextView.setVisibility(View.VISIBLE);
                    activity.addContactButton.setVisibility(View.VISIBLE);
                    activity.importContactsButton.setVisibility(View.VISIBLE);
                    activity.emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A null customer list gets the same empty-state layout as an empty one.
                activity.emptyTextView.setText(activity.getResources().getString(R.string.no_customers_text));
                activity.emptyTextView.setVisibility(View.VISIBLE);
                activity.addContactButton.setVisibility(View.VISIBLE);
                activity.importContactsButton.setVisibility(View.VISIBLE);
                activity.emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
            }
            // The progress bar is hidden only on the non-null path; a null response leaves it as
            // it was.
            activity.progressBar.setVisibility(View.GONE);
            //Analytics - for search - start
            try {
                HashMap<String, Object> properties = new HashMap<>();
                properties.put("SEARCH_TYPE", "STORE_CUSTOMER_SEARCH");
                properties.put("SEARCH_QUERY", query);
                AnalyticsTracker tracker = activity.analytics;
                tracker.logEvent("SEARCH_PERFORMED", tracker.toJsonObject(properties), true);
            } catch (Exception e) {
                AnalyticsErrorReporter.reportException(e);
            }
            //Analytics - for search - end
        }
    }

    @Override
    public void onError(ApiError error) {
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyTextView.setText(activity.getResources().getString(R.string.network_default_error));
        activity.emptyTextView.setVisibility(View.VISIBLE);
        activity.addContactButton.setVisibility(View.VISIBLE);
        activity.importContactsButton.setVisibility(View.VISIBLE);
        activity.emptyResultsPlaceholderLayout.setVisibility(View.VISIBLE);
        activity.showErrorDialog(FeedUtils.extractMessage(error));
    }
}
