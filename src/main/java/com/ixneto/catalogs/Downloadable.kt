/*
 * Holds a product's id, code and image URLs, and serializes itself to JSON in toString.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.SerializedName as c
import com.google.gson.Gson
import java.io.Serializable

class Downloadable(
    @field:c("wholesaleProductId") val id: Long?,
    @field:c("productCode") val code: String?,
    @field:c("productImageUrls") val image: List<String>
) : Serializable {

    /**
     * toString returns Gson().toJson applied to this object.
     */
    override fun toString(): String {
        // A fresh default Gson ignores @Expose, so keys follow @SerializedName.
        return Gson().toJson(this@Downloadable)
    }
}
