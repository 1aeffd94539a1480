/*
 * Adds infinite scroll to the inventory search list. After each scroll it checks whether the end
 * of the list is on screen. If no load is in flight, it moves the activity's page offset forward
 * by one page and calls loadMoreProducts.
 */
package app.ui.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.StoreInventorySearchActivity;

public class InventorySearchScrollListener extends RecyclerView.OnScrollListener {

    public final StoreInventorySearchActivity activity;

    public InventorySearchScrollListener(StoreInventorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        StoreInventorySearchActivity activity = this.activity;
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        // childCount counts attached row views, which can include rows only partly on screen.
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // This is -1 when no row is fully visible, which lowers the sum and holds back the
        // trigger.
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Either loading flag blocks paging, so the many scroll callbacks during one fetch cannot
        // move the offset more than once.
        if (activity.isLoading || activity.isLoadingMore) {
        } else if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
            // End of the list reached: request the next page
            StoreInventorySearchActivity activity1 = this.activity;
            // Example: with 6 views shown from position 14 and 20 items in total, 6 + 14 >= 20
            // triggers the load. With pageSize 20, the offset goes from 0 to 20 before
            // loadMoreProducts runs.
            activity1.pageOffset += activity1.pageSize;
            activity1.loadMoreProducts();
        }
    }
}
