/*
 * Models a wallet rewards popup payload that Gson fills from JSON, grouping a credit amount, a
 * list of popup entries and expiring-credit data.
 */
package com.melvevia.client.remote.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.wallet.ExpiringCredits
import com.ixneto.wallet.ExpiringCreditsDetails
import com.ixneto.wallet.PopupListModel

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON leaves its property
 * null.
 */
data class WalletRewardsPopupResponse(

    @Expose
    @SerializedName("amount")
    var amount: Int?=null,

    @Expose
    @SerializedName("popupList")
    var popupList: List<PopupListModel>?=null,

    @Expose
    @SerializedName("expiringCredits")
    var expiringCredits: ExpiringCredits?=null,

    @Expose
    @SerializedName("expiryCreditDetails")
    var expiryCreditDetails: ExpiringCreditsDetails?=null
)
