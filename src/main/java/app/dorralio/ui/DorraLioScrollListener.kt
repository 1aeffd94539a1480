/*
 * Requests the next transaction page once the list has scrolled so that its last item is visible.
 * It fetches through the fragment's view model, but only while loading is false and hasMore is
 * set.
 */
package app.dorralio.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DorraLioScrollListener(private val listView: RecyclerView, private val fragment: DorraLioFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = listView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // For example, with 20 items it fetches only when the last visible position is 19; an
            // empty list never fetches.
            if (layoutManager.itemCount <= 0 || layoutManager.itemCount != layoutManager.findLastVisibleItemPosition() + 1) {
                return
            }
            val viewModel = fragment.viewModel
            viewModel.run {
                // takeUnless passes only a false value, so both true and a null loading value
                // block the fetch.
                loadingLiveData.value?.takeUnless { it }?.let {
                    if (hasMore)
                        fetchNextPage()
                }
            }
        }
    }
}
