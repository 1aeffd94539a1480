/*
 * Opens real-image screens for a catalog product from a list click. View type 7 starts the album
 * screen with the catalog id, name, count and the wrapped product. Any other type opens the
 * single-image screen and passes the view type in.
 */
package app.catalog.feed2

import com.ixneto.catalogProducts.RealImage
import android.content.Intent
import android.os.Bundle
import com.o1.shop.ui.product.ProductListActivity
import com.o1.shop.ui.realImages.RealImageActivity
import com.o1.shop.ui.realImages.RealImagesAlbumActivity
import com.ixneto.catalogProducts.CatalogProduct
import kotlin.jvm.internal.Ref
import org.parceler.Parcels

/**
 * The counts and images are `Ref.ObjectRef` holders, read through `element` at click time, so any
 * value assigned to them later is what gets used.
 */
class RealImageClickHandler(private val activity: ProductListActivity,
                            private val product: CatalogProduct,
                            private val realImageCount: Ref.ObjectRef<Long>,
                            private val realImages: Ref.ObjectRef<ArrayList<RealImage>>) : ListUpdateListener<Any?> {

    /**
     * `items` is ignored; only `viewType` decides the screen.
     */
    override fun showItems(items: List<Any?>, viewType: Int) {
        // view type 7 opens the album, every other type opens the image viewer at that position
        if (viewType == 7) {
            // The album count comes from the ref, while the other branch passes
            // `product.realImagesCount`, so the two screens can get different counts.
            val realImageCountValue = realImageCount.element
            val catalogId = product.catalogueId.toString()
            val catalogName = product.catalogueName
            val realImageActivityIntent = Intent(activity, RealImagesAlbumActivity::class.java)
            val bundle = Bundle()
            // The product crosses the intent through Parceler's `Parcels.wrap`.
            bundle.putParcelable("CATALOG_PRODUCT_OBJECT", Parcels.wrap(product))
            realImageActivityIntent.putExtras(bundle)
            realImageActivityIntent.putExtra("CATALOG_ID", catalogId)
            realImageActivityIntent.putExtra("CATALOG_NAME", catalogName)
            realImageActivityIntent.putExtra("REAL_IMAGE_COUNT", realImageCountValue)
            activity.startActivity(realImageActivityIntent)
        } else {
            // `viewType` is passed straight through as the starting index. For example, a click
            // with type 3 opens the viewer at image 3 of `realImages.element`.
            activity.startActivity(RealImageActivity.createIntent(activity,
                    product, product.catalogueName, product.catalogueId.toString(),
                    realImages.element, viewType,
                    product.realImagesCount))
        }

    }
}
