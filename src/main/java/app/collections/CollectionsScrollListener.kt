/*
 * Reacts to each scroll of the collections grid. It marks the navigation bar selected while the
 * list cannot scroll further up. It asks the fragment's view model for the next page when the last
 * item is visible, loading is false and more pages exist, and it shows the scroll-to-top button
 * past a set position.
 */
package app.collections

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class CollectionsScrollListener(private val attachedRecyclerView: RecyclerView,private val fragment: CollectionsFragment,private val rootView:View) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        fragment.requireView().findViewById<View>(R.id.navigationBar).isSelected = !attachedRecyclerView.canScrollVertically(-1)


        attachedRecyclerView.layoutManager?.let { layoutManager ->
            val lastItemPos =
            (layoutManager as GridLayoutManager).run {
                // With 30 items loaded, this holds once position 29 is visible; an empty list
                // never triggers a load.
                itemCount > 0 && itemCount == findLastVisibleItemPosition() + 1
            }
            if (lastItemPos) {
                val viewModel = fragment.viewModel
                // A null loading value also blocks the request, as does a load already running.
                if (viewModel.loading.value != null &&
                        viewModel.loading.value!!.not() &&
                        viewModel.hasMore
                ) {
                    viewModel.fetchCollections()}
            }
            (layoutManager as GridLayoutManager).run {
                    // Position 15 onward, the sixteenth item, shows the button; anything up to 14
                    // hides it.
                    fragment.requireView().findViewById<AppCompatImageView>(R.id.scrollToTop).visibility = if(findLastVisibleItemPosition() > 14) View.VISIBLE else View.GONE
                } }
    }

}
