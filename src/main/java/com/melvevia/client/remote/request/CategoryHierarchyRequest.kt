/*
 * Wraps a single category id for a hierarchy lookup.
 */
package com.melvevia.client.remote.request

data class CategoryHierarchyRequest(
        val categoryId: Long
)
