/*
 * Holds the parsed body of an image-search catalog response: a list of Catalog entries, a
 * paginationKey with optional offset and searchResultCount, and many optional flags, banner URLs,
 * percentages and popup settings. Gson fills it from JSON, matching each property to the key in
 * its SerializedName annotation, and callers read the properties directly.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Since catalogues, paginationKey and isVisenzeSearch have no default, there is no no-argument
 * constructor, so Gson builds the object without running the constructor and the = null defaults
 * are not applied. A key missing from the JSON then leaves the JVM default: a missing catalogues
 * is null despite its non-null type, and a missing paginationKey reads as 0. Expose only matters
 * if the Gson instance excludes fields without it.
 */
data class ImageSearchCatalogsResponse(

    @SerializedName("catalogues")
    @Expose
    val catalogues: List<Catalog>,

    @SerializedName("isDiwaliFestiveOfferEnabled")
    @Expose
    val isDiwaliFestiveOfferEnabled: Boolean? = null,

    @SerializedName("isMinimumPriceAssured")
    @Expose
    val isMinimumPriceAssured: Boolean? = null,

    @SerializedName("isProductReviewPending")
    @Expose
    val isProductReviewPending: Boolean? = null,

    @SerializedName("bannerUrl")
    @Expose
    val bannerUrl: String? = null,

    @SerializedName("bannerUrls")
    @Expose
    val bannerUrls: List<String>? = null,

    @SerializedName("defaultMarginPercentage")
    @Expose
    val defaultMarginPercentage: Int? = null,

    @SerializedName("defaultDiscountPercentage")
    @Expose
    val defaultDiscountPercentage: Int? = null,

    @SerializedName("maxMarginPercentage")
    @Expose
    val maxMarginPercentage: Int? = null,

    @SerializedName("paginationKey")
    @Expose
    val paginationKey: Int,

    @SerializedName("offset")
    @Expose
    val offset: Int? = null,

    @SerializedName("pddOfferEnabled")
    @Expose
    val pddOfferEnabled: Boolean? = null,

    @SerializedName("pddImageLink")
    @Expose
    val pddImageLink: String? = null,

    @SerializedName("isLeaderboardActive")
    @Expose
    val isLeaderboardActive: Boolean? = null,

    @SerializedName("pddOfferStyleCode")
    @Expose
    val pddOfferStyleCode: String? = null,

    @SerializedName("pddOfferText")
    @Expose
    val pddOfferText: String? = null,

    @SerializedName("pddPopupFrequency")
    @Expose
    val pddPopupFrequency: Int? = null,

    @SerializedName("isSupplyBonusActive")
    @Expose
    val isSupplyBonusActive: Boolean? = null,

    @SerializedName("requiresTruecallerReverification")
    @Expose
    val requiresTruecallerReverification: Boolean? = null,

    @SerializedName("showFeedFilterGuide")
    @Expose
    val showFeedFilterGuide: Boolean? = null,

    @SerializedName("ixbeTixBannerList")
    @Expose
    val ixbeTixBannerList: List<String>? = null,

    @SerializedName("productFeedbackPageBannerImageUrl")
    @Expose
    val productFeedbackPageBannerImageUrl: String? = null,

    @SerializedName("imageBase64Hash")
    @Expose
    val imageBase64Hash: String? = null,

    @SerializedName("searchResultCount")
    @Expose
    val searchResultCount: Int? = null,

    @SerializedName("isVisenzeSearch")
    @Expose
    val isVisenzeSearch: Boolean?

)
