/*
 * Pairs a category number with whether its option is selected; both may be null.
 */
package com.ixneto.categoriesOption

data class SpecificCategoriesOptionModel(
    var categoryNumber: Long? = null,
    var isOptionSelected: Boolean? = null
)
