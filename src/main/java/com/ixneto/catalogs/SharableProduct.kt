/*
 * Describes one shared product by id, code and image URL, each nullable, and prints itself as
 * JSON.
 */
package com.ixneto.catalogs

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SharableProduct(
    @SerializedName("productId") val id: Long?,
    @SerializedName("productCode") val code: String?,
    @SerializedName("imageURL") val image: String?,
) : Serializable {

    /**
     * A default Gson leaves null fields out, so a missing id drops its key.
     */
    override fun toString() = Gson().toJson(this)
}
