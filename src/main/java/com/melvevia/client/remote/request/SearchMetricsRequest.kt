/*
 * Gson-serialisable search click metrics; every field is @Expose'd and keyed by its own name.
 * createdAt and clickId default to 0L, so callers that omit them serialise zero rather than
 * leaving the keys out.
 */
package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchMetricsRequest(
        @Expose
        @SerializedName("catalogueId")
        var catalogueId: Long,

        @Expose
        @SerializedName("storeId")
        var storeId: Long,

        @Expose
        @SerializedName("searchId")
        var searchId: Long,

        @Expose
        @SerializedName("searchOffset")
        var searchOffset: Int,

        @Expose
        @SerializedName("searchTerm")
        var searchTerm: String,

        @Expose
        @SerializedName("createdAt")
        var createdAt: Long = 0L,

        @Expose
        @SerializedName("clickId")
        var clickId: Long = 0L

)
