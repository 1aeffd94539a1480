/*
 * Describes a generated logo: ids and values for the image, color and font, plus four optional
 * font and name fields. The logo is written to and rebuilt from a Parcel in one fixed order.
 */
package com.ixneto.logoGenerator

import android.os.Parcel
import android.os.Parcelable

data class LogoImage(
  val id: Long,
  val imageId: Long,
  val image: String,
  val colorId: Long,
  val color: String,
  val fontId: Long,
  val fontUrl: String,
  var fontName: String? = null,
  var fontStyle: String? = null,
  var fontPath: String? = null,
  var name: String? = null
) : Parcelable {

  /**
   * Longs and strings alternate here, so any mismatch with writeToParcel's order misreads every
   * later field. A null in image, color or fontUrl makes the !! throw, while the last four may be
   * null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readLong(),
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readLong(),
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readString()
  )

  /**
   * Any field added must go at the same position here and in the Parcel constructor.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeLong(imageId)
    parcel.writeString(image)
    parcel.writeLong(colorId)
    parcel.writeString(color)
    parcel.writeLong(fontId)
    parcel.writeString(fontUrl)
    parcel.writeString(fontName)
    parcel.writeString(fontStyle)
    parcel.writeString(fontPath)
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LogoImage> {
    override fun createFromParcel(parcel: Parcel): LogoImage {
      return LogoImage(parcel)
    }

    override fun newArray(size: Int): Array<LogoImage?> {
      return arrayOfNulls(size)
    }
  }
}
