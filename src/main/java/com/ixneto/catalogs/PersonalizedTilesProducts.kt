/*
 * Gson model of a product shown in a personalized tile, with prices as BigDecimal to keep decimal
 * amounts exact.
 */
package com.ixneto.catalogs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * Only the credit discount is declared nullable; Gson skips Kotlin null checks, so missing keys
 * can still null other fields.
 */
data class PersonalizedTilesProducts(
    @SerializedName("itemId")
    @Expose
    val itemId: Long,
    @SerializedName("itemImageUrl")
    @Expose
    val itemImageUrl: String,
    @SerializedName("itemName")
    @Expose
    val itemName: String,
    @SerializedName("itemPrice")
    @Expose
    val itemPrice: BigDecimal,
    @SerializedName("itemCreditDiscountAmount")
    @Expose
    val itemCreditDiscountAmount: BigDecimal?,
    @SerializedName("itemFomo")
    @Expose
    val itemFomo: String,
    @SerializedName("itemStrikethroughPrice")
    @Expose
    val itemStrikethroughPrice: BigDecimal,
    @SerializedName("itemProductVariantDescription")
    @Expose
    val itemProductVariantDescription: String
)
