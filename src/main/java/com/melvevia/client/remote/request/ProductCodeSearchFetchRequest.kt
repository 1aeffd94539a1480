/*
 * Searches a store's products by reseller code, paged by limit and offset.
 */
package com.melvevia.client.remote.request

data class ProductCodeSearchFetchRequest(
    var storeId: Long,
    var limit: Int,
    var offset: Int,
    var resellerProductCode: String,
    var isHiddenVisible: Boolean
)
