/*
 * Immutable value holding only a suborderId; the data class supplies equals and copy.
 */
package com.melvevia.client.remote.request

data class RatingOrderDetailFetchRequest(val suborderId: Long)
