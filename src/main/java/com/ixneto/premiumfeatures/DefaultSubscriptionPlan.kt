/*
 * Holds one subscription plan offer: its prices, discount and commission figures, display texts,
 * and optional card-selection, coupon and service values. Gson maps the annotated JSON keys to
 * fields, and Parcelable lets the plan be passed between Android components. writeToParcel writes
 * the fields in a fixed order, and Creator.createFromParcel reads them back in that same order.
 * The two lists must therefore always change together. Nullable primitives are written as an int
 * presence flag followed by the value, and BigDecimal values go through Java serialization.
 */
package com.ixneto.premiumfeatures

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * mutable isCardSelected and coupon fields. Two plans that differ only in selection or coupon
 * state are therefore unequal.
 */
data class DefaultSubscriptionPlan(
    @SerializedName("subscriptionPlanId")
    var subscriptionPlanId: Long,

    @SerializedName("upfrontCharge")
    var upfrontCharge: BigDecimal,

    @SerializedName("perSubscriptionUpfrontCharge")
    var perSubscriptionUpfrontCharge: BigDecimal,

    @SerializedName("perSubscriptionDiscount")
    var perSubscriptionDiscount: BigDecimal,

    @SerializedName("numberOfSubscriptions")
    var numberOfSubscriptions: Int,

    @SerializedName("subscriptionPeriodInDays")
    var subscriptionPeriodInDays: Long,

    @SerializedName("commissionPercentagePerOrder")
    var commissionPercentagePerOrder: BigDecimal,

    @SerializedName("deductionCap")
    var deductionCap: BigDecimal,

    @SerializedName("pricing")
    var pricing: String,

    @SerializedName("pricingDescription")
    var pricingDescription: String,

    @SerializedName("experienceDescription")
    var experienceDescription: String,

    @SerializedName("popupText")
    var popupText: String,

    @SerializedName("gratificationText")
    var gratificationText: String,

    @SerializedName("active")
    var active: Boolean,

    @SerializedName("ctaText")
    var ctaText: String,

    @SerializedName("paymentMode")
    var paymentMode: String,

    @SerializedName("shareMessage")
    var shareMessage: String,

    @SerializedName("referralDiscount")
    var referralDiscount: BigDecimal?,

    var isCardSelected: Boolean? = null,

    var couponId: Long?,

    var couponCode: String?,

    val upfrontChargeWithCouponDisCount: Long,

    val actualUpFrontCharge: Long,

    val couponDiscountPercentage: Long,

    val couponDiscountAmount: Long,

    val appliedText: String,

    val title: String?,

    val iconUrl: String?,

    val subscriptionServiceId: Long?
) : Parcelable {

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // The order of writes here is the parcel format. Inserting, removing or reordering a write
    // shifts every later read in Creator.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(subscriptionPlanId)
        // writeSerializable keeps BigDecimal's exact value and scale. The reader casts the result
        // back with as BigDecimal.
        parcel.writeSerializable(upfrontCharge)
        parcel.writeSerializable(perSubscriptionUpfrontCharge)
        parcel.writeSerializable(perSubscriptionDiscount)
        parcel.writeInt(numberOfSubscriptions)
        parcel.writeLong(subscriptionPeriodInDays)
        parcel.writeSerializable(commissionPercentagePerOrder)
        parcel.writeSerializable(deductionCap)
        parcel.writeString(pricing)
        parcel.writeString(pricingDescription)
        parcel.writeString(experienceDescription)
        parcel.writeString(popupText)
        parcel.writeString(gratificationText)
        // The reader treats any non-zero int as true.
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeString(ctaText)
        parcel.writeString(paymentMode)
        parcel.writeString(shareMessage)
        // This is the only nullable BigDecimal. A null is written as a null serializable,
        // readSerializable returns null, and the nullable cast accepts it, so no presence flag is
        // needed.
        parcel.writeSerializable(referralDiscount)
        // Three states are encoded. For example, null writes just 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (isCardSelected != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isCardSelected == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // The flag is written before the value. The reader reads the long only when the flag is
        // non-zero, which keeps the two sides aligned.
        if (couponId != null) {
            couponId?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        } else {
            parcel.writeInt(0)

        }
        // writeString accepts null and readString returns it, so the nullable strings need no
        // flag.
        parcel.writeString(couponCode)
        // These four amounts are non-null Longs and are always written, with no flag.
        parcel.writeLong(upfrontChargeWithCouponDisCount)
        parcel.writeLong(actualUpFrontCharge)
        parcel.writeLong(couponDiscountPercentage)
        parcel.writeLong(couponDiscountAmount)
        parcel.writeString(appliedText)
        parcel.writeString(title)
        parcel.writeString(iconUrl)
        // This uses the same flag-then-long scheme as couponId and is the last value in the
        // parcel.
        if (subscriptionServiceId != null) {
            subscriptionServiceId?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    // String fields declared non-null are read with !!, so a parcel holding a null in one of those
    // slots makes construction throw.
    class Creator : Parcelable.Creator<DefaultSubscriptionPlan> {
        /**
         * Kotlin evaluates named arguments in the order they are written at the call site. The
         * textual order below is therefore the read order and must match writeToParcel.
         */
        override fun createFromParcel(parcelIn: Parcel) = DefaultSubscriptionPlan(
            subscriptionPlanId = parcelIn.readLong(),
            upfrontCharge = parcelIn.readSerializable() as BigDecimal,
            perSubscriptionUpfrontCharge = parcelIn.readSerializable() as BigDecimal,
            perSubscriptionDiscount = parcelIn.readSerializable() as BigDecimal,
            numberOfSubscriptions = parcelIn.readInt(),
            subscriptionPeriodInDays = parcelIn.readLong(),
            commissionPercentagePerOrder = parcelIn.readSerializable() as BigDecimal,
            deductionCap = parcelIn.readSerializable() as BigDecimal,
            pricing = parcelIn.readString()!!,
            pricingDescription = parcelIn.readString()!!,
            experienceDescription = parcelIn.readString()!!,
            popupText = parcelIn.readString()!!,
            gratificationText = parcelIn.readString()!!,
            active = parcelIn.readInt() != 0,
            ctaText = parcelIn.readString()!!,
            paymentMode = parcelIn.readString()!!,
            shareMessage = parcelIn.readString()!!,
            referralDiscount = parcelIn.readSerializable() as BigDecimal?,
            isCardSelected = if (parcelIn.readInt() != 0) parcelIn.readInt() != 0 else null,
            couponId = if (parcelIn.readInt() != 0) parcelIn.readLong() else null,
            couponCode = parcelIn.readString(),
            upfrontChargeWithCouponDisCount = parcelIn.readLong(),
            actualUpFrontCharge = parcelIn.readLong(),
            couponDiscountPercentage = parcelIn.readLong(),
            couponDiscountAmount = parcelIn.readLong(),
            appliedText = parcelIn.readString()!!,
            title = parcelIn.readString(),
            iconUrl = parcelIn.readString(),
            subscriptionServiceId = if (parcelIn.readInt() != 0) parcelIn.readLong() else null
        )

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator requires for
         * typed arrays.
         */
        override fun newArray(size: Int) = arrayOfNulls<DefaultSubscriptionPlan?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DefaultSubscriptionPlan> = Creator()
    }
}
