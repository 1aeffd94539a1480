/*
 * Holds one ad entry that Gson parses from JSON, with its status, run window, budget, audience
 * targeting and promoted products; CTWAdPlacedResponse carries a list of these.
 */
package com.melvevia.client.remote.response

import com.ixneto.catalogProducts.ResellerFeedEntity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * The keys "adStarttime" and "adEndtime" differ in case from the property names, so SerializedName
 * does the mapping; the times stay raw strings and budget is read as BigDecimal.
 */
data class AdDetail(
        @SerializedName("adStatus")
        @Expose
        var adStatus: String? = null,
        @SerializedName("adStarttime")
        @Expose
        var adStartTime: String? = null,
        @SerializedName("adEndtime")
        @Expose
        var adEndTime: String? = null,
        @SerializedName("budget")
        @Expose
        var budget: BigDecimal? = null,
        @SerializedName("gender")
        @Expose
        var gender: String? = null,
        @SerializedName("maxAge")
        @Expose
        var maxAge: Int? = null,
        @SerializedName("minAge")
        @Expose
        var minAge: Int? = null,
        @SerializedName("primaryText")
        @Expose
        var primaryText: String? = null,
        @SerializedName("products")
        @Expose
        var products: List<ResellerFeedEntity>) {

}
