/*
 * Holds one per-product margin entry that Gson reads from JSON, with each property matched by
 * @SerializedName to a key of the same spelling, lowercase keys included.
 */
package com.melvevia.client.remote.response.earnings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All eight properties default to null, so any of them may be absent.
 */
data class EarningDetailsMarginResponse(
        @SerializedName("deliveryDate")
        @Expose
        var deliveryDate: Long? = null,

        @SerializedName("suborderproductname")
        @Expose
        var suborderproductname: String? = null,

        @SerializedName("suborderquantity")
        @Expose
        var suborderquantity: Long? = null,

        @SerializedName("margin")
        @Expose
        var margin: Double? = null,

        @SerializedName("buyerPaid")
        @Expose
        var buyerPaid: Double? = null,

        @SerializedName("productThumbnail")
        @Expose
        var productThumbnail: Long? = null,

        @SerializedName("thumbnailUrl")
        @Expose
        var thumbnailUrl: String? = null,

        @SerializedName("productId")
        @Expose
        var productId: Long? = null

)
