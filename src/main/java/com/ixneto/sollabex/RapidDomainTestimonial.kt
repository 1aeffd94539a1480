/*
 * Testimonial with author, store, image URL and an isActive value typed as String.
 */
package com.ixneto.sollabex

import androidx.annotation.Keep

@Keep
data class RapidDomainTestimonial(
  val testimonialText: String,
  val userName: String,
  val userStoreName: String,
  val imageUrl: String,
  val isActive: String
)
