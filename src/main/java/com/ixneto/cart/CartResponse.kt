/*
 * Carries a cart's server response (items, tax, shipping, coupon, store, credit and locally
 * computed totals) as one object that Gson fills from JSON keys and that can cross Android
 * component boundaries as a Parcelable. Parcel writing and reading form a pair: writeToParcel
 * emits every field in a fixed order, and the private Parcel constructor reads them back in that
 * same order. Each nullable Long, Int or Boolean gets a 1/0 presence marker in front of it.
 * Nullable BigDecimal and String values instead rely on the Parcel's own null handling, and the
 * cart items are delegated to CartItem's own parcel code.
 */
package com.ixneto.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and an instance
 * built that way keeps these defaults for any JSON key that is missing. The last seven properties
 * have no Gson annotations; they are still written to and restored from the parcel.
 */
data class CartResponse(@SerializedName("cartItems") @Expose var cartItems: List<CartItem>? = null,
                   @SerializedName("totalTax") @Expose val totalTax: BigDecimal? = null,
                   @SerializedName("shippingCharges") @Expose val shippingCharges: BigDecimal? = null,
                   @SerializedName("shippingDiscountCharges") @Expose val shippingDiscountCharges: BigDecimal? = null,
                   @SerializedName("shippingChargesIncludingDiscount") @Expose val shippingChargesIncludingDiscount: BigDecimal? = null,
                   @SerializedName("codCharges") @Expose val codCharges: BigDecimal? = null,
                   @SerializedName("status") @Expose val status: String? = null,

                   @SerializedName("maxMarginPercentage") @Expose val maxMarginPercentage: Long? = null,
                   @SerializedName("totalOriginalCartSum") @Expose val totalOriginalCartSum: BigDecimal? = null,
                   @SerializedName("totalItemDiscount") @Expose val totalItemDiscount: BigDecimal? = null,
                   @SerializedName("totalWholesaleCartSum") @Expose val totalWholesaleCartSum: BigDecimal? = null,
                   @SerializedName("totalWholesaleCartDiscount") @Expose val totalWholesaleCartDiscount: BigDecimal? = null,
                   @SerializedName("totalCouponDiscount") @Expose val totalCouponDiscount: BigDecimal? = null,
                   @SerializedName("totalCouponDiscountToShow") @Expose val totalCouponDiscountToShow: BigDecimal? = null,
                   @SerializedName("totalSum") @Expose val totalSum: BigDecimal? = null,
                   @SerializedName("totalDiscountForSlabChangeForGST") @Expose val totalDiscountForSlabChangeForGST: BigDecimal? = null,

                   @SerializedName("storeId") @Expose val storeId: Long? = null,
                   @SerializedName("storeName") @Expose val storeName: String? = null,
                   @SerializedName("storeHandle") @Expose val storeHandle: String? = null,
                   @SerializedName("storePhone") @Expose val storePhone: String? = null,
                   @SerializedName("storeEmail") @Expose val storeEmail: String? = null,
                   @SerializedName("minBillValue") @Expose val minBillValue: BigDecimal? = null,


                   @SerializedName("couponId") @Expose val couponId: Long? = null,
                   @SerializedName("couponCode") @Expose val couponCode: String? = null,
                   @SerializedName("hasDiscountCrossedResellMargin") @Expose val hasDiscountCrossedResellMargin: Boolean? = null,
                   @SerializedName("couponType") @Expose val couponType: String? = null,
                   @SerializedName("couponPaymentType") @Expose val couponPaymentType: String? = null,
                   @SerializedName("switchScreenForCoupon") @Expose val switchScreenForCoupon: Boolean? = null,


                   @SerializedName("totalCreditsAvailable") @Expose val totalCreditsAvailable: BigDecimal = BigDecimal(0),
                   @SerializedName("creditsApplied") @Expose val creditsApplied: Boolean = false,
                   @SerializedName("maxCreditPercentage") @Expose val maxCreditPercentage: Long? = null,
                   @SerializedName("maxCreditcap") @Expose val maxCreditcap: BigDecimal? = null,
                   @SerializedName("shop101Coupon") @Expose var shop101Coupon: Boolean = false,
                   @SerializedName("offerValidity") @Expose var offerValidity: String? = null,

                   @SerializedName("newUser") @Expose var isNewUser: Boolean = false,

                   var isCouponAppliedOnEarnings: Boolean = false,

                   var localTotalProductPrice: BigDecimal = BigDecimal.ZERO,
                   var totalCartProductCharges: BigDecimal = BigDecimal.ZERO,
                   var totalMargin: BigDecimal = BigDecimal.ZERO,

                   var couponDiscountPercentage: Int? = null,
                   var couponCap: Int? = null,
                   var couponEndDate: String? = null) : Parcelable {

    // Kotlin evaluates these arguments left to right, so each read consumes the Parcel in exactly
    // the order writeToParcel wrote it. Moving, adding or removing one argument without the
    // matching write shifts every later read onto the wrong bytes.
    private constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) {
                mutableListOf<CartItem>().apply {
                    // The item count is written just before the items, so this read must come
                    // before them; a count of 0 yields an empty list, not null, because the
                    // presence marker was 1.
                    repeat(parcel.readInt()) {
                        // Each item is rebuilt by CartItem's CREATOR, which must consume exactly
                        // what CartItem.writeToParcel produced, or the reads for the following
                        // cart fields go out of step.
                        add(CartItem.CREATOR.createFromParcel(parcel))
                    }
                }
            } else null,
            if (parcel.readInt() != 0) parcel.readSerializable() as BigDecimal else null,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),

            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,


            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,

            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // A nullable Boolean takes two ints: the marker and then the value. Null is stored
                // as [0], true as [1, 1] and false as [1, 0], so all three states survive the
                // round trip.
                parcel.readInt() != 0
            } else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // Same three-state decoding as hasDiscountCrossedResellMargin, for
                // switchScreenForCoupon.
                parcel.readInt() != 0
            } else null,

            parcel.readSerializable() as BigDecimal,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readSerializable() as BigDecimal?,
            parcel.readInt() != 0,
            parcel.readString(),

            parcel.readInt() != 0,
            parcel.readInt() != 0,

            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,
            parcel.readSerializable() as BigDecimal,

            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        // Returns 0, meaning no field here holds a file descriptor.
        return 0
    }

    // The write order below is the wire format that the private constructor reads back. Any field
    // change must be made in both places, at the same position.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a list of two items is written as 1, 2 and then each item's own data; a null
        // list is written as the single int 0.
        if (cartItems != null) {
            parcel.writeInt(1)
            parcel.writeInt(cartItems!!.size)
            for (cartItem in cartItems!!) {
                cartItem.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

        // totalTax carries an explicit marker, while the BigDecimal fields that follow are passed
        // to writeSerializable directly. The constructor mirrors both styles, so neither may
        // change on its own.
        if (totalTax != null) {
            parcel.writeInt(1)
            parcel.writeSerializable(totalTax)
        } else {
            parcel.writeInt(0)
        }
        // writeSerializable accepts null and readSerializable then returns null, which is why
        // these nullable fields need no presence marker.
        parcel.writeSerializable(shippingCharges)
        parcel.writeSerializable(shippingDiscountCharges)
        parcel.writeSerializable(shippingChargesIncludingDiscount)
        parcel.writeSerializable(codCharges)
        parcel.writeString(status)

        // A nullable Long is written as a marker followed by the value, so 0 never gets confused
        // with null.
        if (maxMarginPercentage != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxMarginPercentage)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(totalOriginalCartSum)
        parcel.writeSerializable(totalItemDiscount)
        parcel.writeSerializable(totalWholesaleCartSum)
        parcel.writeSerializable(totalWholesaleCartDiscount)
        parcel.writeSerializable(totalCouponDiscount)
        parcel.writeSerializable(totalCouponDiscountToShow)
        parcel.writeSerializable(totalSum)
        parcel.writeSerializable(totalDiscountForSlabChangeForGST)

        if (storeId != null) {
            parcel.writeInt(1)
            parcel.writeLong(storeId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(storeName)
        parcel.writeString(storeHandle)
        parcel.writeString(storePhone)
        parcel.writeString(storeEmail)
        parcel.writeSerializable(minBillValue)


        if (couponId != null) {
            parcel.writeInt(1)
            parcel.writeLong(couponId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(couponCode)

        // The Boolean is written as an int after a presence marker, giving the three states the
        // constructor decodes.
        if (hasDiscountCrossedResellMargin != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (hasDiscountCrossedResellMargin) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(couponType)
        parcel.writeString(couponPaymentType)
        if (switchScreenForCoupon != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (switchScreenForCoupon) 1 else 0)
        } else {
            parcel.writeInt(0)
        }

        // This property is non-null with a default of 0, so it is written without a marker, and
        // the constructor casts the read value to a non-null BigDecimal.
        parcel.writeSerializable(totalCreditsAvailable)
        parcel.writeInt(if (creditsApplied) 1 else 0)

        if (maxCreditPercentage != null) {
            parcel.writeInt(1)
            parcel.writeLong(maxCreditPercentage)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(maxCreditcap)

        // Non-null Booleans are written as a single 1 or 0 with no presence marker.
        parcel.writeInt(if (shop101Coupon) 1 else 0)
        parcel.writeString(offerValidity)

        parcel.writeInt(if (isNewUser) 1 else 0)
        parcel.writeInt(if (isCouponAppliedOnEarnings) 1 else 0)

        // These three non-null totals are written without markers and are read back with non-null
        // casts.
        parcel.writeSerializable(localTotalProductPrice)
        parcel.writeSerializable(totalCartProductCharges)
        parcel.writeSerializable(totalMargin)

        // A nullable Int uses the same marker-then-value layout as the nullable Long fields.
        if (couponDiscountPercentage != null) {
            parcel.writeInt(1)
            parcel.writeInt(couponDiscountPercentage!!)
        } else {
            parcel.writeInt(0)
        }

        if (couponCap != null) {
            parcel.writeInt(1)
            parcel.writeInt(couponCap!!)
        } else {
            parcel.writeInt(0)
        }

        // This is the last value written and matches the final readString in the constructor.
        parcel.writeString(couponEndDate)

    }

    // The Android framework calls this factory to rebuild a CartResponse from a Parcel or to size
    // an array of them.
    class Creator : Parcelable.Creator<CartResponse> {
        override fun createFromParcel(parcel: Parcel): CartResponse {
            return CartResponse(parcel)
        }

        override fun newArray(size: Int): Array<CartResponse?> {
            // Returns an array of the requested size with every slot null; the framework fills it
            // afterwards.
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartResponse> = Creator()
    }

}
