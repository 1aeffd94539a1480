/*
 * Holds four nullable call-to-action strings, mapped to JSON keys by Gson annotations, and makes
 * them Parcelable. writeToParcel writes the fields in declaration order, and the nested Creator
 * rebuilds an instance by reading them in that same order.
 */
package com.ixneto.welrorel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TemplateData(
    @SerializedName("ctaAction") @Expose
    var ctaAction: String? = null,
    @SerializedName("ctaName") @Expose
    var ctaName: String? = null,
    @SerializedName("ctaNameGratification") @Expose
    var ctaNameGratification: String? = null,
    @SerializedName("ctaIconUrl") @Expose
    var ctaIconUrl: String? = null
) : Parcelable {

    /**
     * Nulls are written as well, so each of the four slots is always present in the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ctaAction)
        parcel.writeString(ctaName)
        parcel.writeString(ctaNameGratification)
        parcel.writeString(ctaIconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TemplateData> {
        /**
         * The arguments are evaluated left to right, matching the write order from ctaAction to
         * ctaIconUrl.
         */
        override fun createFromParcel(parcel: Parcel): TemplateData {
            return TemplateData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TemplateData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateData> = Creator()
    }
}
