/*
 * Carries one product variant's quantity, prices, margins, commission, status and identifiers as
 * Gson reads and writes them, with each property bound to the JSON key of the same name.
 */
package com.ixneto.catalogProducts

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks a key leaves that
 * property null, and the all-default constructor gives Gson a no-argument constructor. The Expose
 * marks only matter when Gson is built to skip unmarked fields. Long properties such as
 * discountPercentage fail to parse a fractional JSON number like 12.5, while Double properties
 * accept it.
 */
data class ProductVariant(
    @SerializedName("productVariantId") @Expose var productVariantId: Long? = null,
    @SerializedName("productId") @Expose var productId: Long? = null,
    @SerializedName("productVariantQuantity") @Expose var productVariantQuantity: Long? = null,
    @SerializedName("productVariantOriginalPrice") @Expose var productVariantOriginalPrice: Double? = null,
    @SerializedName("productVariantPrice") @Expose var productVariantPrice: Double? = null,
    @SerializedName("productVariantDescription") @Expose var productVariantDescription: String? = null,
    @SerializedName("productVariantStatus") @Expose var productVariantStatus: String? = null,
    @SerializedName("productVariantWholesaleSellingPrice") @Expose var productVariantWholesaleSellingPrice: Double? = null,
    @SerializedName("productVariantWholesaleCostPrice") @Expose var productVariantWholesaleCostPrice: Double? = null,
    @SerializedName("productVariantShop101Commission") @Expose var productVariantShop101Commission: Double? = null,
    @SerializedName("parentVariantId") @Expose var parentVariantId: Long? = null,
    @SerializedName("productVariantRevisedWholesaleCostPrice") @Expose var productVariantRevisedWholesaleCostPrice: Long? = null,
    @SerializedName("productVariantSellerMargin") @Expose var productVariantSellerMargin: Double? = null,
    @SerializedName("discountPercentage") @Expose var discountPercentage: Long? = null,
    @SerializedName("productVariantRevisedWholesaleCostPriceForGSTCalculation") @Expose var productVariantRevisedWholesaleCostPriceForGSTCalculation: Double? = null,
    @SerializedName("productVariantSKUId") @Expose var productVariantSKUId: String? = null,
    @SerializedName("productVariantMRPPrice") @Expose var productVariantMRPPrice: Double? = null,
)
