/*
 * Models one FAQ topic, the top of a three-level tree: topic, then subtopics (FaqDetailItem), then
 * questions (FaqDetailQuestion) with their answers. Gson fills it from JSON. As a Parcelable it
 * writes four strings, then the subtopic list as a flag, a size and the items, and each subtopic
 * writes its own questions in turn. Reading walks the same tree in the same order, so a field
 * added on one side must also be added on the other.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FaqListItem(
        @SerializedName("faqtopictitle") var title: String?=null,
        @SerializedName("faqtopicdescription") var description: String?=null,
        @SerializedName("faqtopicimagelink") var imageUrl: String?=null,
        @SerializedName("faqid") var id: String?=null,
        @SerializedName("faqsubtopics") var faqDetailList: ArrayList<FaqDetailItem>? = null
) : Parcelable {
    /**
     * The four strings are read in the same order writeToParcel writes them: title, description,
     * imageUrl, id.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // Presence flag, then element count, then each item
            parcel.readInt().let {
                if (it != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<FaqDetailItem>(size)
                    // Each FaqDetailItem reads its title and its whole nested question list before
                    // the next item begins.
                    repeat(size) { list.add(FaqDetailItem.CREATOR.createFromParcel(parcel)) }
                    list
                } else null
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        parcel.writeString(id)
       if (faqDetailList != null) {
           parcel.writeInt(1)
           // For example, two subtopics are written as 1, then 2, then both items in full, and the
           // reader reads exactly two items back.
           parcel.writeInt(faqDetailList!!.size)
           faqDetailList?.forEach {
               it.writeToParcel(parcel, 0)
           }
       } else {
           parcel.writeInt(0)
       }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FaqListItem> {
        override fun createFromParcel(parcel: Parcel): FaqListItem {
            return FaqListItem(parcel)
        }

        override fun newArray(size: Int): Array<FaqListItem?> {
            return arrayOfNulls(size)
        }
    }


}
