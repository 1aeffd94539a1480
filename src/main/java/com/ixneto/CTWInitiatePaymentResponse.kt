/*
 * Holds the payment-start reply (payment id, order id, notes, store id), mapped from JSON by Gson
 * and passed between Android components as a Parcelable. writeToParcel writes four values in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must
 * change together. A nullable Long goes as an int flag, followed by the long only when it is
 * present; Strings use writeString/readString.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CTWInitiatePaymentResponse(
    @SerializedName("ctwPaymentId")
    @Expose
    var ctwPaymentId: Long? = null,
    @SerializedName("razorpayOrderId")
    @Expose
    var razorpayOrderId: String? = null,
    @SerializedName("notes")
    @Expose
    var notes: String? = null,
    @SerializedName("storeId")
    @Expose
    var storeId: Long? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CTWInitiatePaymentResponse> = Creator()
    }

    class Creator : Parcelable.Creator<CTWInitiatePaymentResponse> {
        /**
         * Say ctwPaymentId is 42 and storeId is null: the parcel holds 1, 42, the order id, notes,
         * 0. This gives 42 and null, and no long is read after the last 0.
         */
        override fun createFromParcel(parcelIn: Parcel): CTWInitiatePaymentResponse = CTWInitiatePaymentResponse(
            if (parcelIn.readInt() != 0) parcelIn.readLong() else null,
            parcelIn.readString(),
            parcelIn.readString(),
            if (parcelIn.readInt() != 0) parcelIn.readLong() else null
        )
        /**
         * Gives an array of the requested size filled with nulls, for Parcel array reads.
         */
        override fun newArray(size: Int): Array<CTWInitiatePaymentResponse?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (ctwPaymentId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(ctwPaymentId!!) }
        parcel.writeString(razorpayOrderId)
        parcel.writeString(notes)
        // Same flag scheme as ctwPaymentId; adding a field between these lines means updating
        // createFromParcel in the same place.
        if (storeId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(storeId!!) }
    }
}
