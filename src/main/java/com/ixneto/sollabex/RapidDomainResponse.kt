/*
 * Response bundling media and store URLs, store name, a subscription flag, feature and testimonial
 * lists, and a subscription plan.
 */
package com.ixneto.sollabex

import androidx.annotation.Keep
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan

@Keep
data class RapidDomainResponse(
  val videoUrl: String,
  val imageUrl: String,
  val storeUrl: String,
  val storeName: String,
  val isSubscribed: Boolean,
  val features: List<RapidDomainFeature>,
  val testimonials: List<RapidDomainTestimonial>,
  val storeSubscriptionDetail: DefaultSubscriptionPlan
)
