/*
 * Holds the filter lists that Gson reads from a product filter response; a list stays null when
 * its key is absent.
 */
package com.ixneto.productFilters

import com.google.gson.annotations.SerializedName

data class ProductFilterResponse(
        @SerializedName("categories") var categories: ArrayList<ProductCategoryFilter>? = null,
        @SerializedName("priceFilters") var priceFilters: ArrayList<ProductPriceFilter>? = null,
        @SerializedName("quantityFilters") var quantityFilters: ArrayList<ProductQuantityFilter>? = null)
