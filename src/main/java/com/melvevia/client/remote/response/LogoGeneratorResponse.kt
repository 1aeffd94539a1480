package com.melvevia.client.remote.response

import com.ixneto.logoGenerator.LogoImage

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A page of generated logos with the logo key and search token that LogoKeyMapper and TokenMapper
 * keep in LogoRepository.
 */
data class LogoGeneratorResponse(
        @SerializedName("key")
        @Expose
        var key: Int? = null,
        @SerializedName("token")
        @Expose
        var token: String? = null,
        @SerializedName("images")
        @Expose
        var images: List<LogoImage> = emptyList()
)
