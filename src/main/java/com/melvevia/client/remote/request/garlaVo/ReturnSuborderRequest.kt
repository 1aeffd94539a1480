/*
 * Carries a reason, a quantity and a comment as one immutable value, with none of them nullable.
 */
package com.melvevia.client.remote.request.garlaVo

data class ReturnSuborderRequest(
    val reason: String,
    val quantity: Int,
    val comment: String
)
