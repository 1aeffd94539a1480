/*
 * Holds three nullable hold strings, mapped to JSON keys by Gson annotations, and makes them
 * Parcelable. writeToParcel flattens them in a fixed order, and the Creator, published as CREATOR,
 * reads them back in that order.
 */
package com.ixneto.welrorel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SupplyHoldOrderInfo(
    @SerializedName("reasonForHold") @Expose
    val reasonForHold: String?,
    @SerializedName("alertTextForHold") @Expose
    val alertTextForHold: String?,
    @SerializedName("messageTemplate") @Expose
    val messageTemplate: String?
) : Parcelable {

    /**
     * createFromParcel reads positionally, so reordering these writes would silently swap fields
     * on restore.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(reasonForHold)
        parcel.writeString(alertTextForHold)
        parcel.writeString(messageTemplate)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SupplyHoldOrderInfo> {
        override fun createFromParcel(parcel: Parcel): SupplyHoldOrderInfo {
            return SupplyHoldOrderInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SupplyHoldOrderInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupplyHoldOrderInfo> = Creator()
    }
}
