package com.melvevia.client.remote.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecordCatalogClickRequest (
        @Expose
        @SerializedName("obfuscatedCatalogueId")
        var obfuscatedCatalogueId: Long,

        @SerializedName("catalogueClickEvent")
        var catalogueClickEvent: String,

        @SerializedName("catalogDisplayPage")
        var catalogDisplayPage: String,

        @Expose
        @SerializedName("obfuscatedStoreId")
        var obfuscatedStoreId: Long?,

        @SerializedName("tilePosition")
        var tilePosition: Int

)
