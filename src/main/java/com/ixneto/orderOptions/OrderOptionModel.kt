/*
 * Holds order-option settings that Gson maps to and from JSON. Every property is nullable and
 * starts as null, so a key missing from the JSON leaves its property null.
 */
package com.ixneto.orderOptions

import com.google.gson.annotations.SerializedName

/**
 * Three property names differ from their JSON keys: imgUrl is "imageUrl",
 * isOrderViaCheckOutEnabled is "isOrderViaCheckOut" and categoriesCountList is "categoriesCount".
 * Rename those properties freely, but edit a SerializedName value only if the JSON changes.
 */
data class OrderOptionModel(

         @field:[SerializedName("isAddWebsiteLink")]
         var isAddWebsiteLink: Boolean? = null,

         @field:[SerializedName("isOrderOnWhatsapp")]
         var isOrderOnWhatsapp: Boolean? = null,

         @field:[SerializedName("isOrderViaCheckOut")]
         var isOrderViaCheckOutEnabled: Boolean? = null,

         @field:[SerializedName("imageUrl")]
         var imgUrl: String? = null,

         @field:[SerializedName("selectedCategoriesCount")]
         var selectedCategoriesCount: Long? = null,

         @field:[SerializedName("isSubscribed")]
         var isSubscribed: Boolean? = null,

        @field:[SerializedName("categoriesCount")]
         var categoriesCountList: ArrayList<Long>? = null


)
