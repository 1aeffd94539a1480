package app.productcollection

import android.view.View

/**
 * A product tile of a collection as its click listener (ProductTileClickListener) sees it: the
 * tapped tile's view and the holder that bound it, whose collection names the event.
 */
class ProductTileListener(@JvmField val view: View, @JvmField val productHolder: CollectionProductHolder)
