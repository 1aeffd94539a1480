/*
 * Parses a collections feed reply into string statusCode and message fields and one
 * CollectionsFeed object read from the "resellerCatalogueFeedData" key.
 */
package com.melvevia.client.remote.response

import com.ixneto.collections.CollectionsFeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CollectionsFeedListResponse(
        @SerializedName("statusCode")
        @Expose
        var statusCode: String,
        @SerializedName("message")
        @Expose
        var message: String,
        @SerializedName("resellerCatalogueFeedData")
        @Expose
        var resellerCatalogueFeedData: CollectionsFeed)
