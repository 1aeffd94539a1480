/*
 * On a tap, records SIMILAR_CATALOGS as the analytics source, then opens ProductListActivity for
 * the catalog's id read as a Long.
 */
package app.catalog.feed2

import android.view.View
import app.util.AnalyticsTracker
import com.o1.shop.ui.product.ProductListActivity
import com.ixneto.catalogs.Catalog

class GalvoVioClickListener(val adapter: SimilarCatalogsAdapter, val catalog: Catalog) : View.OnClickListener {

    override fun onClick(v: View) {
        AnalyticsTracker.getInstance(adapter.context).pushSourceRealEstate("SIMILAR_CATALOGS")
        // An empty id skips navigation, though the source is still recorded.
        if (catalog.catalogueId.isNotEmpty()) {
            adapter.context.startActivity(ProductListActivity.CatalogIntentFactory.createIntent(adapter.context, catalog.catalogueId.toLong(), false))
        }
    }

}
