/*
 * Holds a product variant's ids, margin, discount and category names. Omitted optional fields
 * default to empty strings or zero prices.
 */
package com.ixneto

data class ProductVariantBody(
    val productId: Long,
    val productVariantId: Long,
    val absoluteProductRetailMargin: Long,
    val discountPercentage: Long,
    val categoryName: String ?= "",
    val masterproductCategoryName: String ?= "",
    val subCategoryName: String ?= "",
    val maxPrice: Long ?= 0,
    val minPrice: Long ?= 0
)
