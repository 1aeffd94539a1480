/*
 * Gson model for a filtered page of catalogues that reads statusCode and message as strings, the
 * catalogues array as a list of Catalog, and paginationKey as a Long; every field carries @Expose,
 * so a Gson that skips unexposed fields still reads all four.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Catalog

data class FilteredCatalogsResponse(

        @field:SerializedName("statusCode")
        @field:Expose
        var statusCode: String,

        @field:SerializedName("message")
        @field:Expose
        var message: String,

        @field:SerializedName("catalogues")
        @field:Expose
        var catalogues: List<Catalog>,

        @field:SerializedName("paginationKey")
        @field:Expose
        var paginationKey: Long

)
