/*
 * Carries category options read from JSON: flags for website link, WhatsApp ordering, checkout and
 * subscription, plus an image URL, a selected count and a list of category numbers.
 */
package com.ixneto.categoriesOption

import com.google.gson.annotations.SerializedName

/**
 * categoriesList is filled from the JSON key categoriesCount, and each field stays null when its
 * key is absent.
 */
data class CategoriesOptionModel(

    @SerializedName("isAddWebsiteLink") var isAddWebsiteLink: Boolean? = null,
    @SerializedName("isOrderOnWhatsapp") var isOrderOnWhatsapp: Boolean? = null,
    @SerializedName("isOrderViaCheckOut") var isOrderViaCheckOutEnabled: Boolean? = null,
    @SerializedName("isSubscribed") var isSubscribed: Boolean? = null,
    @SerializedName("imageUrl") var imgUrl: String? = null,
    @SerializedName("selectedCategoriesCount") var selectedCategoriesCount: Long? = null,
    @SerializedName("categoriesCount") var categoriesList: ArrayList<Long>? = null,

    )
