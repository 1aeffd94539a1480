/*
 * Sends the search term of a tapped recent-search row to the adapter's handler.
 */
package app.ui.recentsearches

import android.view.View

class RecentSearchItemClickListener(
    private val adapter: RecentSearchesAdapter,
    private val viewHolder: RecentSearchViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Ignores taps on a row with no position (-1), such as one being removed, or on a row
        // beyond itemCount.
        if (adapter.itemCount > viewHolder.adapterPosition && viewHolder.adapterPosition >= 0) {
            adapter
                .recentSearchesClickListener
                .onSearchClicked(adapter.recentSearchesList[viewHolder.adapterPosition])
        }
    }
}
