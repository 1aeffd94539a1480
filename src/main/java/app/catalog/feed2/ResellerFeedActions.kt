/*
 * Declares six callbacks that each take a ResellerFeedEntity, plus canShowMenu, which takes
 * nothing and returns a Boolean.
 */
package app.catalog.feed2

import com.ixneto.catalogProducts.ResellerFeedEntity

interface ResellerFeedActions {
    fun onFavourite(entity: ResellerFeedEntity)
    fun onOpenCatalog(entity: ResellerFeedEntity)
    fun onPromote(entity: ResellerFeedEntity)
    fun onShareFeed(entity: ResellerFeedEntity)
    fun onCopyLink(entity: ResellerFeedEntity)
    fun canShowMenu(): Boolean
    fun onReport(entity: ResellerFeedEntity)
}
