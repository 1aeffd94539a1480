/*
 * Bundles a share type with the products to share, serializable by Java and as JSON.
 */
package com.ixneto.catalogs

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Sharable(@SerializedName("shareType") val type: String, val products: List<SharableProduct>) : Serializable {

    /**
     * The type field is written under the key shareType.
     */
    override fun toString() = Gson().toJson(this)
}
