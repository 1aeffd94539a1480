/*
 * Pairs a reason's id and text with an isSubmit flag.
 */
package com.melvevia.client.remote.response

data class ReasonsResponse(
    var id: String,
    var reason: String,
    var isSubmit: Boolean
)
