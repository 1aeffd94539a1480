/*
 * Carries the wallet payload parsed by Gson: catalogue link, credit-bags flag, banner texts,
 * header image, balance and transaction history, each under a key equal to its property name.
 */
package com.melvevia.client.remote.response

import com.ixneto.wallet.WalletTransactionHistory
import java.math.BigDecimal
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Defaults apply only to Kotlin calls; lacking a no-argument constructor, Gson skips them unless
 * an instance creator is registered, so absent keys stay null.
 */
data class DorraLioResponse(
    @Expose
    @SerializedName("exploreCatalogueCollectionName")
    var exploreCatalogueCollectionName: String?,
    @Expose
    @SerializedName("exploreCatalogueCollectionId")
    var exploreCatalogueCollectionId: Long?,
    @Expose
    @SerializedName("showCreditBagsStrip")
    var showCreditBagsStrip: Boolean?,
    @Expose
    @SerializedName("bannerSubText")
    var bannerSubText: String?="",
    @Expose
    @SerializedName("bannerHeaderText")
    var bannerHeaderText: String?="",
    @Expose
    @SerializedName("bannerText")
    var bannerText: String?="",
    @Expose
    @SerializedName("walletHeaderImageUrl")
    var walletHeaderImageUrl: String?="",
    @Expose
    @SerializedName("walletAmount")
    var walletAmount: BigDecimal?=null,
    @Expose
    @SerializedName("hasBurnedCredits")
    var hasBurnedCredits: Boolean?=null,
    @Expose
    @SerializedName("transactionHistory")
    var transactionHistory: List<WalletTransactionHistory>?=null
)
