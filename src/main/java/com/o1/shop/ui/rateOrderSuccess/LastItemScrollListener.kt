/*
 * Hooked onto the order list in RateOrderSuccessActivity.initViews, it checks on each scroll
 * callback the held view's layout manager, not the callback's recyclerView argument, and only acts
 * for a LinearLayoutManager.
 */
package com.o1.shop.ui.rateOrderSuccess

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Asks the view model for more items once the last item becomes visible.
class LastItemScrollListener(private val view: RecyclerView, private val activity: RateOrderSuccessActivity) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        view.layoutManager?.let {
            if (it is LinearLayoutManager) {

                // Positions are zero-based, so with 10 items the last index is 9 and 9 + 1 == 10
                // fires. An empty list never fires. Every scroll event while the last item stays
                // visible calls the view model again.
                if (it.itemCount > 0 && it.itemCount == it.findLastVisibleItemPosition() + 1) {
                    activity.viewModel.loadMoreIfNeeded()
                }
            }

        }
    }
}
