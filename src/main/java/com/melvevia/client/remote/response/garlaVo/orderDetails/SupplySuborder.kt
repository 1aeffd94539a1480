/*
 * Describes one suborder from an order-details response. Gson reads it from JSON through the
 * @SerializedName keys, and Android components pass it between each other as a Parcelable.
 * writeToParcel writes every constructor property into a Parcel in declaration order.
 * Creator.createFromParcel reads them back in that same order and passes them positionally to the
 * constructor. Nullable primitives, the optional Boolean, the tracking list and the refund details
 * each carry an int prefix that tells the reader whether a value follows, or how many. Any change
 * to the property list must be made in both the writer and the reader at the same position.
 */
package com.melvevia.client.remote.response.garlaVo.orderDetails

import android.os.Parcel
import android.os.Parcelable

import com.melvevia.client.remote.response.earnings.RefundDetails
import com.melvevia.client.remote.response.garlaVo.SupplyHoldOrderInfo
import com.melvevia.client.remote.response.garlaVo.TrackingStatus

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Amounts such as totalPrice, buyerPays and the charges are Long values exactly as received;
 * nothing here converts or checks them. The var properties (rating, reviewImageRequired,
 * holdOrderInfo and the trailing ones) can be reassigned after parsing, and writeToParcel writes
 * whatever value they hold at that moment.
 */
data class SupplySuborder(
    @Expose
    @SerializedName("suborderId")
    val suborderId: Long,
    @Expose
    @SerializedName("storeId")
    val storeId: Long,
    @Expose
    @SerializedName("orderId")
    val orderId: Long,
    @Expose
    @SerializedName("productImageUrl")
    val productImageUrl: String,
    @Expose
    @SerializedName("productName")
    val productName: String,
    @Expose
    @SerializedName("suborderQuantity")
    val suborderQuantity: Int,
    @Expose
    @SerializedName("totalPrice")
    val totalPrice: Long,
    @Expose
    @SerializedName("margin")
    val margin: Long?,
    @Expose
    @SerializedName("buyerPays")
    val buyerPays: Long,
    @Expose
    @SerializedName("wholesalePrice")
    val wholesalePrice: Long,
    @Expose
    @SerializedName("shippingCharge")
    val shippingCharge: Long,
    @Expose
    @SerializedName("couponDiscount")
    val couponDiscount: Long,
    @Expose
    @SerializedName("shop101Credits")
    val shop101Credits: Long,
    @Expose
    @SerializedName("codCharge")
    val codCharge: Long,
    @Expose
    @SerializedName("masterProductCategoryId")
    val masterProductCategoryId: Long,
    @Expose
    @SerializedName("productId")
    val productId: Long,
    @Expose
    @SerializedName("productVariantDesc")
    val productVariantDesc: String,
    @Expose
    @SerializedName("productCode")
    val productCode: String,
    @Expose
    @SerializedName("modeOfPayment")
    val modeOfPayment: String,
    @Expose
    @SerializedName("orderDate")
    val orderDate: String,
    @Expose
    @SerializedName("customerName")
    val customerName: String,
    @Expose
    @SerializedName("customerAddress")
    val customerAddress: String,
    @Expose
    @SerializedName("customerPhone")
    val customerPhone: String,
    @Expose
    @SerializedName("suborderStatus")
    val suborderStatus: String,
    @Expose
    @SerializedName("isRateable")
    val isRateable: Boolean,
    @Expose
    @SerializedName("rating")
    var rating: Int,
    @Expose
    @SerializedName("reviewImageRequired")
    var reviewImageRequired: Boolean,
    @Expose
    @SerializedName("isReturnable")
    val isReturnable: Boolean,
    @Expose
    @SerializedName("nonReturnableCategory")
    val nonReturnableCategory: Boolean,
    @Expose
    @SerializedName("notReturnableErrorTitle")
    val notReturnableErrorTitle: String?,
    @Expose
    @SerializedName("notReturnableErrorMessage")
    val notReturnableErrorMessage: String?,
    @Expose
    @SerializedName("comment")
    val comment: String?,
    @Expose
    @SerializedName("bankAccountVerified")
    val bankAccountVerified: Boolean,
    @Expose
    @SerializedName("supplierName")
    val supplierName: String,
    @Expose
    @SerializedName("showCancelCTA")
    val showCancelCta: Boolean?,
    @Expose
    @SerializedName("couponPaymentType")
    val couponPaymentType: String,
    @Expose
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @Expose
    @SerializedName("subcategoryName")
    val subcategoryName: String? = null,
    @Expose
    @SerializedName("customerPincode")
    val customerPinCode: String? = null,
    @Expose
    @SerializedName("customerCity")
    val customerCity: String? = null,
    @Expose
    @SerializedName("holdOrderInfo")
    var holdOrderInfo: SupplyHoldOrderInfo?,
    @Expose
    @SerializedName("customerShortAddress")
    val customerShortAddress: String,
    @Expose
    @SerializedName("masterProductCategoryName")
    val masterProductCategoryName: String? = null,
    @Expose
    @SerializedName("rvpcancellable")
    val rvpCancellable: Boolean,
    @Expose
    @SerializedName("cancelledDate")
    val cancelledDate: String?,
    @Expose
    @SerializedName("cancellationReason")
    val cancellationReason: String?,
    @Expose
    @SerializedName("rvpRequestDate")
    val rvpRequestDate: String?,
    @Expose
    @SerializedName("rvpReason")
    val rvpReason: String?,
    @Expose
    @SerializedName("rvpComment")
    val rvpComment: String?,
    @Expose
    @SerializedName("returnTillDate")
    val returnTillDate: String?,
    @Expose
    @SerializedName("failedDeliveryReason")
    val failedDeliveryReason: String?,
    @Expose
    @SerializedName("wholesalerRating")
    val wholesalerRating: Float?,
    @Expose
    @SerializedName("wholesalerRatingCount")
    val wholesalerRatingCount: Long?,
    @Expose
    @SerializedName("cancellationComment")
    val cancellationComment: String?,
    @Expose
    @SerializedName("trackingStatuses")
    val trackingStatuses: List<TrackingStatus>,
    @Expose
    @SerializedName("refundDetails")
    var refundDetails: RefundDetails? = null,
    @Expose
    @SerializedName("ndrInstruction")
    var ndrInstruction: String? = null,
    @Expose
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @Expose
    @SerializedName("trackingUrl")
    var trackingUrl: String? = null,
    @Expose
    @SerializedName("trackingNumber")
    var trackingNumber: String? = null,
    @Expose
    @SerializedName("shareMsg")
    var shareMsg: String? = null
) : Parcelable {

    // The Parcel holds no names or types, so position alone ties each value to its property. A
    // single missing or extra write shifts every later read in createFromParcel.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(suborderId)
        parcel.writeLong(storeId)
        parcel.writeLong(orderId)
        // writeString accepts null, but the reader applies !! to productImageUrl, productName and
        // the other non-null String properties. A null held by any of them therefore makes
        // createFromParcel throw a NullPointerException.
        parcel.writeString(productImageUrl)
        parcel.writeString(productName)
        parcel.writeInt(suborderQuantity)
        parcel.writeLong(totalPrice)
        // A nullable Long is stored as a presence flag, followed by the value only when present.
        // For example, margin = 250 writes 1 then 250, while null writes just 0. The reader reads
        // a Long only after it sees a non-zero flag.
        if (margin != null) {
            parcel.writeInt(1)
            parcel.writeLong(margin)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(buyerPays)
        parcel.writeLong(wholesalePrice)
        parcel.writeLong(shippingCharge)
        parcel.writeLong(couponDiscount)
        parcel.writeLong(shop101Credits)
        parcel.writeLong(codCharge)
        parcel.writeLong(masterProductCategoryId)
        parcel.writeLong(productId)
        parcel.writeString(productVariantDesc)
        parcel.writeString(productCode)
        parcel.writeString(modeOfPayment)
        parcel.writeString(orderDate)
        parcel.writeString(customerName)
        parcel.writeString(customerAddress)
        parcel.writeString(customerPhone)
        parcel.writeString(suborderStatus)
        // Booleans are written as the ints 1 or 0, and the reader turns any non-zero int back into
        // true.
        parcel.writeInt(if (isRateable) 1 else 0)
        parcel.writeInt(rating)
        parcel.writeInt(if (reviewImageRequired) 1 else 0)
        parcel.writeInt(if (isReturnable) 1 else 0)
        parcel.writeInt(if (nonReturnableCategory) 1 else 0)
        parcel.writeString(notReturnableErrorTitle)
        parcel.writeString(notReturnableErrorMessage)
        parcel.writeString(comment)
        parcel.writeInt(if (bankAccountVerified) 1 else 0)
        parcel.writeString(supplierName)
        // showCancelCta has three states packed into one or two ints: null gives [0], true gives
        // [1, 1] and false gives [1, 0]. The reader's nested if reverses exactly this layout.
        if (showCancelCta != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (showCancelCta) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(couponPaymentType)
        parcel.writeString(categoryName)
        parcel.writeString(subcategoryName)
        parcel.writeString(customerPinCode)
        parcel.writeString(customerCity)
        // writeSerializable takes a Serializable, so SupplyHoldOrderInfo must implement it. A null
        // is written as a marker, and readSerializable then returns null, which the reader's cast
        // to SupplyHoldOrderInfo? allows.
        parcel.writeSerializable(holdOrderInfo)
        parcel.writeString(customerShortAddress)
        parcel.writeString(masterProductCategoryName)
        parcel.writeInt(if (rvpCancellable) 1 else 0)
        parcel.writeString(cancelledDate)
        parcel.writeString(cancellationReason)
        parcel.writeString(rvpRequestDate)
        parcel.writeString(rvpReason)
        parcel.writeString(rvpComment)
        parcel.writeString(returnTillDate)
        parcel.writeString(failedDeliveryReason)
        // wholesalerRating and wholesalerRatingCount each get their own flag, so one can be
        // present while the other is null.
        if (wholesalerRating != null) {
            parcel.writeInt(1)
            parcel.writeFloat(wholesalerRating)
        } else {
            parcel.writeInt(0)
        }
        if (wholesalerRatingCount != null) {
            parcel.writeInt(1)
            parcel.writeLong(wholesalerRatingCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(cancellationComment)
        // The list gets a count prefix; an empty list writes only 0, and the reader then adds
        // nothing. Elements are written by calling writeToParcel directly, without a class name,
        // so the reader assumes every element is a TrackingStatus.
        parcel.writeInt(trackingStatuses.size)
        for (status in trackingStatuses) {
            status.writeToParcel(parcel, 0)
        }
        // let runs only for a non-null refundDetails and writes 1 followed by its payload;
        // otherwise run writes 0. The branch depends on refundDetails alone. The let block ends
        // with writeToParcel's Unit result, which is non-null, so it never falls through to run.
        refundDetails?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // These five trailing strings are all nullable, so they need no flag and are read back
        // with a plain readString.
        parcel.writeString(ndrInstruction)
        parcel.writeString(statusMessage)
        parcel.writeString(trackingUrl)
        parcel.writeString(trackingNumber)
        parcel.writeString(shareMsg)
    }

    // Returns 0 because none of the written values is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // A named class, instantiated once for the CREATOR field in the companion object.
    class Creator : Parcelable.Creator<SupplySuborder> {
        // Reads the values in the same order as writeToParcel writes them.
        override fun createFromParcel(parcel: Parcel): SupplySuborder {
            // The arguments are positional, so their order must match the constructor's parameter
            // order as well as the write order. If constructor parameters are reordered without
            // updating this list, values go to the wrong properties without any error wherever the
            // types coincide.
            return SupplySuborder(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as SupplyHoldOrderInfo?,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readFloat() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                ArrayList<TrackingStatus>().apply {
                    // Reads the count written before the elements; for 0 the loop body never runs
                    // and the list stays empty.
                    val size = parcel.readInt()
                    // Each pass consumes exactly the bytes that one TrackingStatus.writeToParcel
                    // call produced, so the loop leaves the Parcel positioned at the refundDetails
                    // flag.
                    for (i in 0 until size) {
                        // Looks up TrackingStatus's static CREATOR field by reflection on every
                        // pass. getField throws NoSuchFieldException unless that class exposes a
                        // public CREATOR field. RefundDetails is read after the loop through the
                        // same lookup, behind its presence flag.
                        add((TrackingStatus::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as TrackingStatus)
                    }
                },
                if (parcel.readInt() != 0) (RefundDetails::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as RefundDetails else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Lets Android build typed arrays of this class; every slot starts as null.
         */
        override fun newArray(size: Int): Array<SupplySuborder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplySuborder> = Creator()
    }
}
