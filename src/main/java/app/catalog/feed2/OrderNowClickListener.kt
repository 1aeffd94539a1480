/*
 * Lets ProductItemViewHolder hand an order-now tap, with the tapped product's feed entity, to its
 * host.
 */
package app.catalog.feed2

import com.ixneto.catalogProducts.ResellerFeedEntity

/**
 * Receives the order-now taps of a product row: products with variants ask for a variant first.
 */
interface OrderNowClickListener {
    fun showVariantPicker(entity: ResellerFeedEntity)
    fun orderNow(entity: ResellerFeedEntity)
}
