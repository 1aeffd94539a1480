/*
 * Mutable search parameters: the text, three category names, an auto-correct flag, and
 * limit-offset paging.
 */
package com.melvevia.client.remote.request

data class AutoSuggestedTermSearchFetchRequest(
    var storeId: Long,
    var searchText: String,
    var categoryName: String,
    var subcategoryName: String,
    var mastercategoryName: String,
    var isAutoCorrect: Boolean,
    var limit: Int,
    var offset: Int
)
