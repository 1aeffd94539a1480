/*
 * Describes one product variant read from JSON through Gson, with prices, stock and cart
 * quantities, and passes it between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the same fields in the same order, or every later read gets
 * the wrong bytes.
 */
package com.ixneto.cart

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Since every parameter has a default, a JSON without a price or quantity key keeps zero, but an
 * explicit JSON null sets a price to null.
 */
data class ProductVariantBriefList(

        @Expose
        @SerializedName("productVariantId")
        var productVariantId: Long? = null,

        @Expose
        @SerializedName("productVariantDescription")
        var productVariantDescription: String? = null,

        @Expose
        @SerializedName("productVariantOriginalPrice")
        private var productVariantOriginalPrice: BigDecimal?= BigDecimal.ZERO,

        @Expose
        @SerializedName("productVariantPrice")
        private var productVariantPrice: BigDecimal?= BigDecimal.ZERO,

        @Expose
        @SerializedName("productVariantQuantity")
        var productVariantQuantity: Long = 0,

        @Expose
        @SerializedName("cartVariantQuantity")
        private var cartVariantQuantity: Long = 0,

        @Expose
        @SerializedName("cartItemId")
        private var cartItemId: Long = 0

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1/0 flag marks whether the nullable id follows
        if (null != productVariantId) {
            parcel.writeInt(1)
            parcel.writeLong(productVariantId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(productVariantDescription)
        // writeSerializable also accepts a null price, which the Creator's cast to BigDecimal?
        // reads back as null.
        parcel.writeSerializable(productVariantOriginalPrice)
        parcel.writeSerializable(productVariantPrice)
        parcel.writeLong(productVariantQuantity)
        parcel.writeLong(cartVariantQuantity)
        parcel.writeLong(cartItemId)
    }

    class Creator : Parcelable.Creator<ProductVariantBriefList> {

        /**
         * The first int decides the id: zero gives null, anything else means a long id follows.
         */
        override fun createFromParcel(`in`: Parcel): ProductVariantBriefList {
            return ProductVariantBriefList(
                productVariantId = if (`in`.readInt() != 0) `in`.readLong() else null,
                productVariantDescription = `in`.readString(),
                productVariantOriginalPrice = `in`.readSerializable() as BigDecimal?,
                productVariantPrice = `in`.readSerializable() as BigDecimal?,
                productVariantQuantity = `in`.readLong(),
                cartVariantQuantity = `in`.readLong(),
                cartItemId = `in`.readLong()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ProductVariantBriefList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductVariantBriefList> = Creator()
    }

}
