/*
 * Carries filter choices as plain lists rather than keyed maps. Every field defaults to an empty
 * list or false.
 */
package com.ixneto.productFilters

import java.util.ArrayList

data class ProductFilterRequest(var categories: ArrayList<ProductCategoryFilter> = ArrayList(),
                                var priceFilters: ArrayList<ProductPriceFilter> = ArrayList(),
                                var quantityFilters: ArrayList<ProductQuantityFilter> = ArrayList(),
                                var showPinnedProducts: Boolean = false)
