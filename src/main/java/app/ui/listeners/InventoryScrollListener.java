/*
 * Infinite scroll for the inventory filter product list. On each scroll it checks whether the
 * visible window has reached the last loaded item. If no load is running and the end has not been
 * reached, it advances the activity's offset by one page size and requests the next page. It calls
 * loadFilteredProducts when filtersApplied is set, and loadProducts otherwise.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

public class InventoryScrollListener extends RecyclerView.OnScrollListener {
    public final StoreInventoryFilterProductsActivity activity;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        StoreInventoryFilterProductsActivity storeInventoryFilterProductsActivity = this.activity;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) storeInventoryFilterProductsActivity.productsRecyclerView.getLayoutManager();
        int childCount = linearLayoutManager.getChildCount();
        int itemCount = linearLayoutManager.getItemCount();
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        // Example: 10 children on screen with the first fully visible at position 40 and 50 items
        // gives 50 >= 50, so the next page is requested. The loading and reachedEnd flags stop
        // repeated or useless requests.
        if (!storeInventoryFilterProductsActivity.loading && !storeInventoryFilterProductsActivity.reachedEnd && childCount + firstVisiblePosition >= itemCount) {
            storeInventoryFilterProductsActivity.offset += storeInventoryFilterProductsActivity.pageSize;
            if (storeInventoryFilterProductsActivity.filtersApplied) {
                storeInventoryFilterProductsActivity.loadFilteredProducts();
            } else {
                storeInventoryFilterProductsActivity.loadProducts();
            }
        }
    }

    public InventoryScrollListener(StoreInventoryFilterProductsActivity storeInventoryFilterProductsActivity) {
        this.activity = storeInventoryFilterProductsActivity;
    }
}
