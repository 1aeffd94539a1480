/*
 * Holds the applied product filters: category, quantity and price filter maps keyed by Int, plus a
 * pinned-products flag. The maps are @Transient, so Gson serializes only showPinnedProducts, while
 * the parcel carries all four fields. writeToParcel writes each map as a presence flag, a size and
 * then key/value pairs, in the order categories, quantity, price, then the flag. createFromParcel
 * reads them back in exactly that order and hands each value to that type's CREATOR, so the two
 * methods must change together.
 */
package com.ixneto.productFilters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductFilter(@Transient
                         var categories: HashMap<Int, ProductCategoryFilter>? = HashMap(),
                         @Transient
                         var quantityFilters: HashMap<Int, ProductQuantityFilter>? = HashMap(),
                         @Transient
                         var priceFilters: HashMap<Int, ProductPriceFilter>? = HashMap(),
                         @SerializedName("showPinnedProducts")
                         var showPinnedProducts: Boolean = false) : Parcelable {

    companion object {
        const val DATA = "APPLIED_FILTER"


        @JvmField
        val CREATOR: Parcelable.Creator<ProductFilter> = object : Parcelable.Creator<ProductFilter> {
            override fun newArray(size: Int): Array<ProductFilter?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ProductFilter {
                // Starts from the default instance, whose maps are empty, then replaces each map
                // with the parceled one or null.
                return ProductFilter().apply {
                    // A 0 flag means the map was null when written, so null comes back rather than
                    // an empty map. An empty map is written as flag 1 and size 0 and returns
                    // empty.
                    this.categories = if (source.readInt() != 0) {
                        val length = source.readInt()
                        HashMap<Int, ProductCategoryFilter>(length).apply {
                            (0 until length).forEach {
                                // Each entry is its int key followed by the value's fields inline.
                                // The value's CREATOR consumes exactly what its writeToParcel
                                // wrote, which keeps the next key aligned.
                                this[source.readInt()] = ProductCategoryFilter.CREATOR.createFromParcel(source)
                            }
                        }
                    } else {
                        null
                    }
                    this.quantityFilters = if (source.readInt() != 0) {
                        val length = source.readInt()
                        HashMap<Int, ProductQuantityFilter>(length).apply {
                            (0 until length).forEach {
                                this[source.readInt()] = ProductQuantityFilter.CREATOR.createFromParcel(source)
                            }
                        }
                    } else {
                        null
                    }
                    this.priceFilters = if (source.readInt() != 0) {
                        val length = source.readInt()
                        HashMap<Int, ProductPriceFilter>(length).apply {
                            (0 until length).forEach {
                                this[source.readInt()] = ProductPriceFilter.CREATOR.createFromParcel(source)
                            }
                        }
                    } else {
                        null
                    }
                    this.showPinnedProducts=source.readInt()!=0
                }
            }

        }
    }

    /**
     * Returns true when any of the three maps is non-null and non-empty. showPinnedProducts does
     * not count as an applied filter.
     */
    fun areFiltersApplied(): Boolean {
        return isCategoryFilterApplied() || isPriceFilterApplied() || isQuantityFilterApplied()
    }

    fun clearFilter() {
        // Null maps stay null, and showPinnedProducts is left unchanged.
        this.categories?.clear()
        this.priceFilters?.clear()
        this.quantityFilters?.clear()
    }

    fun isCategoryFilterApplied() = !categories.isNullOrEmpty()
    fun isPriceFilterApplied() = !priceFilters.isNullOrEmpty()
    fun isQuantityFilterApplied() = !quantityFilters.isNullOrEmpty()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Example: categories {3 -> c} writes 1, 1, 3 and then c's fields. A null map writes only
        // 0.
        categories?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(category in it){
                dest.writeInt(category.key)
                // Values are written inline, not through writeParcelable, so no class name is
                // stored. Reading depends on the fixed section order.
                category.value.writeToParcel(dest,0)
            }
        } ?: run { dest.writeInt(0) }
        quantityFilters?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(filter in it){
                dest.writeInt(filter.key)
                filter.value.writeToParcel(dest,0)
            }
        } ?: run { dest.writeInt(0) }
        priceFilters?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for(filter in it){
                dest.writeInt(filter.key)
                filter.value.writeToParcel(dest,0)
            }

        } ?: run { dest.writeInt(0) }
        dest.writeInt(if (showPinnedProducts)1 else 0)
    }
}
