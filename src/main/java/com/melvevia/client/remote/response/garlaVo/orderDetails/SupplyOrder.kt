/*
 * Carries an order's money totals and its suborders, decoded by Gson and passed between Android
 * components as a Parcelable. The nine Long totals are written and read in one fixed order,
 * followed by the suborder list as a count and then each suborder's own parcel form. The Parcel
 * constructor reads back exactly what writeToParcel writes, so adding or reordering a field means
 * changing both together. SupplySuborder's reader must also consume exactly what its writer emits,
 * or every later suborder is read from the wrong position.
 */
package com.melvevia.client.remote.response.garlaVo.orderDetails

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupplyOrder(

        @SerializedName("orderId")
        @Expose
        val orderId: Long,

        @SerializedName("totalWholesalePrice")
        @Expose
        val totalWholesalePrice: Long,

        @SerializedName("totalShippingCharge")
        @Expose
        val totalShippingCharge: Long,

        @SerializedName("totalCouponDiscount")
        @Expose
        val totalCouponDiscount: Long,

        @SerializedName("totalShop101Credits")
        @Expose
        val totalShop101Credits: Long,

        @SerializedName("totalCodCharge")
        @Expose
        val totalCodCharge: Long,

        @SerializedName("totalPrice")
        @Expose
        val totalPrice: Long,

        @SerializedName("totalMargin")
        @Expose
        val totalMargin: Long,

        @SerializedName("totalBuyerPays")
        @Expose
        val totalBuyerPays: Long,

        @SerializedName("suborderDetailsForResellersList")
        @Expose
        val suborderDetailsForResellersList: MutableList<SupplySuborder>
):Parcelable {
    /**
     * Arguments are read positionally, so the nth readLong fills the nth Long property in
     * declaration order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        // count followed by the suborders, written without per-item markers
        MutableList(parcel.readInt()) { SupplySuborder.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeLong(totalWholesalePrice)
        parcel.writeLong(totalShippingCharge)
        parcel.writeLong(totalCouponDiscount)
        parcel.writeLong(totalShop101Credits)
        parcel.writeLong(totalCodCharge)
        parcel.writeLong(totalPrice)
        parcel.writeLong(totalMargin)
        parcel.writeLong(totalBuyerPays)
        // The size goes first so the reader knows how many suborders to build. An empty list
        // writes only 0 and reads back as an empty mutable list.
        parcel.writeInt(suborderDetailsForResellersList.size)
        for (suborder in suborderDetailsForResellersList) {
            suborder.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this to rebuild instances and arrays. newArray returns an array of the
     * requested size with every slot null.
     */
    companion object CREATOR : Parcelable.Creator<SupplyOrder> {
        override fun createFromParcel(parcel: Parcel): SupplyOrder {
            return SupplyOrder(parcel)
        }

        override fun newArray(size: Int): Array<SupplyOrder?> {
            return arrayOfNulls(size)
        }
    }
}
