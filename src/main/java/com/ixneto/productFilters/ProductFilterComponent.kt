/*
 * Defines the three filter sections. Each is a singleton with a fixed index from 0 to 2, a label
 * string resource and a mutable count that starts at 0.
 */
package com.ixneto.productFilters

import androidx.annotation.StringRes
import com.ixneto.R

sealed class ProductFilterComponent(val index:Int,@StringRes var display:Int,var count:Int=0) {
    object  Category:ProductFilterComponent(0,R.string.product_filter_categories)
    object Quantity:ProductFilterComponent(1,R.string.product_filter_quantity)
    object Price:ProductFilterComponent(2,R.string.product_filter_price)
    companion object{
        fun values()= arrayListOf(Category,Quantity,Price)
    }

}
