/*
 * Models one price range filter that Gson fills from JSON and that can also move between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order: minimum, maximum, filter text, then selection. If they differ, later reads get
 * out of step. isSelected is transient, so Gson neither reads nor writes it, but the parcel keeps
 * it.
 */
package com.ixneto.productFilters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductPriceFilter(
    @SerializedName("minPrice") var minPrice: Long? = null,
    @SerializedName("maxPrice") var maxPrice: Long? = null,
    @SerializedName("filter") var filter: String? = null,
    @Transient var isSelected: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a flag: 1 when present, 0 when null
        if (minPrice != null) {
            parcel.writeInt(1)
            parcel.writeLong(minPrice!!)
        } else {
            parcel.writeInt(0)
        }

        if (maxPrice != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxPrice!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(filter)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProductPriceFilter> {
        override fun createFromParcel(parcel: Parcel): ProductPriceFilter {
            // A zero flag yields null without reading a long. For example, a null minPrice and a
            // maxPrice of 500 are written as 0, then 1 and 500.
            val minPrice = if (parcel.readInt() != 0) parcel.readLong() else null
            val maxPrice = if (parcel.readInt() != 0) parcel.readLong() else null
            val filter = parcel.readString()
            val isSelected = parcel.readInt() != 0
            return ProductPriceFilter(minPrice, maxPrice, filter, isSelected)
        }

        override fun newArray(size: Int): Array<ProductPriceFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which the framework looks up by name when
         * rebuilding the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductPriceFilter> = Creator()
    }
}
