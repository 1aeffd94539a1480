/*
 * Carries one help-page section (its title, position, optional cards and contact texts) across
 * Android Parcels. writeToParcel writes the fields in a fixed order, storing the card list as a
 * presence flag, then a count, then each card. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.ixneto.dash101HelpPage

import android.os.Parcel
import android.os.Parcelable

data class HelpPageResponse(
    val sectionTitle: String,
    val position: Int,
    val cards: List<HelpPageListItemResponse>?,
    val timingText: String?,
    val ctaText: String?,
    val phoneNumber: String?,
    val emailAddress: String?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<HelpPageResponse> = object : Parcelable.Creator<HelpPageResponse> {
            override fun createFromParcel(source: Parcel): HelpPageResponse {
                return HelpPageResponse(source)
            }

            override fun newArray(size: Int): Array<HelpPageResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads must mirror writeToParcel step for step because a Parcel has no field names, so one
     * misplaced read shifts every later value.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        if(source.readInt() != 0){
            val size = source.readInt()
            ArrayList<HelpPageListItemResponse>(size).apply {
                // Each card is rebuilt by its own CREATOR, which consumes exactly what that card's
                // writeToParcel wrote.
                for (index in 0 until size) add(HelpPageListItemResponse.CREATOR.createFromParcel(source)!!)
            }
        } else {
            null
        },
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionTitle)
        dest.writeInt(position)
        // 1 marks a present card list, 0 a null one
        if(cards != null){
            dest.writeInt(1)
            dest.writeInt(cards.size)
            for(card in cards){
                card.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(timingText)
        dest.writeString(ctaText)
        dest.writeString(phoneNumber)
        dest.writeString(emailAddress)
    }
}
