/*
 * Shows a list of Catalog items in CatalogFeedViewHolder rows, copying the adapter's search term,
 * category id, lastUpdated value, wishlist listener and a rounded position into each holder as it
 * binds. Views reported by the holders' click callbacks pile up in visibleViews until hideTooltips
 * hides and forgets them.
 */
package app.catalog.feed

import app.ui.decor.WishListIconListener
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.ui.decor.FeedAdapter
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.catalogs.Catalog

class CatalogFeedAdapter(
    parentLifeCycle: Lifecycle,
    dataList: ArrayList<Catalog>
) : BaseAdapter<Catalog, CatalogFeedViewHolder>(parentLifeCycle, dataList), FeedAdapter {

    val catalogs: ArrayList<Catalog> = dataList
    var categoryId: Long? = null
    var position: Int = 0
    var lastUpdated: Long = 0
    var searchTerm: String = ""
    /**
     * The JvmName on the setter stops the property's generated setter from clashing with the
     * explicit setPageName on the JVM.
     */
    @set:JvmName("updatePageName") var pageName: String = ""
    var wishlistListener: WishListIconListener? = null
    private val visibleViews = ArrayList<View?>()

    override fun updateCatalogItem(catalogId: String) {
        // Matches the id exactly, case included, and toggles only the first match; an unknown id
        // changes nothing.
        val idx = catalogs.indexOfFirst {
            catalogId.equals(it.catalogueId, ignoreCase = false)
        }
        if (idx > -1) {
            catalogs[idx].addedToWishlist = !catalogs[idx].addedToWishlist
            notifyItemChanged(idx, catalogs[idx])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogFeedViewHolder {
        return CatalogFeedViewHolder(parent, pageName)
    }

    override fun onBindViewHolder(holder: CatalogFeedViewHolder, position: Int) {
        val holder2 = holder as CatalogFeedViewHolder
        super.onBindViewHolder(holder, position)
        holder2.shareSource = searchTerm
        holder2.catalogueId = categoryId
        holder2.boundCatalogId = lastUpdated
        wishlistListener?.also {
            holder2.wishlistCallback = it
        }
        // Integer division rounds down to a multiple of 5: position 13 gives 10, and NO_POSITION
        // (-1) gives 0.
        this.position = holder.absoluteAdapterPosition / 5 * 5
        holder2.position = this.position
        holder2.clickCallback = { view ->
            visibleViews.add(view)
        }
    }

    fun hideTooltips() {
        for (view in visibleViews) {
            view?.visibility = View.GONE
        }
        // Clearing after hiding stops the list from growing across clicks and from hiding the same
        // views again.
        visibleViews.clear()
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }
}
