/*
 * Holds the limit and offset used to page a category fetch.
 */
package com.melvevia.client.remote.request

data class CTWProductCategoryRequest(
        val limit: Int,
        val offset: Int
)
