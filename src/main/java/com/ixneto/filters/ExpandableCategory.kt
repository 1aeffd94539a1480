/*
 * Category tree node with mutable expand and select flags; only a null child list, not an empty
 * one, makes it a leaf.
 */
package com.ixneto.filters

data class ExpandableCategory(
    val id: String, val name: String, val categories: ArrayList<ExpandableCategory>? = null,
    var parent: String? = null,
    var parentName: String? = null,
    var isExpanded: Boolean = false,
    var isSelected: Boolean = false
) {
    fun isLeaf(): Boolean {
        return categories == null
    }
}
