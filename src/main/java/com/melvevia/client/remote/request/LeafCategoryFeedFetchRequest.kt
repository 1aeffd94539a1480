/*
 * Identifies a leaf category by its store, category, sub-category and leaf ids, along with a page
 * size, a sort type and a pagination key.
 */
package com.melvevia.client.remote.request

/**
 * sortType may be null, and clientLocalOffset is an Int kept apart from the Long paginationKey.
 */
data class LeafCategoryFeedFetchRequest(val storeId: Long,
                                        val categoryId: Long,
                                        val subCategoryId: Long,
                                        val leafCategoryId: Long,
                                        val limit: Int,
                                        val sortType: String?,
                                        val paginationKey: Long,
                                        val clientLocalOffset: Int)
