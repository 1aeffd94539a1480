/*
 * Feature entry of title, subtitle, image URL and body lines, kept by @Keep.
 */
package com.ixneto.sollabex

import androidx.annotation.Keep

@Keep
data class RapidDomainFeature(
  val title: String,
  val subTitle: String,
  val imageUrl: String,
  val body: List<String>
)
