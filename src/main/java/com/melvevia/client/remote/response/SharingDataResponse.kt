/*
 * Holds the data for sharing a catalogue: its name, link, prices, charges, product codes and
 * images, and delivery text. Gson fills it from JSON, and it is passed through Android Parcels by
 * hand. writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * using the same encoding for each. Nullable primitives use a presence flag, nullable objects rely
 * on Parcel's own null handling, and non-null Booleans are written as plain ints.
 */
package com.melvevia.client.remote.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * canShareWebsiteLink and isNonReturnableCategory carry SerializedName but not Expose, so a Gson
 * instance that skips fields without Expose leaves them at their false default.
 */
data class SharingDataResponse constructor(
    @field:Expose @field:SerializedName("catalaogueName") var catalaogueName: String? = null,
    @field:Expose @field:SerializedName("catalogueDescripton") val catalogueDescripton: String? = null,
    @field:Expose @field:SerializedName("catalogueId") val catalogueId: Long? = null,
    @field:Expose @field:SerializedName("catalogueSharingLink") val catalogueSharingLink: String? = null,
    @field:Expose @field:SerializedName("catalogueStartingPrice") val catalogueStartingPrice: BigDecimal? = null,
    @field:Expose @field:SerializedName("cod") val cod: Boolean? = null,
    @field:Expose @field:SerializedName("discountPercentage") val discountPercentage: String? = null,
    @field:Expose @field:SerializedName("numberOfProducts") val numberOfProducts: Int? = null,
    @field:Expose @field:SerializedName("originalPrice") val originalPrice: String? = null,
    @field:Expose @field:SerializedName("pageName") val pageName: String? = null,
    @field:Expose @field:SerializedName("productCodes") val productCodes: List<String>? = null,
    @field:Expose @field:SerializedName("productImageUrls") val productImageUrls: List<String>? = null,
    @field:Expose @field:SerializedName("codCharge") val codCharge: BigDecimal? = null,
    @field:Expose @field:SerializedName("shippingCharge") val shippingCharge: BigDecimal? = null,
    @field:Expose @field:SerializedName("pddOfferText") val pddOfferText: String? = null,
    @field:Expose @field:SerializedName("pddOfferEnabled") val pddOfferEnabled: Boolean = false,
    @field:SerializedName("canShareWebsiteLink") val canShareWebsiteLink: Boolean = false,
    @field:SerializedName("isNonReturnableCategory") val isNonReturnableCategory: Boolean = false,
    @field:Expose @field:SerializedName("dispatchDuration") val dispatchDuration: String? = null
) : Parcelable {

  // Returns 0 because no field holds a file descriptor.
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.apply {
      writeString(catalaogueName)
      writeString(catalogueDescripton)
      // nullable primitives are preceded by a presence flag
      catalogueId.let {
        // catalogueId is a val, so this check smart-casts it to Long for writeLong. A null id
        // writes only the 0 flag, with no long after it.
        if (catalogueId != null) {
          writeInt(1)
          writeLong(catalogueId)
        } else {
          parcel.writeInt(0)
        }
      }
      writeString(catalogueSharingLink)
      // BigDecimal goes through Java serialization, and the reader casts it back with as
      // BigDecimal?, so a null price is read back as null.
      writeSerializable(catalogueStartingPrice)
      // Example: cod = false writes 1 then 0, which is read back as false. cod = null writes a
      // single 0, so the reader returns null and reads no second int.
      cod?.let {
        writeInt(1)
        writeInt(if (cod) 1 else 0)
      } ?: writeInt(0)
      writeString(discountPercentage)
      // This uses the same flag-then-value layout as cod. A null count takes one int, and a
      // present count takes two.
      numberOfProducts?.let {
        writeInt(1)
        writeInt(numberOfProducts)
      } ?: writeInt(0)
      writeString(originalPrice)
      writeString(pageName)
      // A null list is written so that createStringArrayList returns null, and a non-null list is
      // read back as an ArrayList.
      writeStringList(productCodes)
      writeStringList(productImageUrls)
      writeSerializable(codCharge)
      writeSerializable(shippingCharge)
      writeString(pddOfferText)
      // These Booleans are non-null, so each takes one int with no presence flag, and any non-zero
      // int is read as true.
      writeInt(if (pddOfferEnabled) 1 else 0)
      writeInt(if (canShareWebsiteLink) 1 else 0)
      writeInt(if (isNonReturnableCategory) 1 else 0)
      writeString(dispatchDuration)
    }
  }

  // Rebuilds the object from a Parcel and is exposed to the platform through CREATOR.
  class Creator : Parcelable.Creator<SharingDataResponse> {
    override fun createFromParcel(source: Parcel): SharingDataResponse {
      source.apply {
        // The reads must follow writeToParcel's order exactly, because one missing or extra read
        // shifts every later field onto the wrong bytes.
        return SharingDataResponse(
            catalaogueName = readString(),
            catalogueDescripton = readString(),
            catalogueId = if (readInt() == 0) null else readLong(),
            catalogueSharingLink = readString(),
            catalogueStartingPrice = readSerializable() as BigDecimal?,
            cod = if (readInt() == 0) null else readInt() != 0,
            discountPercentage = readString(),
            numberOfProducts = if (readInt() == 0) null else readInt(),
            originalPrice = readString(),
            pageName = readString(),
            productCodes = createStringArrayList(),
            productImageUrls = createStringArrayList(),
            codCharge = readSerializable() as BigDecimal?,
            shippingCharge = readSerializable() as BigDecimal?,
            pddOfferText = readString(),
            pddOfferEnabled = readInt() != 0,
            canShareWebsiteLink = readInt() != 0,
            isNonReturnableCategory = readInt() != 0,
            dispatchDuration = readString()
        )
      }
    }

    /**
     * The platform uses this for typed arrays, and every slot starts out null.
     */
    override fun newArray(size: Int): Array<SharingDataResponse?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SharingDataResponse> = Creator()
  }
}
