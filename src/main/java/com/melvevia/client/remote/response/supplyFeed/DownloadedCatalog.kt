/*
 * Describes a downloaded catalogue product by id, code, image URLs and durations kept as raw
 * strings.
 */
package com.melvevia.client.remote.response.supplyFeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DownloadedCatalog(

    @Expose
    @SerializedName("wholesaleProductId")
    val wholesaleProductId: Long,

    @Expose
    @SerializedName("productImageUrls")
    val productImageUrls: List<String>,

    @Expose
    @SerializedName("productCode")
    val productCode: String,

    @Expose
    @SerializedName("deliveryDuration")
    val deliveryDuration: String,

    @Expose
    @SerializedName("dispatchDuration")
    val dispatchDuration: String

)
