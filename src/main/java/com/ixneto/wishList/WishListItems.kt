/*
 * Models one wishlist entry that Gson reads from and writes to JSON under the serialized names.
 */
package com.ixneto.wishList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only the wishlist flag is a var, so it can change after parsing while the id and name stay
 * fixed.
 */
data class WishListItems(
    @SerializedName("catalogueId") @Expose val catalogueId: Long,
    @SerializedName("catalogueName") @Expose val catalogueName: String,
    @SerializedName("addedToWishlist") @Expose var addedToWishList: Boolean,
)
