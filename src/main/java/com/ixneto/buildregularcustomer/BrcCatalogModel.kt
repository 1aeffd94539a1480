package com.ixneto.buildregularcustomer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixneto.catalogs.Tag

/**
 * A catalog recommended for one buyer: the catalog's share details with the buyer it is meant for. Gson fills it from
 * the build-regular-customer and sell-to-contacts responses; `shared` is set on the device once the seller shares it.
 */
data class BrcCatalogModel(
        @SerializedName("catalogueId") @Expose var catalogueId: Long? = null,
        @SerializedName("catalogueName") @Expose var catalogueName: String? = null,
        @SerializedName("catalogueDescription") @Expose var catalogueDescription: String? = null,
        @SerializedName("catalogueCoverUrl") @Expose var catalogueCoverUrl: String? = null,
        @SerializedName("productImageUrls") @Expose var productImageUrls: List<String>? = null,
        @SerializedName("numberOfProducts") @Expose var numberOfProducts: Int? = null,
        @SerializedName("originalPrice") @Expose var originalPrice: Double? = null,
        @SerializedName("catalogueRating") @Expose var catalogueRating: Float? = null,
        @SerializedName("defaultCatalogueMargin") @Expose var defaultCatalogueMargin: Double? = null,
        @SerializedName("discountPercentage") @Expose var discountPercentage: Double? = null,
        @SerializedName("shippingChargeForGSTCalculation") @Expose var shippingChargeForGSTCalculation: Float? = null,
        @SerializedName("fakeShippingPrice") @Expose var fakeShippingPrice: Float? = null,
        @SerializedName("codChargeForGSTCalculation") @Expose var codChargeForGSTCalculation: Float? = null,
        @SerializedName("cod") @Expose var cod: Boolean? = null,
        @SerializedName("isNonReturnableCategory") @Expose var isNonReturnableCategory: Boolean = false,
        @SerializedName("showRealImagesTag") @Expose var showRealImagesTag: Boolean? = null,
        @SerializedName("categoryName") @Expose var categoryName: String? = null,
        @SerializedName("creditMultiplierCategoryName") @Expose var creditMultiplierCategoryName: String = "",
        @SerializedName("tag") @Expose var tag: Tag? = null,
        @SerializedName("buyerName") @Expose var buyerName: String? = null,
        @SerializedName("buyerPhone") @Expose var buyerPhone: String? = null,
        @SerializedName("buyerUserId") @Expose var buyerUserId: Long? = null,
        @SerializedName("buyerRecoSetId") @Expose var buyerRecoSetId: Long? = null,
        @SerializedName("profiledContactId") @Expose var profiledContactId: Long? = null,
        @SerializedName("contactGender") @Expose var contactGender: String? = null,
        @SerializedName("contactSubcategoryIds") @Expose var contactSubcategoryIds: List<Long>? = null,
        @SerializedName("lastOrderedProductName") @Expose var lastOrderedProductName: String? = null,
        @SerializedName("addedOnString") @Expose var addedOnString: String? = null,
        @SerializedName("shared") @Expose var shared: Boolean? = false
)
