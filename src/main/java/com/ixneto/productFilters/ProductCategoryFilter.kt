/*
 * Holds one category filter option, with Gson field names for JSON and Parcelable support for
 * passing it between Android components. writeToParcel and CREATOR must handle the same fields in
 * the same order. isSelected is @Transient, so Gson skips it, but the parcel still carries it.
 */
package com.ixneto.productFilters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductCategoryFilter(@SerializedName("productCategoryId") var productCategoryId: Long? = null,
                                 @SerializedName("productCategoryName") var productCategoryName: String? = null,
                                 @SerializedName("productCategoryStatus") var productCategoryStatus: String? = null,
                                 @SerializedName("productCount") var productCount: String? = null,
                                 @Transient
                                 var isSelected:Boolean=false) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoryFilter> = object : Parcelable.Creator<ProductCategoryFilter> {
            override fun newArray(size: Int): Array<ProductCategoryFilter?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ProductCategoryFilter {
                // The read order mirrors writeToParcel. A leading 0 restores a null id and reads
                // no long; any nonzero value means the next long is the id.
                return ProductCategoryFilter(productCategoryId = if (source.readInt() != 0) source.readLong() else null,
                        productCategoryName = source.readString(),
                        productCategoryStatus = source.readString(),
                        productCount = source.readString(),
                        isSelected = source.readInt()!=0)
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // presence flag first, then the id itself
        productCategoryId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: run { dest.writeInt(0) }
        dest.writeString(productCategoryName)
        dest.writeString(productCategoryStatus)
        dest.writeString(productCount)
        // Selection is stored as 1 or 0. The reader treats any nonzero int as true.
        dest.writeInt(if (isSelected)1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
