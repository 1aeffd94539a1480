/*
 * Sub-category entry from JSON (id, name, image URL, recommended flag) that is also Parcelable. It
 * adds isRadioButtonSelected, which has no Gson annotations. writeToParcel and
 * Creator.createFromParcel must keep the same slot order. The nullable Long and Boolean are
 * preceded by a presence int, and every Boolean is stored as an int 1 or 0.
 */
package com.ixneto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CTWProductCategoryResponse(
    @SerializedName("subCategoryId")
    @Expose
    var subCategoryId: Long? = null,
    @SerializedName("subCategoryName")
    @Expose
    var subCategoryName: String? = null,
    @SerializedName("imageUrl")
    @Expose
    var imageUrl: String? = null,
    @SerializedName("recommended")
    @Expose
    var recommended: Boolean? = null,
    var isRadioButtonSelected: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CTWProductCategoryResponse> = Creator()
    }

    class Creator : Parcelable.Creator<CTWProductCategoryResponse> {
        override fun createFromParcel(parcelIn: Parcel): CTWProductCategoryResponse = CTWProductCategoryResponse(
            if (parcelIn.readInt() == 0) null else {
                parcelIn.readLong()
            }, parcelIn.readString(), parcelIn.readString(), if (parcelIn.readInt() == 0) null else {
                // For recommended = false the parcel holds 1 then 0, so the flag says present and
                // 0 becomes false. Null leaves a single 0, and no second int is read.
                parcelIn.readInt() != 0
            }, parcelIn.readInt()!=0)
        override fun newArray(size: Int): Array<CTWProductCategoryResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        if (subCategoryId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(subCategoryId!!) }
        parcel.writeString(subCategoryName)
        parcel.writeString(imageUrl)
        if (recommended == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (recommended!!) 1 else 0) }
        // isRadioButtonSelected cannot be null, so it is written as a bare int with no presence
        // flag, which is why the reader takes a single int.
        parcel.writeInt(if (isRadioButtonSelected) 1 else 0)
    }
}
