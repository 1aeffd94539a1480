/*
 * Endless scroll for seller order search results. When the list shows an order or customer adapter
 * and its end is reached, it raises the activity's pageOffset by pageSize and runs the current
 * searchQuery again for the next page.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SellerOrderListAdapter;
import app.ui.adapter.StoreCustomerAdapter;

import com.o1.shop.ui.activity.SellerOrderSearchActivity;

public class SellerOrderScrollListener extends RecyclerView.OnScrollListener {
    public final SellerOrderSearchActivity activity;

    public SellerOrderScrollListener(SellerOrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof SellerOrderListAdapter || adapter instanceof StoreCustomerAdapter) {
            // The layout manager comes from activity.resultsList rather than the scrolled view,
            // and it must be a LinearLayoutManager for the cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager) activity.resultsList.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.findFirstCompletelyVisibleItemPosition();
            // Example: 10 children, first fully visible item 40, 50 items in total gives 50 >= 50,
            // so a page loads; isLoading and endReached stop repeated or pointless requests.
            if (!activity.isLoading && !activity.endReached && (visibleItemCount + pastVisibleItems >= totalItemCount)) {
                activity.pageOffset += activity.pageSize;
                activity.performSearch(activity.searchQuery);
            }
        }
    }
}
