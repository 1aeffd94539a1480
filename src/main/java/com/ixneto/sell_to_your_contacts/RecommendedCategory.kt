/*
 * Immutable record pairing a subcategory with its parent category, their names and thumbnail URL.
 */
package com.ixneto.sell_to_your_contacts

data class RecommendedCategory (
    val subProductCategoryId : Long,
    val categoryId : Long,
    val categoryName : String,
    val subProductCategoryName : String,
    val subCategoryThumbnailUrl : String
)
