/*
 * Holds one server response for a feature named CTW, filled by Gson from the JSON keys in each
 * @SerializedName, and makes it Parcelable so it can be passed between Android components.
 * writeToParcel flattens the sixteen fields in constructor order, and CREATOR.createFromParcel
 * reads them back in that same order to rebuild the object. The two methods share no state, but
 * their sequences must match field for field, so any added, removed or reordered property must
 * change both.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every property is nullable and mutable; the defaults apply when a key is absent from the JSON or
 * the constructor is called without it, with errorInSetup starting as false and the rest as null.
 */
data class CTWResponse(
    @SerializedName("backgroundImage")
    @Expose
    var backgroundImage: String? = null,

    @SerializedName("pendingStep")
    @Expose
    var pendingStep: String? = null,

    @SerializedName("collectionId")
    @Expose
    var collectionId: Long? = null,

    @SerializedName("collectionName")
    @Expose
    var collectionName: String? = null,

    @SerializedName("errorTitle")
    @Expose
    var errorTitle: String? = null,

    @SerializedName("errorSubtitle")
    @Expose
    var errorSubtitle: String? = null,

    @SerializedName("errorInSetup")
    @Expose
    var errorInSetup: Boolean? = false,

    @SerializedName("howItWorksImageUrl")
    @Expose
    var howItWorksImageUrl: String? = null,

    @SerializedName("isAppUpdateNeededForCTW")
    @Expose
    var isAppUpdateNeededForCTW: Boolean? = null,

    @SerializedName("numberOfAdsRun")
    @Expose
    var numberOfAdsRun: Long? = null,

    @SerializedName("whatsAppNumber")
    @Expose
    var whatsAppNumber: String? = null,

    @SerializedName("facebookPageName")
    @Expose
    var facebookPageName: String? = null,

    @SerializedName("prePaymentAmount")
    @Expose
    var prePaymentAmount: BigDecimal? = null,

    @SerializedName("razorpayOrderId")
    @Expose
    var razorpayOrderId: String? = null,

    @SerializedName("howItWorksVideoUrl")
    @Expose
    var howItWorksVideoUrl: String? = null,

    @SerializedName("isFacebookTokenValid")
    @Expose
    var isFacebookTokenValid: Boolean? = null
) : Parcelable {

    // Returns 0 because only strings, numbers and a Serializable are written, with no file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable Long and Boolean values are written with a leading presence flag (1 = present, 0 = null)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The mutable nullable properties are copied into locals so the null checks below
        // smart-cast them to non-null for writeLong and the Boolean tests.
        val collectionId = this.collectionId
        val errorInSetup = this.errorInSetup
        val isAppUpdateNeededForCTW = this.isAppUpdateNeededForCTW
        val numberOfAdsRun = this.numberOfAdsRun
        val isFacebookTokenValid = this.isFacebookTokenValid
        dest.writeString(backgroundImage)
        dest.writeString(pendingStep)
        dest.apply {
            if (collectionId != null) {
                writeInt(1)
                writeLong(collectionId)
            } else writeInt(0)
            writeString(collectionName)
            writeString(errorTitle)
            writeString(errorSubtitle)
            // A Boolean takes two ints when present: true writes 1 then 1, false writes 1 then 0,
            // and null writes a single 0.
            if (errorInSetup != null) {
                writeInt(1)
                writeInt(if (errorInSetup) 1 else 0)
            } else writeInt(0)
            writeString(howItWorksImageUrl)
            if (isAppUpdateNeededForCTW != null) {
                writeInt(1)
                writeInt(if (isAppUpdateNeededForCTW) 1 else 0)
            } else writeInt(0)
            if (numberOfAdsRun != null) {
                writeInt(1)
                writeLong(numberOfAdsRun)
            } else writeInt(0)
            writeString(whatsAppNumber)
            writeString(facebookPageName)
            // BigDecimal has no dedicated Parcel method, so it goes through Java serialization and
            // is cast back in createFromParcel.
            writeSerializable(prePaymentAmount)
            writeString(razorpayOrderId)
            writeString(howItWorksVideoUrl)
            if (isFacebookTokenValid != null) {
                writeInt(1)
                writeInt(if (isFacebookTokenValid) 1 else 0)
            } else writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<CTWResponse> {
        override fun createFromParcel(parcel: Parcel): CTWResponse {
            // Arguments are positional and each read consumes exactly what the matching write
            // produced; for a null collectionId the first readInt returns 0, so no readLong runs
            // and the next read is collectionName.
            return CTWResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )
        }

        /**
         * Required by Parcelable.Creator; every slot starts null.
         */
        override fun newArray(size: Int): Array<CTWResponse?> {
            return arrayOfNulls(size)
        }
    }
}
