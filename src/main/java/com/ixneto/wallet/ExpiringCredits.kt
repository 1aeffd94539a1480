/*
 * Carries an expiring-credits notice as a Gson-mapped JSON object with a show flag, an expiry
 * time, a title and a description.
 */
package com.ixneto.wallet

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * showExpiringCredits starts as false, while the other fields start as null.
 */
data class ExpiringCredits(
    @SerializedName("showExpiringCredits")
    @Expose
    var showExpiringCredits: Boolean?=false,
    @SerializedName("expiryTime")
    @Expose
    var expiryTime: Long?=null,
    @SerializedName("title")
    @Expose
    var title: String?=null,
    @SerializedName("description")
    @Expose
    var description: String?=null)
