/*
 * Describes a downloadable font with an optional local fontPath, and writes it to and rebuilds it
 * from a Parcel in one fixed field order.
 */
package com.ixneto.logoGenerator

import android.os.Parcel
import android.os.Parcelable

data class LogoFont(
  val id: Long,
  val fontName: String,
  val fontStyle: String,
  val fontUrl: String,
  var fontPath: String?
) :
    Parcelable {

  /**
   * If the Parcel holds null in any of the three middle strings, the !! throws; only fontPath may
   * be null.
   */
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()!!,
    parcel.readString()
  ) {
  }

  /**
   * The write order must match the constructor's read order.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(id)
    parcel.writeString(fontName)
    parcel.writeString(fontStyle)
    parcel.writeString(fontUrl)
    parcel.writeString(fontPath)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<LogoFont> {
    override fun createFromParcel(parcel: Parcel): LogoFont {
      return LogoFont(parcel)
    }

    override fun newArray(size: Int): Array<LogoFont?> {
      return arrayOfNulls(size)
    }
  }
}
