/*
 * Carries a store's rating and comment, with every field mutable and exposed to Gson under a
 * matching key.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PlayStoreRatingAndFeedBackRequest(
    @Expose @SerializedName("storeId") var storeId: Long,
    @Expose @SerializedName("rating") var rating: Int,
    @Expose @SerializedName("comment") var comment: String
)
