/*
 * Holds optional store and offer ids for fetching an order count.
 */
package com.melvevia.client.remote.request

data class OrderCountFetchRequest constructor(val storeId: Long?, val offerId: Long?)
