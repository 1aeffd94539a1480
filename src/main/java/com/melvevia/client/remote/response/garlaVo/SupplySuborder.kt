/*
 * Holds one supplier suborder as read from a JSON response, with Gson keys given by
 * `@SerializedName`, and lets it travel between Android components as a `Parcelable`.
 * `writeToParcel` writes the properties in constructor order, and the nested `Creator` reads them
 * back in the same sequence, so the two must be edited together. Nullable `Boolean` and `Long`
 * values are each preceded by an int presence flag, the hold-order info goes as a `Serializable`,
 * and tracking statuses go as a count followed by each element's own parcel form. The companion
 * `CREATOR` is what `Parcel` uses to rebuild instances.
 */
package com.melvevia.client.remote.response.garlaVo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Several properties are `var` and can change after parsing, and `equals` and `hashCode` from the
 * data class cover every one of them, including the client-only `tabName`.
 */
data class SupplySuborder(
        @Expose
        @SerializedName("suborderId")
        val suborderId: Long,

        @Expose
        @SerializedName("orderId")
        val orderId: Long,

        @Expose
        @SerializedName("productName")
        val productName: String,

        @Expose
        @SerializedName("trackingUrl")
        val trackingUrl: String,

        @Expose
        @SerializedName("productVariantDesc")
        val productVariantDesc: String,

        @Expose
        @SerializedName("productImageUrl")
        val productImageUrl: String,

        @Expose
        @SerializedName("suborderPrice")
        val suborderPrice: Int,

        @Expose
        @SerializedName("suborderQuantity")
        val suborderQuantity: Int,

        @Expose
        @SerializedName("suborderStatus")
        var suborderStatus: String,

        @Expose
        @SerializedName("productId")
        val productId: Long,
        @Expose
        @SerializedName("productCode")
        val productCode: String,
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
        @SerializedName("outForDeliveryType")
        var outForDeliveryType: Boolean,

        @Expose
        @SerializedName("informed")
        var informed: Boolean?,

        @Expose
        @SerializedName("customerName")
        var customerName: String,

        @Expose
        @SerializedName("modeOfPayment")
        var modeOfPayment: String,

        @Expose
        @SerializedName("orderDate")
        var orderDate: String?,

        @Expose
        @SerializedName("customerPhone")
        var customerPhoneNumber: String?,

        @Expose
        @SerializedName("isHoldOrderType")
        var isHoldOrder: Boolean,

        @Expose
        @SerializedName("trackingNumber")
        var trackingNumber: String,

        @Expose
        @SerializedName("margin")
        var margin: String?,

        @Expose
        @SerializedName("holdOrderInfo")
        var holdOrderInfo: SupplyHoldOrderInfo?,

        @Expose
        @SerializedName("deliveryFailedMsg")
        var deliveryFailedMsg: String?,

        @Expose
        @SerializedName("deliveryRescheduledMsg")
        var deliveryRescheduledMsg: String?,

        @Expose
        @SerializedName("deliveryCancelledMsg")
        var deliveryCancelledMsg: String?,

        @Expose
        @SerializedName("ndrDate")
        var reAttemptDeliveryDate: Long?,

        @Expose
        @SerializedName("ndrInstruction")
        var reAttemptDeliveryInstruction: String?,

        @Expose
        @SerializedName("rvpcancellable")
        var rvpcancellable: Boolean,

        // Not part of the JSON payload; set on the client side only.
        var tabName: String?,

        @Expose
        @SerializedName("statusMessage")
        val statusMessage: String?,

        @Expose
        @SerializedName("shareMsg")
        val shareMsg: String?,

        @Expose
        @SerializedName("trackingStatuses")
        val trackingStatuses: List<TrackingStatus>

) : Parcelable {

    // Returning 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Every write here has a matching read at the same position in `Creator.createFromParcel`;
    // adding, removing or reordering one write without the matching read shifts every value after
    // it.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(suborderId)
        parcel.writeLong(orderId)
        parcel.writeString(productName)
        parcel.writeString(trackingUrl)
        parcel.writeString(productVariantDesc)
        parcel.writeString(productImageUrl)
        parcel.writeInt(suborderPrice)
        parcel.writeInt(suborderQuantity)
        parcel.writeString(suborderStatus)
        parcel.writeLong(productId)
        parcel.writeString(productCode)
        // Booleans go as ints, 1 for true and 0 for false, and the reader treats any nonzero int
        // as true.
        parcel.writeInt(if (isRateable) 1 else 0)
        parcel.writeInt(rating)
        parcel.writeInt(if (reviewImageRequired) 1 else 0)
        parcel.writeInt(if (outForDeliveryType) 1 else 0)
        // A nullable `Boolean` needs three states, so a marker int comes first: `informed = false`
        // writes 1 then 0, while `null` writes only 0, and the reader reads a second int only when
        // the marker is nonzero.
        if (informed != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (informed!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customerName)
        parcel.writeString(modeOfPayment)
        parcel.writeString(orderDate)
        parcel.writeString(customerPhoneNumber)
        parcel.writeInt(if (isHoldOrder) 1 else 0)
        parcel.writeString(trackingNumber)
        parcel.writeString(margin)
        // `holdOrderInfo` is written with Java serialization rather than as a nested parcelable,
        // and `readSerializable` returns null for a null value, so the nullable cast on read
        // covers both cases.
        parcel.writeSerializable(holdOrderInfo)
        parcel.writeString(deliveryFailedMsg)
        parcel.writeString(deliveryRescheduledMsg)
        parcel.writeString(deliveryCancelledMsg)

        // Same presence-flag scheme as `informed`: a date writes 1 followed by the long, and
        // `null` writes a single 0.
        if (reAttemptDeliveryDate != null) {
            parcel.writeInt(1)
            parcel.writeLong(reAttemptDeliveryDate!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(reAttemptDeliveryInstruction)
        parcel.writeInt(if (rvpcancellable) 1 else 0)
        // `tabName` is parceled even though it is not exposed to JSON, so a value set on the
        // client survives being passed through a `Parcel`.
        parcel.writeString(tabName)
        parcel.writeString(statusMessage)
        parcel.writeString(shareMsg)
        // The list length is written first so the reader knows how many records follow; with two
        // statuses this writes 2, then two `TrackingStatus` records back to back.
        parcel.writeInt(trackingStatuses.size)
        for (trackingStatus in trackingStatuses) {
            trackingStatus.writeToParcel(parcel, 0)
        }
    }

    // Rebuilds a `SupplySuborder` by reading values positionally, in exactly the order
    // `writeToParcel` wrote them.
    class Creator : Parcelable.Creator<SupplySuborder> {
        override fun createFromParcel(parcel: Parcel): SupplySuborder {
            // Constructor arguments are positional, so each read lines up with one property. The
            // `!!` reads match the non-null `String` properties, which `writeToParcel` always
            // writes as non-null.
            return SupplySuborder(
                    parcel.readLong(),
                    parcel.readLong(),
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
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as SupplyHoldOrderInfo?,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    ArrayList<TrackingStatus>().also { list ->
                        repeat(parcel.readInt()) {
                            // The `TrackingStatus` creator is fetched by reflection from its
                            // static `CREATOR` field, which must exist as a public static field.
                            // Each element consumes exactly the bytes its own `writeToParcel`
                            // produced, so the loop stays aligned.
                            list.add((TrackingStatus::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as TrackingStatus)
                        }
                    }
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as `Parcelable.Creator`
         * requires.
         */
        override fun newArray(i: Int): Array<SupplySuborder?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplySuborder> = Creator()
    }
}
