/*
 * Carries one variant's id, description and discount percentage and makes it Parcelable by hand,
 * so lists of variants can travel in a Bundle.
 */
package app.garlavo.suborder.variant

import android.os.Parcel
import android.os.Parcelable

data class Variant(val variantId: Long, val variantDescription: String, val discountPercentage: Int) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(writeParcel: Parcel, sourceValue: Int) {
        with(writeParcel)
        {
            writeLong(variantId)
            writeString(variantDescription)
            writeInt(discountPercentage)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Variant> = VariantCreator()
    }

    class VariantCreator : Parcelable.Creator<Variant> {
        /**
         * Reads long, string, int in the exact order writeToParcel writes them; a null description
         * throws here.
         */
        override fun createFromParcel(source: Parcel): Variant = Variant(
            source.readLong(),
            source.readString()!!,
            source.readInt()
        )

        override fun newArray(size: Int): Array<Variant?> = arrayOfNulls(size)
    }
}
