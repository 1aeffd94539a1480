/*
 * Gson reads a page of collections into this model: the JSON array wholesaleCollectionDetails
 * fills collections, and paginationKey is read as a Long from its same-named key.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.collections.CollectionsItem

data class CollectionsListResponse(

        @field:SerializedName("wholesaleCollectionDetails")
        @field:Expose
        val collections: List<CollectionsItem>,

        @field:SerializedName("paginationKey")
        @field:Expose
        var paginationKey: Long

)
