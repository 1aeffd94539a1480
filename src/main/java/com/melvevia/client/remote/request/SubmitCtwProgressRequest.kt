/*
 * Bundles razorpayOrderId, a subcategory id and product ids into one progress submission.
 */
package com.melvevia.client.remote.request

data class SubmitCtwProgressRequest(
    var razorpayOrderId: String,
    var subCategoryId: Long,
    var products: List<Long>
)
