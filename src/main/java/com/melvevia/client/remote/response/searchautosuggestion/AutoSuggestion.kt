/*
 * Holds one search suggestion that Gson fills from JSON using the serialized names, and that
 * Android can pass between components as a Parcel. writeToParcel and CREATOR.createFromParcel must
 * handle the seven fields in the same order, with the two booleans stored as ints.
 */
package com.melvevia.client.remote.response.searchautosuggestion

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoSuggestion(@Expose @SerializedName("suggestedText") var suggestedText: String,
                          @Expose @SerializedName("showCategoryTree") var showCategoryTree: Boolean,
                          @Expose @SerializedName("categoryName") var categoryName: String,
                          @Expose @SerializedName("subcategoryName") var subcategoryName: String,
                          @Expose @SerializedName("mastercategoryName") var mastercategoryName: String,
                          @Expose @SerializedName("categoryTree") var categoryTree: String,
                          @Expose @SerializedName("isAutocorrect") var isAutocorrect: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(suggestedText)
        // The boolean goes in as an int, 1 or 0, and createFromParcel reads any nonzero value as
        // true.
        parcel.writeInt(if (showCategoryTree) 1 else 0)
        parcel.writeString(categoryName)
        parcel.writeString(subcategoryName)
        parcel.writeString(mastercategoryName)
        parcel.writeString(categoryTree)
        parcel.writeInt(if (isAutocorrect) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AutoSuggestion> {
        override fun createFromParcel(parcel: Parcel): AutoSuggestion {
            // Reads the fields in exactly the order writeToParcel wrote them; each !! throws if a
            // string slot holds null.
            return AutoSuggestion(parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AutoSuggestion?> {
            return arrayOfNulls(size)
        }
    }
}
