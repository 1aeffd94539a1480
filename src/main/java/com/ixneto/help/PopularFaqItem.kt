/*
 * Models a frequently asked question whose answer is a nested object, both filled from JSON
 * through the serialized names and both Parcelable. The outer item writes its question, then an
 * int flag, and then the nested answer's fields only when the flag is 1. Its Parcel constructor
 * reads the same sequence and hands the remaining data to FaqAnswer.CREATOR.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PopularFaqItem(
        @SerializedName("faqquestion")
        var question: String? = null,

        @SerializedName("faqanswer")
        var answer: FaqAnswer? = null) : Parcelable {

    /**
     * A flag of 0 means no answer follows, so answer stays null; any nonzero flag makes FaqAnswer
     * read its three strings next.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readInt().let { if (it != 0) FaqAnswer.CREATOR.createFromParcel(source) else null }
    )

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        if (answer != null) {
            parcel.writeInt(1)
            // FaqAnswer ignores the flags argument and writes title, description and mediaLink in
            // the order its Parcel constructor reads them.
            answer?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    data class FaqAnswer(
            @SerializedName("faqanswertitle")
            var title: String? = null,

            @SerializedName("faqanswerdescription")
            var description: String? = null,

            @SerializedName("faqmedialink")
            var mediaLink: String? = null
    ) : Parcelable {

        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString()
        )

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(title)
                writeString(description)
                writeString(mediaLink)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FaqAnswer> = object : Parcelable.Creator<FaqAnswer> {
                override fun createFromParcel(source: Parcel): FaqAnswer = FaqAnswer(source)
                override fun newArray(size: Int): Array<FaqAnswer?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopularFaqItem> = object : Parcelable.Creator<PopularFaqItem> {
            override fun createFromParcel(source: Parcel): PopularFaqItem = PopularFaqItem(source)
            override fun newArray(size: Int): Array<PopularFaqItem?> = arrayOfNulls(size)
        }
    }
}
