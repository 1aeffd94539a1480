/*
 * Holds optional product, category and price values that Gson maps to and from JSON under the
 * annotated key names.
 */
package com.ixneto.catalogProducts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductRequestBody(
    @SerializedName("productId")
    @Expose private var productId: Long? = null,
    @SerializedName("productVariantId")
    @Expose private var productVariantId: Long? = null,
    @SerializedName("absoluteProductRetailMargin")
    @Expose private var absoluteProductRetailMargin: Long? = null,
    @SerializedName("discountPercentage")
    @Expose private var discountPercentage: Long? = null,
    @SerializedName("categoryName")
    @Expose private var categoryName: String? = null,
    @SerializedName("subCategoryName")
    @Expose private var subCategoryName: String? = null,
    @SerializedName("masterproductCategoryName")
    @Expose private var masterproductCategoryName: String? = null,
    @SerializedName("minPrice")
    @Expose private var minPrice: Long? = null,
    @SerializedName("maxPrice")
    @Expose private var maxPrice: Long? = null
)
