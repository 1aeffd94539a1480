/*
 * Holds a wishlist's catalogues together with the response status code and message, each filled by
 * Gson from the matching JSON key.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

/**
 * Shaped like the wholesaler feed response but with no pagination key, so it carries no cursor for
 * further pages.
 */
data class WishlistCatalogsListResponse(

    @Expose
    @SerializedName("statusCode")
    var statusCode: String,

    @Expose
    @SerializedName("message")
    var message: String,

    @Expose
    @SerializedName("catalogues")
    var catalogues: List<Catalog>
)
