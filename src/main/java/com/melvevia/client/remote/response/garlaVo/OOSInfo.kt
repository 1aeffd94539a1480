/*
 * Describes a product's identifiers and its category levels from JSON; every field is nullable
 * with a null default, so any missing key simply stays null.
 */
package com.melvevia.client.remote.response.garlaVo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OOSInfo(
    @Expose
    @SerializedName("productId")
    val productId: Long? = null,
    @Expose
    @SerializedName("storeId")
    val storeId: Long? = null,
    @Expose
    @SerializedName("masterProductCategoryId")
    val masterProductCategoryId: Long? = null,
    @Expose
    @SerializedName("subCategoryId")
    val subCategoryId: Long? = null,
    @Expose
    @SerializedName("categoryId")
    val categoryId: Long? = null,
    @Expose
    @SerializedName("catalogueId")
    val catalogueId: Long? = null,
    @Expose
    @SerializedName("categoryName")
    val categoryName: String? = null,
    @Expose
    @SerializedName("subCategoryName")
    val subCategoryName: String? = null,
    @Expose
    @SerializedName("masterProductCategoryName")
    val masterProductCategoryName: String? = null,
)
