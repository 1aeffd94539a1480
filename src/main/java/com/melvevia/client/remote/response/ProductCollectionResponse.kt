/*
 * Pairs a product collection with one page of its products and that page's pagination key.
 */
package com.melvevia.client.remote.response

import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.collections.CollectionsItem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The JSON key productCollection is read into the property named collection. paginationKey and
 * products are vars and can be reassigned.
 */
data class ProductCollectionResponse(
        @Expose @SerializedName("productCollection") val collection: CollectionsItem,
        @Expose @SerializedName("paginationKey") var paginationKey: Long,
        @Expose @SerializedName("products") var products: List<ResellerFeedEntity>
)
