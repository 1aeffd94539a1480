/*
 * Carries a status and the list Gson reads from "similarCatalogues", stored as images; either may
 * be null.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogProducts.RealImage
import java.io.Serializable

data class RealImageResponse(
        @Expose val status: String?,
        @Expose @SerializedName("similarCatalogues") val images: ArrayList<RealImage>?
) : Serializable
