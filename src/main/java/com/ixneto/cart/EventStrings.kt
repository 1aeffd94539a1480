/*
 * Pairs an SDK name with an event name, parcelable via @Parcelize.
 */
package com.ixneto.cart

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class EventStrings(val sdk: String, val eventName: String) : Parcelable
