/*
 * Loads the next page of CouponCodeListFragment when its list is scrolled to the end. Each scroll
 * event reads the fragment's LinearLayoutManager and fetches the next page unless a load is
 * running or the end was reached. In that case it advances pageOffset by pageSize and calls
 * loadCoupons with the fragment's list type.
 */
package app.store.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollListener extends RecyclerView.OnScrollListener {

    public final CouponCodeListFragment fragment;

    public PagingScrollListener(CouponCodeListFragment couponCodeListFragment) {
        this.fragment = couponCodeListFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        LinearLayoutManager layoutManager = ((LinearLayoutManager) fragment.recyclerView.getLayoutManager());
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

        if (!fragment.isLoading && !fragment.endReached) {
            // Example: 5 children visible with the first fully visible at position 15 gives 20,
            // which meets a total of 20, so the next page is fetched.
            if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)) {
                // The offset is advanced before the call, so loadCoupons receives the new page's
                // offset.
                fragment.pageOffset = fragment.pageOffset + fragment.pageSize;
                fragment.loadCoupons(fragment.listType, fragment.pageSize, fragment.pageOffset);
            }
        }

    }
}
