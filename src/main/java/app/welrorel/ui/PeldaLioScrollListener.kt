/*
 * Scroll listener that asks the fragment's view model for the next page once the last item is on
 * screen.
 */
package app.welrorel.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Loads the next page of RTO suborders when the list is scrolled to its last card, unless a page
 * is loading or the last page has come.
 */
class PeldaLioScrollListener(private val recyclerView: RecyclerView, private val fragment: WelroRelFragment) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Reads the RecyclerView given at construction, not the callback's; with any layout
        // manager that is not linear, paging never starts.
        val layoutManager = this.recyclerView.layoutManager as? LinearLayoutManager ?: return
        val viewModel = fragment.viewModel
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // rtoLoading counts only when exactly true, so null allows a load. Example: with 20 items
        // a last visible position of 19 triggers, 18 does not.
        if (viewModel.canLoadMore && viewModel.rtoLoading.value != true
            && lastVisible >= layoutManager.itemCount - 1) {
            viewModel.loadRtoAwareness()
        }
    }
}
