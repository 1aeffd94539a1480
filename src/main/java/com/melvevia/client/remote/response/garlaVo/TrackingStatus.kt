/*
 * Parcelable tracking step with a status, an optional date, a color and an icon; @Parcelize
 * generates the parcel code.
 */
package com.melvevia.client.remote.response.garlaVo

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TrackingStatus(
    val status: String,
    val date: String?,
    val color: String,
    val icon: String
) : Parcelable
