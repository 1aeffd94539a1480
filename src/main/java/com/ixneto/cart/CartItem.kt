/*
 * Holds one cart line's product, price, shipping, store and reseller data; Gson fills it from JSON
 * and Android passes it between components as a Parcelable. The Parcel constructor rebuilds an
 * instance by reading values in exactly the order writeToParcel writes them, so the primary
 * constructor, the Parcel constructor and writeToParcel must change together, field for field.
 * Nullable longs and booleans and the variant list are preceded by an int presence flag.
 * BigDecimal values travel as Serializable, and non-null booleans travel as 1/0 ints. CREATOR
 * exposes the Parcel constructor to the framework.
 */
package com.ixneto.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Every constructor parameter has a default, so the JVM class also gets a no-argument constructor.
 * Two properties are bound to the differently named JSON keys "soldBy" and "newUser".
 */
data class CartItem(
    var cartItemId: Long = 0,
    var cartItemThumbnail: Long = 0,
    var productDescription: String? = null,
    var productPrice: BigDecimal = BigDecimal.ZERO,
    var productId: Long = 0,
    var parentProductId: Long? = 0,
    var productCode: String? = null,
    var productName: String? = null,
    var productNameWithoutCode: String? = null,
    var productOriginalPrice: BigDecimal = BigDecimal.ZERO,
    var productQuantity: BigDecimal = BigDecimal.ZERO,
    @SerializedName("soldBy") var productSoldBy: String? = null,
    var productSyncStatus: Boolean? = null,
    var productVariantId: Long = 0,
    var productVariantDescription: String = "",
    var productVariantBriefList: MutableList<ProductVariantBriefList>? = null,
    var codCharge: BigDecimal = BigDecimal.ZERO,
    var shippingCharge: BigDecimal = BigDecimal.ZERO,
    var shippingDiscount: BigDecimal = BigDecimal.ZERO,
    var storeId: Long = 0,
    var storeName: String? = null,
    var discountPercentage: Long = 0,
    var availableQuantity: Long = 0,
    var resellerMargin: BigDecimal = BigDecimal.ZERO,
    var thumbnailUrl: String? = null,
    var couponDiscountPrice: BigDecimal = BigDecimal.ZERO,
    var creditsApplied: BigDecimal = BigDecimal.ZERO,
    var isNonReturnableCategory: Boolean = false,
    var categoryName: String? = null,
    var subCategoryName: String? = null,
    var masterProductCategoryName: String? = null,
    var minPrice: BigDecimal? = BigDecimal.ZERO,
    var maxPrice: BigDecimal? = BigDecimal.ZERO,
    val mrp: BigDecimal? = BigDecimal.ZERO,
    var brandedProduct: Boolean = false,
    var catalogueId: Long? = 0,
    var customerPrice: BigDecimal = BigDecimal.ZERO,
    var isCanShowTooltip: Boolean = false,
    var resellerProductId: Long? = null,
    var localProductPrice: BigDecimal = BigDecimal.ZERO,
    var localProductTotal: BigDecimal = BigDecimal.ZERO,
    var localProductMargin: BigDecimal = BigDecimal.ZERO,
    var showCreditAppliedLayout: Boolean = false,
    var offerValidity: String? = null,
    @SerializedName("newUser") var isNewUser: Boolean = false,
    var skuId: Long? = null
) : Parcelable, CartAdpaterItemsImpl {
    // The arguments are positional and follow the primary constructor's order, so each read has to
    // line up with the matching write below. For example, if parentProductId was null, only the
    // int 0 was written; the flag check then yields null and skips the readLong, so productCode
    // reads the next string.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal,
        parcel.readLong(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
        if (parcel.readInt() != 0) 0 != parcel.readInt() else null,
        parcel.readLong(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) {
            // Rebuilt only when the presence flag was non-zero; a zero flag restores null rather
            // than an empty list.
            val list: MutableList<ProductVariantBriefList> = mutableListOf()
            // The element count comes first, so a written size of 0 gives an empty list, which
            // stays distinct from null.
            val size = parcel.readInt()
            for (r in 0 until size) {
                // Each element consumes exactly the bytes its own CREATOR reads, which leaves the
                // parcel positioned at codCharge after the loop.
                list.add(ProductVariantBriefList.CREATOR.createFromParcel(parcel))
            }
            list
        } else null,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readSerializable() as BigDecimal,
        parcel.readString(),
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as BigDecimal?,
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt() != 0,
        resellerProductId = if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readSerializable() as BigDecimal,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() != 0) parcel.readLong() else null
    )

    // The write order here is the wire format that the Parcel constructor reads back. Inserting,
    // removing or reordering a write without the matching read shifts every later field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(cartItemId)
        parcel.writeLong(cartItemThumbnail)
        // writeString accepts null, and the Parcel constructor's readString returns it back as
        // null.
        parcel.writeString(productDescription)
        parcel.writeSerializable(productPrice)
        parcel.writeLong(productId)
        // nullable longs are written as a presence flag followed by the value
        parentProductId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(productCode)
        parcel.writeString(productName)
        parcel.writeString(productNameWithoutCode)
        parcel.writeSerializable(productOriginalPrice)
        parcel.writeSerializable(productQuantity)
        parcel.writeString(productSoldBy)
        // A nullable Boolean takes two ints. For false the writes are 1 then 0, and the reader's
        // check 0 != 0 restores false; for null only a single 0 is written.
        productSyncStatus?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeLong(productVariantId)
        // The reader applies !! to this value, which works because the property is declared
        // non-null.
        parcel.writeString(productVariantDescription)
        // Layout is the flag 1, the element count, then each element's own fields written with
        // flags 0; a null list writes only 0.
        productVariantBriefList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // The loop variable is a single ProductVariantBriefList element, not a list.
            for (list in it) {
                list.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        // BigDecimal is written with Java serialization, and the reader casts each value back.
        parcel.writeSerializable(codCharge)
        parcel.writeSerializable(shippingCharge)
        parcel.writeSerializable(shippingDiscount)
        parcel.writeLong(storeId)
        parcel.writeString(storeName)
        parcel.writeLong(discountPercentage)
        parcel.writeLong(availableQuantity)
        parcel.writeSerializable(resellerMargin)
        parcel.writeString(thumbnailUrl)
        parcel.writeSerializable(couponDiscountPrice)
        parcel.writeSerializable(creditsApplied)
        // Non-null booleans need no presence flag: 1 for true, 0 for false, and the reader treats
        // any non-zero value as true.
        parcel.writeInt(if (isNonReturnableCategory) 1 else 0)
        parcel.writeString(categoryName)
        parcel.writeString(subCategoryName)
        parcel.writeString(masterProductCategoryName)
        // These three values are nullable in the class, and the reader casts them as BigDecimal?
        // to match.
        parcel.writeSerializable(minPrice)
        parcel.writeSerializable(maxPrice)
        parcel.writeSerializable(mrp)
        parcel.writeInt(if (brandedProduct) 1 else 0)
        catalogueId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(customerPrice)
        parcel.writeInt(if (isCanShowTooltip) 1 else 0)
        resellerProductId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(localProductPrice)
        parcel.writeSerializable(localProductTotal)
        parcel.writeSerializable(localProductMargin)
        parcel.writeInt(if (showCreditAppliedLayout) 1 else 0)
        // offerValidity is a plain nullable string, so it needs no presence flag.
        parcel.writeString(offerValidity)
        parcel.writeInt(if (isNewUser) 1 else 0)
        skuId?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    // Returns 0 because none of the written fields are file descriptors.
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartItem> {
            override fun createFromParcel(parcel: Parcel): CartItem = CartItem(parcel)
            // Returns a nullable array of the requested size, which the framework fills with items
            // as it reads them.
            override fun newArray(size: Int): Array<CartItem?> = arrayOfNulls(size)
        }
    }
}
