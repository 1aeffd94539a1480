/*
 * Runnable that scrolls the suborder list on the seller order screen first to its top and then to
 * its last item.
 */
package app.ui.listeners;

import com.o1.shop.ui.activity.SellerOrderManagementActivity;

public final class SellerOrderScrollRunnable implements Runnable {
    public final SellerOrderManagementActivity activity;

    public SellerOrderScrollRunnable(SellerOrderManagementActivity sellerOrderManagementActivity) {
        this.activity = sellerOrderManagementActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SellerOrderManagementActivity sellerOrderManagementActivity = this.activity;
        sellerOrderManagementActivity.subordersRecyclerView.scrollToPosition(0);
        // The last position is the item count minus one, so 5 items ends at position 4. An empty
        // adapter gives -1.
        sellerOrderManagementActivity.subordersRecyclerView.scrollToPosition(sellerOrderManagementActivity.itemsAdapter.getItemCount() - 1);
    }
}
