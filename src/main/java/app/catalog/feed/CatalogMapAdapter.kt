/*
 * Builds a mixed feed from an ordered map whose insertion order gives the adapter positions.
 * getItemViewType picks a view type from substrings of each key, or from the Catalog's templateId
 * for popularCatalogs entries; onCreateViewHolder turns that type into a ResellerFeedViewHolder
 * with a matching layout, and onBindViewHolder publishes the entry's value. Sort and filter
 * choices share one Pair stored under the "sort" key.
 */
package app.catalog.feed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionListener
import app.ui.base.BaseViewHolder
import app.ui.decor.FeedAdapter
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapterForMap
import com.ixneto.CategoryDataModel
import com.ixneto.catalogs.Catalog
import com.ixneto.filters.Filter
import com.ixneto.sort.Sort

class CatalogMapAdapter(
    parentLifeCycle: Lifecycle,
    dataList: LinkedHashMap<String, Any>
) : BaseAdapterForMap<Any, ResellerFeedViewHolder>(parentLifeCycle, dataList), FeedAdapter {

    /**
     * Every lookup walks the entries with elementAt, so a position is the entry's index in
     * insertion order.
     */
    private val catalogMap: LinkedHashMap<String, Any> = dataList
    var categoryId: Long? = null
    /**
     * The JvmName stops the generated setter from clashing with the explicit setSearchTerm.
     */
    @set:JvmName("updateSearchTerm") var searchTerm: String = ""
    private var pageName: String = ""
    var pageListener: ActionListener? = null
    var sortKey = ""
    var filterKey = ""
    var filterLabel = ""
    val visibleViews = ArrayList<View>()
    /**
     * Starting at Int.MAX_VALUE lets the first template-1 position be reported; after that only
     * smaller positions are. Positions 3, then 7, then 2 report 3 and 2 but not 7.
     */
    private var lastHandledPosition = Int.MAX_VALUE

    override fun updateCatalogItem(catalogId: String) {
        // Matching ignores case and skips values that are not Catalog; only the first match is
        // toggled.
        val idx = catalogMap.entries.indexOfFirst {
            it.value is Catalog && (it.value as Catalog).catalogueId.equals(
                catalogId,
                ignoreCase = true
            )
        }
        if (idx > -1) {
            (catalogMap.entries.elementAt(idx).value as? Catalog)?.let { cat ->
                cat.addedToWishlist = !cat.addedToWishlist
                notifyItemChanged(idx, cat)
            }
        }
    }

    /**
     * position must lie in 0 until the map size, or elementAt throws IndexOutOfBoundsException.
     */
    fun refreshItem(position: Int) {
        notifyItemChanged(position, catalogMap.entries.elementAt(position).value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Built per holder from the current pageName and categoryId, so later changes reach only
        // holders created afterwards.
        val catData = CategoryDataModel(pageName, categoryId)
        // Any type not listed, including -1 for unmatched keys, gets the category hierarchy layout
        // and type 0.
        return when (viewType) {
            7 -> ResellerFeedViewHolder(
                R.layout.sort_and_filter_item,
                parent,
                7,
                catData
            )
            8 -> ResellerFeedViewHolder(
                R.layout.filter_item,
                parent,
                8,
                catData
            )
            4 -> ResellerFeedViewHolder(
                R.layout.catalog_feed_banners,
                parent,
                4,
                catData
            )
            5 -> ResellerFeedViewHolder(
                R.layout.category_feed_sub_categories_list,
                parent,
                5,
                catData
            )
            6 -> ResellerFeedViewHolder(
                R.layout.category_hierarchy_expandable_grid_adapter,
                parent,
                6,
                catData
            )
            2 -> ResellerFeedViewHolder(
                R.layout.list_item_catalog_feed,
                parent,
                2,
                catData
            )
            3 -> ResellerFeedViewHolder(
                R.layout.cft_item_layout,
                parent,
                3,
                catData
            )
            10 -> ResellerFeedViewHolder(
                R.layout.layout_personalized_item,
                parent,
                10,
                catData
            )
            9 -> ResellerFeedViewHolder(
                R.layout.layout_no_results_clear_filter,
                parent,
                9,
                catData
            )
            else -> ResellerFeedViewHolder(
                R.layout.catalog_feed_category_hierarchy_adapter,
                parent,
                0,
                catData
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as BaseViewHolder<Any, *>
        baseHolder.publishData(catalogMap.entries.elementAt(position).value)
        // Only ResellerFeedViewHolder gets the extras: searchTerm, sortKey, filterKey and
        // filterLabel go into catalogName, categoryName, subCategoryName and leafCategoryName, and
        // a fresh TooltipViewCollector feeds clicked views into visibleViews.
        if (baseHolder is ResellerFeedViewHolder) {
            baseHolder.catalogName = searchTerm
            baseHolder.categoryName = sortKey
            baseHolder.subCategoryName = filterKey
            baseHolder.leafCategoryName = filterLabel
            baseHolder.itemClickListener = TooltipViewCollector(this)
        }
    }

    // View types: 2 catalog list, 3 CFT item, 4 banners, 5 leaf categories, 6 segment categories,
    // 7 sort and filter, 8 filter, 9 no results, 10 personalized item
    override fun getItemViewType(position: Int): Int {
        val entry = catalogMap.entries.elementAt(position)
        // Checks run in order and the first case-sensitive substring match wins: a key
        // "banners_sort" gives 4, not 7.
        return when {
            entry.key.contains("leafHierarchy") -> 5
            entry.key.contains("segementHierarchy") -> 6
            entry.key.contains("popularCatalogs") -> {
                // A popularCatalogs value that is not a Catalog throws ClassCastException here.
                val catalog = entry.value as Catalog
                when {
                    catalog.templateId == 1 -> {
                        // This view-type lookup also reports the position to pageListener; the
                        // lastHandledPosition guard keeps repeated lookups of the same or later
                        // rows from reporting again.
                        pageListener?.let { listener ->
                            if (lastHandledPosition > position) {
                                listener.onSelectItem(position)
                                lastHandledPosition = position
                            }
                        }
                        2
                    }
                    // Templates 5 to 8 use the personalized layout; any other template except 1
                    // uses type 3.
                    catalog.templateId == 5
                            || catalog.templateId == 6
                            || catalog.templateId == 7
                            || catalog.templateId == 8 -> {
                        10
                    }
                    else -> 3
                }
            }
            entry.key.contains("banners") -> 4
            entry.key.contains("sort") -> 7
            entry.key.contains("filter") -> 8
            entry.key.contains("noResults") -> 9
            else -> -1
        }
    }

    fun clearVisibleViews() {
        for (view in visibleViews) view?.visibility = View.GONE
        visibleViews.clear()
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setSearchTerm(searchTerm: String) {
        this.searchTerm = searchTerm
    }

    fun applySort(sort: Sort) {
        // Keeps the filter already in the Pair and replaces the sort; a missing or non-Pair entry
        // gets a null filter. Replacing an existing key keeps its place in a LinkedHashMap, but a
        // new "sort" key is appended at the end.
        val model = (catalogMap["sort"] as? Pair<*, *>)?.let {
            Pair(sort, it.second)
        } ?: Pair(sort, null)
        catalogMap["sort"] = model
        refreshItem(catalogMap.keys.indexOf("sort"))
    }

    fun applyFilter(filter: Filter?) {
        // Uses the same "sort" key as applySort, keeping its sort and replacing the filter; a null
        // filter clears it.
        val model = (catalogMap["sort"] as? Pair<*, *>)?.let {
            Pair(it.first, filter)
        } ?: Pair(null, filter)
        catalogMap["sort"] = model
        refreshItem(catalogMap.keys.indexOf("sort"))
    }

    /**
     * Removes the entry at an adapter position (an index into the ordered map), e.g. a CFT catalog
     * whose clicks ran out.
     */
    fun removeItem(position: Int) {
        if (position < 0 || position >= catalogMap.size) return
        // Removing shifts every later entry down one index, which notifyItemRemoved reports to
        // RecyclerView.
        catalogMap.remove(catalogMap.keys.elementAt(position))
        notifyItemRemoved(position)
    }

    /**
     * Page 0 means the feed starts again, so the first template-1 catalog reports its position to
     * pageListener once more.
     */
    fun setCurrentPage(page: Int) {
        // Any other page leaves the stored position alone.
        if (page == 0) lastHandledPosition = Int.MAX_VALUE
    }

    /** Resumes the holders now on screen, as the parent's start does, so their views are tracked. */
    fun trackVisibleItems() {
        // Needs an attached RecyclerView with a LinearLayoutManager or a subclass of it; otherwise
        // nothing happens.
        val manager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        val start = manager.findFirstVisibleItemPosition()
        val end = manager.findLastVisibleItemPosition()
        // The find methods return NO_POSITION (-1) when nothing is visible, so that case stops
        // here.
        if (start < 0 || end < start) return
        for (i in start..end) {
            (recyclerView?.findViewHolderForAdapterPosition(i) as? BaseViewHolder<*, *>)?.markResumed()
        }
    }
}
