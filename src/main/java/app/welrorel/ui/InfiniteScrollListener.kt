/*
 * Loads RTO awareness data when a horizontal list is scrolled to its last item. The fragment's
 * isFirstRtoLoad flag is set on the first request, so this listener asks again only if that flag
 * is cleared.
 */
package app.welrorel.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom implementation of {@link RecyclerView.OnScrollListener} for implementing infinite scroll functionality on scrolling to end of recyclerView
 **/
class InfiniteScrollListener(private val recyclerView: RecyclerView, val fragment: WelroRelFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Reads the layout manager from the constructor's view, not from the callback argument.
        val layoutManager = this.recyclerView.layoutManager
        if (layoutManager != null && layoutManager is LinearLayoutManager) {
            if(dx>0){
                layoutManager.apply {
                    if(itemCount>0)
                        // With 40 items, the end is reached when the last visible position is 39.
                        if(itemCount==findLastVisibleItemPosition()+1){
                            fragment.apply {
                                if(!isFirstRtoLoad){
                                    isFirstRtoLoad=true
                                    viewModel.loadRtoAwareness()
                                }
                            }
                        }
                }
            }
        }
    }
}
