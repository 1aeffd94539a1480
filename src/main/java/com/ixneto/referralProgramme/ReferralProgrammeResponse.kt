/*
 * Carries the referral programme reply parsed by Gson. Each @SerializedName fixes the JSON key, so
 * a property can be renamed without changing the wire format. Text, links and lists are nullable,
 * and counts are Long.
 */
package com.ixneto.referralProgramme

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.ShareTrackableMessage

/**
 * Only shareTrackableMessage lacks a default, so Kotlin generates no no-arg constructor. Every
 * other default equals the JVM zero value for its type.
 */
data class ReferralProgrammeResponse(

    @SerializedName("referralCode")
    @Expose
    var referralCode: String? = null,

    @SerializedName("shareLink")
    @Expose
    var shareLink: String? = null,

    @SerializedName("refereeCount")
    @Expose
    var refereeCount: Long = 0,

    @SerializedName("uniqueShareCount")
    @Expose
    var uniqueShareCount: Long = 0,

    @SerializedName("bannerUrl")
    @Expose
    var bannerUrl: String? = null,

    @SerializedName("hasAppliedCode")
    @Expose
    var hasAppliedCode: Boolean = false,

    @SerializedName("isPlanActive")
    @Expose
    var isPlanActive: Boolean = false,

    @SerializedName("isEligible")
    @Expose
    var isEligible: Boolean = false,

    @SerializedName("isReferrer")
    @Expose
    var isReferrer: Boolean = false,

    @SerializedName("trialPlanText")
    @Expose
    var trialPlanText: String? = null,

    @SerializedName("shareText")
    @Expose
    var shareText: String? = null,

    @SerializedName("howItWorks")
    @Expose
    var howItWorks: List<String>? = null,

    @SerializedName("shareTrackableMessage")
    @Expose
    val shareTrackableMessage: ShareTrackableMessage?
)
