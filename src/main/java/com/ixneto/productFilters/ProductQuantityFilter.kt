/*
 * Models one quantity range filter that Gson deserializes and that can be passed between Android
 * components as a Parcelable. The parcel layout is a presence flag and a long for each bound, then
 * the filter text, then the selection as 1 or 0. The Creator must read these in the same order.
 * Because isSelected is transient, Gson skips it, but parceling preserves it.
 */
package com.ixneto.productFilters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductQuantityFilter(
    @SerializedName("minQuantity") var minQuantity: Long? = null,
    @SerializedName("maxQuantity") var maxQuantity: Long? = null,
    @SerializedName("filter") var filter: String? = null,
    @Transient var isSelected: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a flag: 1 when present, 0 when null
        if (minQuantity != null) {
            parcel.writeInt(1)
            parcel.writeLong(minQuantity!!)
        } else {
            parcel.writeInt(0)
        }

        if (maxQuantity != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxQuantity!!)
        } else {
            parcel.writeInt(0)
        }

        // writeString accepts null, and readString gives it back as null, so filter needs no flag
        // of its own.
        parcel.writeString(filter)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProductQuantityFilter> {
        override fun createFromParcel(parcel: Parcel): ProductQuantityFilter {
            val minQuantity = if (parcel.readInt() != 0) parcel.readLong() else null
            val maxQuantity = if (parcel.readInt() != 0) parcel.readLong() else null
            val filter = parcel.readString()
            val isSelected = parcel.readInt() != 0
            return ProductQuantityFilter(minQuantity, maxQuantity, filter, isSelected)
        }

        override fun newArray(size: Int): Array<ProductQuantityFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, the form the framework requires when it
         * recreates the object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProductQuantityFilter> = Creator()
    }
}
