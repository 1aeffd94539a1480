/*
 * Pairs a question title with an optional answer, for Gson parsing and Parcel transfer. The answer
 * is written as a 1/0 presence flag, followed by the answer's three strings only when the flag is
 * 1.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FaqDetailQuestion(
        @SerializedName("question") var title: String? = null,
        @SerializedName("answer") var answer: FaqDetailAnswer? = null
        ) : Parcelable {
    /**
     * Reads the title and then the flag. A nonzero flag means FaqDetailAnswer's fields come next,
     * so this order must mirror writeToParcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readInt().let { if (it != 0) FaqDetailAnswer.CREATOR.createFromParcel(parcel) else null }

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Writing 0 for a null answer lets the reader skip reading the answer, so the next
        // object's data is not read as answer strings.
        if (answer != null) {
            parcel.writeInt(1)
            answer?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqDetailQuestion> {
        override fun createFromParcel(parcel: Parcel): FaqDetailQuestion {
            return FaqDetailQuestion(parcel)
        }

        override fun newArray(size: Int): Array<FaqDetailQuestion?> {
            return arrayOfNulls(size)
        }
    }


}
