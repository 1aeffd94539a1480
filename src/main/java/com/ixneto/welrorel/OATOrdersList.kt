/*
 * Holds one suborder's details as read from JSON by Gson and lets that record pass between Android
 * components as a Parcel. The data class carries the fields. writeToParcel flattens them in a
 * fixed sequence, and the Parcel constructor, reached through the CREATOR companion, reads them
 * back in that same sequence. Nullable numbers, the nullable Boolean and the nested hold-order
 * info each sit behind an int presence flag, so a null value is still null after the trip.
 */
package com.ixneto.welrorel

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys differ from the property names: "customerPhone" fills customerPhoneNumber,
 * "ndrDate" fills reAttemptDeliveryDate and "isHoldOrderType" fills isHoldOrder. Renaming a
 * property leaves parsing unchanged, but changing a SerializedName value changes which JSON key is
 * read.
 */
data class OATOrdersList(
    @SerializedName("orderId")
    @Expose
    var orderId: Long? = null,
    @SerializedName("suborderId")
    @Expose
    var suborderId: Long? = null,
    @SerializedName("productName")
    @Expose
    val productName: String,
    @SerializedName("trackingUrl")
    @Expose
    val trackingUrl: String,
    @SerializedName("productVariantDesc")
    @Expose
    val productVariantDesc: String,
    @SerializedName("productImageUrl")
    @Expose
    val productImageUrl: String,
    @SerializedName("suborderPrice")
    @Expose
    val suborderPrice: Int,
    @SerializedName("suborderQuantity")
    @Expose
    val suborderQuantity: Int,
    @SerializedName("suborderStatus")
    @Expose
    var suborderStatus: String,
    @SerializedName("productId")
    @Expose
    val productId: Long,
    @SerializedName("productCode")
    @Expose
    val productCode: String,
    @SerializedName("isRateable")
    @Expose
    val isRateable: Boolean,
    @SerializedName("rating")
    @Expose
    var rating: Int,
    @SerializedName("reviewImageRequired")
    @Expose
    var reviewImageRequired: Boolean,
    @SerializedName("outForDeliveryType")
    @Expose
    var outForDeliveryType: Boolean,
    @SerializedName("informed")
    @Expose
    var informed: Boolean?,
    @SerializedName("customerName")
    @Expose
    var customerName: String,
    @SerializedName("modeOfPayment")
    @Expose
    var modeOfPayment: String,
    @SerializedName("orderDate")
    @Expose
    var orderDate: String,
    @SerializedName("customerPhone")
    @Expose
    var customerPhoneNumber: String?,
    @SerializedName("isHoldOrderType")
    @Expose
    var isHoldOrder: Boolean,
    @SerializedName("trackingNumber")
    @Expose
    var trackingNumber: String,
    @SerializedName("margin")
    @Expose
    var margin: String?,
    @SerializedName("holdOrderInfo")
    @Expose
    var holdOrderInfo: SupplyHoldOrderInfo?,
    @SerializedName("deliveryFailedMsg")
    @Expose
    var deliveryFailedMsg: String?,
    @SerializedName("deliveryRescheduledMsg")
    @Expose
    var deliveryRescheduledMsg: String?,
    @SerializedName("deliveryCancelledMsg")
    @Expose
    var deliveryCancelledMsg: String?,
    @SerializedName("ndrDate")
    @Expose
    var reAttemptDeliveryDate: Long?,
    @SerializedName("ndrInstruction")
    @Expose
    var reAttemptDeliveryInstruction: String?,
    @SerializedName("rvpcancellable")
    @Expose
    var rvpCancellable: Boolean
) : Parcelable {

    // Reads fields in exactly the order writeToParcel writes them, so adding, removing or
    // reordering a field in only one of the two shifts every later read. Each readString()!!
    // throws if that slot holds a null string, so only the properties declared String? can carry
    // null through the parcel.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(), //rating
        parcel.readInt() != 0, //reviewImageRequired
        parcel.readInt() != 0, //outForDeliveryType
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0, //isHoldOrder
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else SupplyHoldOrderInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readInt() != 0 //rvp cancellable
    )

    // Booleans are written as the ints 1 or 0, and the constructor turns them back with != 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For an orderId of 42 this writes 1 then 42. For null it writes only 0, so the reader
        // sees 0 and never calls readLong.
        if (orderId != null) {
            parcel.writeInt(1)
            parcel.writeLong(orderId!!)
        } else parcel.writeInt(0)

        if (suborderId != null) {
            parcel.writeInt(1)
            parcel.writeLong(suborderId!!)
        } else parcel.writeInt(0)

        parcel.writeString(productName)
        parcel.writeString(trackingUrl)
        parcel.writeString(productVariantDesc)
        parcel.writeString(productImageUrl)
        parcel.writeInt(suborderPrice)
        parcel.writeInt(suborderQuantity)
        parcel.writeString(suborderStatus)
        parcel.writeLong(productId)
        parcel.writeString(productCode)
        parcel.writeInt(if (isRateable) 1 else 0)
        parcel.writeInt(rating)
        parcel.writeInt(if (reviewImageRequired) 1 else 0)
        parcel.writeInt(if (outForDeliveryType) 1 else 0)
        // Keeps all three states apart: null writes 0, true writes 1 then 1, and false writes 1
        // then 0.
        if (informed == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (informed!!) 1 else 0)
        }
        parcel.writeString(customerName)
        parcel.writeString(modeOfPayment)
        parcel.writeString(orderDate)
        parcel.writeString(customerPhoneNumber)
        parcel.writeInt(if (isHoldOrder) 1 else 0)
        parcel.writeString(trackingNumber)
        parcel.writeString(margin)

        // The nested object's own fields follow its presence flag inline.
        // SupplyHoldOrderInfo.CREATOR in the constructor must read exactly as much as its
        // writeToParcel writes here, or every later field is misread.
        if (holdOrderInfo != null) {
            parcel.writeInt(1)
            holdOrderInfo!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        parcel.writeString(deliveryFailedMsg)
        parcel.writeString(deliveryRescheduledMsg)
        parcel.writeString(deliveryCancelledMsg)

        // Uses the same flag-then-long scheme as orderId, so a missing date stays null instead of
        // turning into 0.
        if (reAttemptDeliveryDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(reAttemptDeliveryDate!!)
        } else parcel.writeInt(0)

        parcel.writeString(reAttemptDeliveryInstruction)
        parcel.writeInt(if (rvpCancellable) 1 else 0)
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Android looks up this object through the static CREATOR field when it unparcels the class,
    // so it must keep that name.
    companion object CREATOR : Parcelable.Creator<OATOrdersList> {
        override fun createFromParcel(parcel: Parcel): OATOrdersList {
            return OATOrdersList(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null. It is used when an array of
         * this type is read from a parcel.
         */
        override fun newArray(size: Int): Array<OATOrdersList?> {
            return arrayOfNulls(size)
        }
    }
}
