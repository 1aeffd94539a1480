/*
 * Bundles a catalog product with an optional feed entity, variant and variant response, plus a
 * text message.
 */
package com.ixneto

import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import com.ixneto.catalogProducts.ResellerFeedEntity

/**
 * Only message is a var; the other fields stay fixed after construction.
 */
data class CartConflict(val catalogProduct: CatalogProduct,
                        val resellerFeedEntity: ResellerFeedEntity?,
                        val productVariant: ProductVariant?,
                        val productVariantResponse: ProductVariantResponse?,
                        var message : String)
