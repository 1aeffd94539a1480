/*
 * Parcelable buyer contact and share details that can travel between Android components.
 */
package com.ixneto.droppedoffbuyercart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DroppedOffBuyerIntentData(
    var abandonerId: Long,
    var countryCode: String,
    var deviceId: String,
    var phoneNumber: String,
    var shareLink: String,
    var shareSmsMessage: String
) : Parcelable
