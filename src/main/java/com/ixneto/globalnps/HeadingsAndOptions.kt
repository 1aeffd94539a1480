/*
 * Holds five optional string lists and implements Parcelable by hand, so an instance can be
 * written into and rebuilt from an Android Parcel.
 */
package com.ixneto.globalnps

import android.os.Parcel
import android.os.Parcelable

data class HeadingsAndOptions(
	val Offers: List<String>? = null,
	val Product: List<String>? = null,
	val Delivery: List<String>? = null,
	val Payments: List<String>? = null,
	val Others: List<String>? = null
) : Parcelable {

	/**
	 * Writes the lists in a fixed order; createFromParcel reads them back positionally, so both
	 * orders must stay identical.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeStringList(Offers)
		parcel.writeStringList(Product)
		parcel.writeStringList(Delivery)
		parcel.writeStringList(Payments)
		parcel.writeStringList(Others)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<HeadingsAndOptions> {
		override fun createFromParcel(parcel: Parcel): HeadingsAndOptions {
			// createStringArrayList returns null for a list written as null, so null fields stay
			// null after the round trip.
			return HeadingsAndOptions(
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList(),
				parcel.createStringArrayList()
			)
		}

		override fun newArray(size: Int): Array<HeadingsAndOptions?> {
			return arrayOfNulls(size)
		}
	}

}
