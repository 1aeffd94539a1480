/*
 * Gathers the intent extra keys and source values a cart row attaches when it opens product
 * details. CART_PRODUCT_CARD is a value for the PRODUCT_CARD_SOURCE key, CartProductDetail is a
 * value for the called_from key, and the rest are keys. All are compile-time constants, so callers
 * inline their values.
 */
package app.cart.adapter

/**
 * Intent extra keys CartAdapter puts when a cart row opens the product details screen.
 * EXTRA_CATALOGUE_ID and FROM_OTHER_SOURCE are the keys ProductDetailsActivity reads
 * ("product_id", "called_from"); the others travel along for the screens that read them.
 */
object Constants {
    const val EXTRA_CATALOGUE_ID = "product_id"
    const val FROM_SHOP = "from_shop"
    const val FROM_OTHER_SOURCE = "called_from"
    const val EXTRA_SKU_Id = "sku_id"
}

/** Which product card opened the product details screen. */
object O1Constants {
    const val PRODUCT_CARD_SOURCE = "product_card_source"
    const val CART_PRODUCT_CARD = "CART_PRODUCT_CARD"
}

/** The "called_from" source a cart row passes to the product details screen. */
const val CartProductDetail = "CartProductDetail"
