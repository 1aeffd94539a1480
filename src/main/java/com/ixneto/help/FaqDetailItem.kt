/*
 * Represents an FAQ subtopic and its list of questions; Gson fills it from JSON and it travels as
 * a Parcelable. writeToParcel and the Parcel constructor must agree on the layout: the title, a
 * 1/0 flag for whether the list exists, then the list size and each FaqDetailQuestion written in
 * place. A null list and an empty list stay distinct: null writes only flag 0, while empty writes
 * 1 and then size 0.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FaqDetailItem(
        @SerializedName("faqsubtopictitle") var title: String?=null,
        @SerializedName("faqquicklinks") var questionList: ArrayList<FaqDetailQuestion>?=null
) : Parcelable {
    // Presence flag, then element count, then each question
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let {
                if (it != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<FaqDetailQuestion>(size)
                    // Each question reads itself through its own CREATOR, which consumes exactly
                    // what its writeToParcel produced before the next question starts.
                    repeat(size) { list.add(FaqDetailQuestion.CREATOR.createFromParcel(parcel)) }
                    list
                } else null
            }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Without the flag, the reader could not tell a null list from a size that follows.
        if (questionList != null) {
            parcel.writeInt(1)
            parcel.writeInt(questionList!!.size)
            questionList?.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }

    }

    companion object CREATOR : Parcelable.Creator<FaqDetailItem> {
        override fun createFromParcel(parcel: Parcel): FaqDetailItem {
            return FaqDetailItem(parcel)
        }

        override fun newArray(size: Int): Array<FaqDetailItem?> {
            return arrayOfNulls(size)
        }
    }


}
