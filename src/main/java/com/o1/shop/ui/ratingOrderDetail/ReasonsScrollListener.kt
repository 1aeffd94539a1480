/*
 * Watches the reasons list in RatingOrderDetailActivity and, once the last item of a linear list
 * is on screen, reads the activity's viewModel.reasons.
 */
package com.o1.shop.ui.ratingOrderDetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReasonsScrollListener(
    private val view: RecyclerView,
    private val activity: RatingOrderDetailActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        view.layoutManager?.let {

            if (it is LinearLayoutManager && it.itemCount > 0) {
                it.apply {
                    // Last item visible: with 8 items, last visible index 7 gives 8 == 7 + 1.
                    if (itemCount == findLastVisibleItemPosition() + 1) {
                        activity.viewModel.reasons
                    }
                }
            }
        }
    }
}
