/*
 * Holds a mutable page name paired with an optional leaf category id.
 */
package com.ixneto

data class CategoryDataModel(var pageName: String,
                             var leafCategoryId: Long?)
