/*
 * Carries one date's support call-back slots, mapped from JSON by Gson key names, and lets Android
 * pass it between components as a Parcel. The Parcel constructor must read fields in the exact
 * order writeToParcel writes them: two strings, then the schedule list, then availability. The
 * nullable list and Boolean each get a leading int marker, so null stays distinct from an empty
 * list or false.
 */
package com.ixneto.help

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SupportCallBackTimeSlotsResponse(
  @SerializedName("date") var date: String? = null,
  @SerializedName("formattedDate") var formattedDate: String? = null,
  @SerializedName("supportSchedule") var supportCallSchedule: ArrayList<SupportCallBackSchedule>? = null,
  @SerializedName("available") var available: Boolean? = null
) : Parcelable {
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.readString(),

    // a non-zero flag is followed by the list size and its items
    parcel.readInt()
        .takeIf { it != 0 }
        ?.let {
          // The size is read only after a non-zero marker. For example, a two-item list is stored
          // as 1, 2, then two schedule records, each read by SupportCallBackSchedule's own
          // CREATOR.
          val size = parcel.readInt()
          ArrayList<SupportCallBackSchedule>(size).apply {
            repeat(size) {
              add(SupportCallBackSchedule.CREATOR.createFromParcel(parcel) as SupportCallBackSchedule)
            }
          }
        },
    parcel.readInt()
        .takeIf { it != 0 }
        ?.let { parcel.readInt() != 0 },
  ) {}

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(date)
    parcel.writeString(formattedDate)

    supportCallSchedule?.let {
      parcel.writeInt(1)
      parcel.writeInt(it.size)
      it.forEach { schedule ->
        schedule.writeToParcel(parcel, 0)
      }
    }
        ?: parcel.writeInt(0)

    // false is written as 1 then 0, and null as a single 0, so the reader consumes a second int
    // only when the marker is non-zero.
    available
        ?.let {
          parcel.writeInt(1)
          parcel.writeInt(if (it) 1 else 0)
        }
        ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SupportCallBackTimeSlotsResponse> {
    override fun createFromParcel(parcel: Parcel): SupportCallBackTimeSlotsResponse =
      SupportCallBackTimeSlotsResponse(parcel)

    override fun newArray(size: Int): Array<SupportCallBackTimeSlotsResponse?> =
      arrayOfNulls(size)
  }
}
