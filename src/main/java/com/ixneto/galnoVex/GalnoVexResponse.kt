/*
 * Carries the same flag and coupon id plus a question, an answer and a preview image URL, none
 * nullable.
 */
package com.ixneto.galnoVex

data class GalnoVexResponse(val enabled: Boolean,
                                    val couponId: Long,
                                    val question: String,
                                    val answer: String,
                                    val previewImageUrl: String)
