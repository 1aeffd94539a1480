/*
 * Lists recent search terms, at most five, with each row a RecentSearchViewHolder. On bind each
 * row gets a new RecentSearchItemClickListener that reports taps to recentSearchesClickListener,
 * which must be set first.
 */
package app.ui.recentsearches

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter

class RecentSearchesAdapter constructor(
    parentLifeCycle: Lifecycle,
    var recentSearchesList: ArrayList<String>)
    : BaseAdapter<String, BaseViewHolder<*, *>>(parentLifeCycle, recentSearchesList) {

    private var maxDisplayCount = 5
    lateinit var recentSearchesClickListener: RecentSearchesClickHandler

    /**
     * Capped count, so 8 stored terms give 5 rows and 3 give 3. Terms past the cap stay in
     * recentSearchesList but are never bound or clickable.
     */
    override fun getItemCount(): Int {
        return if (recentSearchesList.size > maxDisplayCount) {
            maxDisplayCount
        } else {
            recentSearchesList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        return RecentSearchViewHolder(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        super.onBindViewHolder(holder, position)
        val viewHolderRecentSearch = holder as RecentSearchViewHolder

        viewHolderRecentSearch.itemView.setOnClickListener(RecentSearchItemClickListener(this, viewHolderRecentSearch))
    }
}
