package com.ixneto.logoGenerator

import com.google.gson.annotations.SerializedName

/**
 * A page of logo images, as the logo endpoints return it; LogoRepository reads logoImages.
 */
data class LogoImagesResponse(
  @SerializedName("logoImages") val logoImages: List<LogoImage>
)
