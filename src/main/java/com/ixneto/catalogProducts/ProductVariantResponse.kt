/*
 * Models a Gson-parsed response for one product, its store and its variants, along with pinned,
 * reselling and integration flags. Every annotated property is nullable and defaults to null, so
 * keys missing from the JSON stay null. resellerMargin and resellerFeedEntity have no annotations
 * and no defaults.
 */
package com.ixneto.catalogProducts

import com.ixneto.Product
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because store is typed Any?, Gson fills it with generic maps, lists, strings, numbers or
 * booleans rather than a specific class.
 */
data class ProductVariantResponse(
    @Expose
    @SerializedName("product")
    var product: Product? = null,
    @Expose
    @SerializedName("store")
    var store: Any? = null,
    @Expose
    @SerializedName("productVariants")
    var productVariants: List<ProductVariant>? = null,
    @Expose
    @SerializedName("isProductPinned")
    var isProductPinned: Boolean? = null,
    @Expose
    @SerializedName("isUnicommerceEnabled")
    var isUnicommerceEnabled: Boolean? = null,
    @Expose
    @SerializedName("resellingProduct")
    var resellingProduct: Boolean? = null,
    var resellerMargin: Long,
    var resellerFeedEntity: ResellerFeedEntity
)
