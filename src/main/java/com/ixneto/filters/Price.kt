/*
 * Price range with an optional upper bound, stored as a set element by Filter and written out as
 * JSON and parcel data. equals and hashCode both take in min and max.
 */
package com.ixneto.filters

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class Price(
    @SerializedName("minPrice") val min: Int = 0,
    @SerializedName("maxPrice") var max: Int? = null
) :
    Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                return Price(parcel.readInt(), if (parcel.readInt() != 0) parcel.readInt() else null)
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Price

        if (min != other.min) return false
        if (max != other.max) return false

        return true
    }

    override fun hashCode(): Int {
        var result = min
        result = 31 * result + (max ?: 0)
        return result
    }

    override fun toString(): String {
        // Gson output, such as {"minPrice":100,"maxPrice":500}; a null max is left out under
        // Gson's default settings.
        return Gson().toJson(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        // The argument is evaluated before the outer writeInt runs, so for a set max the flag 1
        // lands first: Price(100, 500) writes 100, 1, 500 and Price(100) writes 100, 0.
        parcel.writeInt(max?.run {
            parcel.writeInt(1)
            this
        } ?: 0)
    }
}
