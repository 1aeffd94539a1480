/*
 * Reads the JSON array "resellerFeedEntities" into catalogProductFeedItems, a list of
 * CatalogProductFeedItem, so the property name differs from its key.
 */
package com.melvevia.client.remote.response

import com.ixneto.productfeed.CatalogProductFeedItem

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CatalogProductFeedResponse(
    @SerializedName("resellerFeedEntities")
    @Expose
    val catalogProductFeedItems: List<CatalogProductFeedItem>
)
