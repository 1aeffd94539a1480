/*
 * Models one page of popular catalogs together with settings sent alongside them. These include
 * offer banner image, text and style code, a popup frequency, a default margin percentage and a
 * banner list. It also carries flags for pending product reviews, out-for-delivery orders and
 * rtoAwareness, plus a paginationKey for paging.
 */
package com.melvevia.client.remote.response

import com.ixneto.catalogs.BannerItem
import com.ixneto.catalogs.Catalog

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only ixbeTixBannerList is nullable. catalogues is a var, so it can be replaced after parsing.
 * The false defaults on the last two fields apply when the class is built through its Kotlin
 * constructor.
 */
data class PopularCatalogsListResponse(
        @Expose @SerializedName("statusCode") val statusCode: String,
        @Expose @SerializedName("message") val message: String,
        @Expose @SerializedName("catalogues") var catalogues: List<Catalog>,
        @Expose @SerializedName("paginationKey") val paginationKey: Long,
        @Expose @SerializedName("pddImageLink") val pddImageLink: String,
        @Expose @SerializedName("pddOfferEnabled") val pddOfferEnabled: Boolean,
        @Expose @SerializedName("pddPopupFrequency") val pddPopupFrequency: Int,
        @Expose @SerializedName("pddOfferText") val pddOfferText: String,
        @Expose @SerializedName("pddOfferStyleCode") val pddOfferStyleCode: String,
        @Expose @SerializedName("ixbeTixBannerList") val ixbeTixBannerList: List<BannerItem>?,
        @Expose @SerializedName("defaultMarginPercentage") val defaultMarginPercentage: Int,
        @Expose @SerializedName("isProductReviewPending") val isProductReviewPending: Boolean,
        @Expose @SerializedName("outForDeliveryOrders") val outForDeliveryOrders: Boolean = false,
        @Expose @SerializedName("rtoAwareness") val rtoAwareness: Boolean = false
)
