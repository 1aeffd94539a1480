/*
 * Filters the AddressSelectionFragment's address list as the user types in its search box. Each
 * edit cancels any pending search. Queries shorter than three characters are handled at once.
 * Longer ones show a progress view and run after 800 ms with no further edits. The delayed task
 * fires on a Timer thread and hops to the UI thread through the host activity, where filterResults
 * matches the query against the stored addresses and swaps in a new adapter. Every view and list
 * touched here belongs to the host fragment.
 */
package app.store.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.o1.dash101.R;
import com.ixneto.ShippingAddressRequestModel;

import app.factory.ShopUtilsKt;
import app.ui.adapter.ShippingAddressAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerSearchWatcher implements TextWatcher {
    public final AddressSelectionFragment host;
    /**
     * Replaced on every edit, because a cancelled Timer cannot schedule new tasks.
     */
    public Timer searchTimer;
    
    public CustomerSearchWatcher(AddressSelectionFragment host) {
        this.host = host;
        searchTimer = new Timer();
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        final String query = s.toString();
        searchTimer.cancel();
        searchTimer = new Timer();
        host.addressList.setVisibility(View.GONE);
        // For example, "ab" shows the customer_search hint, an empty box restores the full list
        // and count, and "abc" starts a delayed search.
        if (query.length() < 3) {
            if (query.length() != 0) {
                host.emptyView.setText(host.getResources().getString(R.string.customer_search));
                host.addressList.setVisibility(View.GONE);
                host.emptyView.setVisibility(View.VISIBLE);
            }
            else {
                host.loadingProgress.setVisibility(View.GONE);
                // Skipped while addresses is null, but the list view is still shown.
                if (host.addresses != null) {
                    host.updateAddressCount(host.addresses.size());
                    AddressSelectionFragment.refreshAddressList(host);
                }
                host.emptyView.setVisibility(View.GONE);
                host.addressList.setVisibility(View.VISIBLE);
            }
        }
        else {
            host.emptyView.setVisibility(View.GONE);
            host.loadingProgress.setVisibility(View.VISIBLE);
            searchTimer.schedule(new SearchTask(this, query), 800L);
        }
    }
    
    private class SearchTask extends TimerTask {
        private final CustomerSearchWatcher watcher;
        private final String                query;
        
        SearchTask(CustomerSearchWatcher watcher, String query) {
            this.watcher = watcher;
            this.query = query;
        }
        
        @Override
        public void run() {
            // This runs on the Timer's thread. With no host activity the results are dropped;
            // otherwise the view work moves to the UI thread.
            if (watcher.host.getHostActivity() != null) {
                watcher.host.getHostActivity().runOnUiThread(new FilterResultsRunnable(this));
            }
        }
        
        private class FilterResultsRunnable implements Runnable {
            private final SearchTask task;
            
            FilterResultsRunnable(SearchTask task) {
                this.task = task;
            }
            
            @Override
            public void run() {
                task.watcher.host.loadingProgress.setVisibility(View.GONE);
                filterResults(task.watcher.host, task.query);
            }
        }
    }
    
    private void filterResults(AddressSelectionFragment host, String query) {
        final ArrayList<ShippingAddressRequestModel> resultAddresses = new ArrayList<>();
        // Each address is added at most once, because the continue statements skip the later
        // checks after a name or mobile match. Null fields count as empty text.
        if (host.addresses != null && host.addresses.size() > 0) {
            for (ShippingAddressRequestModel address : host.addresses) {
                if (ShopUtilsKt
                    .containsIgnoreCase(query, address.getUserName() == null ? "" : address.getUserName())) {
                    resultAddresses.add(address);
                    continue;
                }
                if (ShopUtilsKt.containsIgnoreCase(query, address.getUserMobileNumber() == null ?
                    "" :
                    address.getUserMobileNumber())) {
                    resultAddresses.add(address);
                    continue;
                }
                String allAddress =
                    (address.getUserAddress() == null ? "" : address.getUserAddress()) + " "
                        + (address.getUserAddressLine2() == null ? "" : address.getUserAddressLine2())
                        + " "
                        + (address.getUserAddressLandmark() == null ? "" : address.getUserAddressLandmark())
                        + " "
                        + (address.getUserCity() == null ? "" : address.getUserCity())
                        + " "
                        + (address.getUserPincode() == null ? "" : address.getUserPincode());
                if (!allAddress.isEmpty() && ShopUtilsKt.containsIgnoreCase(query, allAddress)) {
                    resultAddresses.add(address);
                }
            }
        }
        if (resultAddresses.size() > 0) {
            host.emptyView.setVisibility(View.GONE);
            host.addressList.setVisibility(View.VISIBLE);
            host.filteredAddresses = resultAddresses;
            host.addButton.setVisibility(View.VISIBLE);
            // A fresh adapter over the filtered list is built on every search that finds a match.
            host.secondaryAdapter = new ShippingAddressAdapter(host.getHostActivity(), host.filteredAddresses);
            // An empty entry occupies the first row, added only once
            if (!host.secondaryAdapter.hasHeader) {
                host.secondaryAdapter.hasHeader = true;
                host.secondaryAdapter.addresses.add(0, new ShippingAddressRequestModel());
            }
            host.addressList.setAdapter(host.secondaryAdapter);
            host.secondaryAdapter.listener = new ShippingAddressSelectionListener(host);
        }
        else {
            // addressList was hidden in afterTextChanged and stays hidden here, leaving only this
            // message.
            host.emptyView.setText("No matching address found");
            host.emptyView.setVisibility(View.VISIBLE);
            host.addButton.setVisibility(View.GONE);
        }
    }
}
