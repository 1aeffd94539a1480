/*
 * Gson model pairing a product name with its reseller feed entries.
 */
package com.ixneto.productfeed

import com.ixneto.catalogProducts.ResellerFeedEntity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CatalogProductFeedItem(
    @SerializedName("productName")
    @Expose
    val productName: String,

    @SerializedName("products")
    @Expose
    var products: ArrayList<ResellerFeedEntity>

)
