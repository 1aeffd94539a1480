/*
 * Holds a reseller store's metrics and settings as decoded by Gson from JSON: identity and image
 * fields, earnings and suborder totals, store links and feature flags. It has no logic, so callers
 * read the mutable properties and must null-check each one.
 */
package com.melvevia.client.remote.request.SideMenuModels

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every JSON key matches its property name except bestsellerBundleEnabled, which fills
 * isBestsellerBundleEnabled. Every parameter has a default, so a missing key keeps it: null
 * everywhere but false for enableBuildRegularCustomer, while an explicit JSON null still sets
 * null. profileImageId and customDomain are typed Any, so Gson returns a JSON number there as
 * Double.
 */
data class ResellerMetricsModel(
    @SerializedName("storeId")
    @Expose
    var storeId: Long?=null,

    @SerializedName("storeName")
    @Expose
    var storeName: String?=null,

    @SerializedName("name")
    @Expose
    var name: String?=null,

    @SerializedName("profileImageId")
    @Expose
    var profileImageId: Any?=null,

    @SerializedName("profileImageUrl")
    @Expose
    var profileImageUrl: String?=null,

    @SerializedName("thumbnailImageUrl")
    @Expose
    var thumbnailImageUrl: String?=null,

    @SerializedName("totalResellerEarnings")
    @Expose
    var totalResellerEarnings: Int?=null,

    @SerializedName("totalSuborders")
    @Expose
    var totalSuborders: Int?=null,

    @SerializedName("totalResellerEarningsString")
    @Expose
    var totalResellerEarningsString: String?=null,

    @SerializedName("totalSubordersString")
    @Expose
    var totalSubordersString: String?=null,

    @SerializedName("storeHandle")
    @Expose
    var storeHandle: String?=null,

    @SerializedName("customDomain")
    @Expose
    var customDomain: Any?=null,

    @SerializedName("storeLink")
    @Expose
    var storeLink: String?=null,

    @SerializedName("enableBuildRegularCustomer")
    @Expose
    var enableBuildRegularCustomer: Boolean?=false,

    @SerializedName("whatsAppAdsEnabled")
    @Expose
    var whatsAppAdsEnabled: Boolean?=null,

    @SerializedName("bankAccountStatus")
    @Expose
    var bankAccountStatus: String?=null,

    @SerializedName("sellToContactsEnabled")
    @Expose
    var sellToContactsEnabled: Boolean?=null,

    @SerializedName("isOrderOnWhatsapp")
    @Expose
    var isOrderOnWhatsapp:Boolean?=null,

    @SerializedName("isAddWebsiteLink")
    @Expose
    var isAddWebsiteLink:Boolean?=null,

    @SerializedName("orderOnWhatsappFeatureEnabled")
    @Expose
    var orderOnWhatsappFeatureEnabled: Boolean?=null,

    @SerializedName("bestsellerBundleEnabled")
    @Expose
    var isBestsellerBundleEnabled:Boolean?=null

)
