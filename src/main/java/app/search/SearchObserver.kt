/*
 * Forwards LiveData values to a SearchResultsFragment through one Observer class. The integer
 * kind, fixed at construction, picks which fragment field or view each value updates. Kinds 0 and
 * 1 copy booleans into fragment flags, and kind 2 shows or hides the loading UI.
 */
package app.search

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import com.o1.dash101.R

// Observes LiveData for the search screen; [kind] picks which value is being observed.
class SearchObserver constructor(val kind: Int, val owner: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null value is ignored, so the previous flag stays.
                val enabled = value as Boolean?
                if (enabled != null) {
                    (owner as SearchResultsFragment).isOosFilterEnabled = enabled
                }
            }
            1 -> {
                // Unlike kinds 0 and 2, this cast is non-null and throws on a null value.
                val isVisenze = value as Boolean
                (owner as SearchResultsFragment).isOnlineSearch = isVisenze
            }
            2 -> {
                val isLoading = value as Boolean?
                if (isLoading != null) {
                    // True shows the progress spinner. False hides both the spinner and the
                    // fetching-images text, each found through findCachedViewById.
                    if (isLoading) {
                        val progressSearch = (owner as SearchResultsFragment).findCachedViewById(R.id.progressSearch) as ProgressBar
                        progressSearch.visibility = View.VISIBLE
                    } else {
                        val progressSearch = (owner as SearchResultsFragment).findCachedViewById(R.id.progressSearch) as ProgressBar
                        progressSearch.visibility = View.GONE
                        val fetchingImages = owner.findCachedViewById(R.id.txt_fetching_images) as TextView
                        fetchingImages.visibility = View.GONE
                    }
                }
            }
            else -> throw KotlinNullPointerException()
        }
    }
}
