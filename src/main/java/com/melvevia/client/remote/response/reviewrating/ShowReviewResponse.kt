/*
 * Carries one non-null Boolean, display, read from a review-rating response.
 */
package com.melvevia.client.remote.response.reviewrating

data class ShowReviewResponse(
        val display: Boolean
)
