/*
 * Reacts to one-shot Event emissions for the product list screen. The constructor index picks the
 * branch, and vararg is cast to ProductListActivity, whose fields are read and written. A branch
 * acts only when getContentIfNotHandled returns a non-null Boolean. The wishlist branch sends an
 * analytics event, then animates and restyles the wishlist controls, updates the activity and
 * catalog flags, and broadcasts the new state. The out-of-stock branch tracks the request, shows a
 * confirmation dialog and clears the chosen variant and colour, and any other index throws
 * NullPointerException.
 */
package com.o1.shop.ui.product

import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.factory.foregroundColor
import app.order.dialog.CommonDialog
import app.catalog.feed2.WishAnimationListener
import app.util.AppUtils
import app.util.EventTracker
import app.ui.decor.Event
import com.o1.dash101.R
import com.ixneto.catalogProducts.CatalogProduct
import app.factory.toForegroundColor

// index 0 handles wishlist toggles, index 1 handles out-of-stock notify requests
class ProductListEventObserver<T>(val index: Int, val vararg: Any): Observer<T>{
    override fun onChanged(t: T) {
        when(index) {
            0 -> {
                ((t as Event<*>?))?.let {
                    // The Boolean? cast throws ClassCastException for non-null content of another
                    // type, while null content skips the whole branch.
                    val event = it.getContentIfNotHandled() as Boolean?
                    event?.let {
                        val activity:ProductListActivity = vararg as ProductListActivity
                        // isPageTracked picks the source label sent with both the add and the
                        // removal event; for example, false gives INSIDE_CATALOG_WISHLIST_CTA.
                        val source = if (activity.isPageTracked) "INSIDE_CATALOG"
                        else "INSIDE_CATALOG_WISHLIST_CTA"
                        // Without a loaded catalogProduct nothing happens here: no tracking, no UI
                        // change and no broadcast.
                        activity.catalogProduct?.let { catalog: CatalogProduct ->
                            if (it) {
                                // A true value means the catalog was added. The COD charge is sent
                                // only when cod is on and codCharge is non-null, and is 0F
                                // otherwise; for example, cod false with a charge of 40 sends 0F.
                                val tracker = EventTracker(activity)
                                // Reads the first reseller entity when present; a missing entity
                                // or nullable names fall back to the
                                // not_available string.
                                catalog.run { tracker.trackCatalogAddedToWishlist(catalogueId.toString(), catalogueName
                                        ?: tracker.mContext.resources.getString(R.string.not_available), resellerFeedEntities.getOrNull(0)?.categoryName
                                        ?: tracker.mContext.resources.getString(R.string.not_available), resellerFeedEntities.getOrNull(0)?.subCategoryName
                                        ?: tracker.mContext.resources.getString(R.string.not_available), resellerFeedEntities.getOrNull(0)?.masterProductCategoryName
                                        ?: tracker.mContext.resources.getString(R.string.not_available), source, "", activity.tag,
                                    creditMultiplierCategory, defaultDiscountPercentage.toInt(), realImagesCount > 0L,
                                    "", cod, if (cod && codCharge != null) codCharge.toFloat() else 0F,
                                    shippingCharge.toFloat(), resellerFeedEntities.getOrNull(0)?.discountOfferEndDateMillis?.let
                                    { AppUtils.formatDate2(it.toLong()) }
                                    ?: tracker.mContext.resources.getString(R.string.not_available), !isNonReturnableCategory, resellerFeedEntities.getOrNull(0)?.paymentMode
                                        ?: tracker.mContext.resources.getString(R.string.not_available)) } } else { val tracker = EventTracker(activity)
                                // The removal event sends not_available for the category fields
                                // and the shipping label instead of reading the reseller entity.
                                // It still derives offer validity from the first entity's
                                // discountOfferEndDateMillis.
                                tracker.trackWishlistRemoval(catalogId = catalog.catalogueId.toString(),
                                    catalogName = catalog.catalogueName,
                                        categoryName = activity.resources.getString(R.string.not_available),
                                        subCategoryName = activity.resources.getString(R.string.not_available),
                                        leafCategoryName = activity.resources.getString(R.string.not_available),
                                        productSource = source, realStateResource = "", discountPercentage = catalog.defaultDiscountPercentage.toInt(),
                                        realImagesPresent = catalog.realImagesCount > 0L, shippingLabel = activity.resources.getString(R.string.not_available),
                                        codEnabled = catalog.cod,
                                        codCharge = if (catalog.cod && catalog.codCharge != null) catalog.codCharge.toFloat()
                                        else 0F, shippingCharge = catalog.shippingCharge.toFloat(), offerValidity = catalog.resellerFeedEntities.getOrNull(0)
                                            ?.discountOfferEndDateMillis?.let { AppUtils.formatDate2(it.toLong()) }
                                                ?: tracker.mContext.resources.getString(R.string.not_available),
                                        catalogReturnable = !catalog.isNonReturnableCategory) }
                            // The scale animation is loaded on every toggle but started on
                            // wishLottie only when the item was added.
                            val animation = AnimationUtils.loadAnimation(activity, R.anim.scale_animation)
                            animation.setAnimationListener(WishAnimationListener(activity))
                            if (it) {
                                activity.wishLottie.startAnimation(animation) }
                            (activity.isWishlisted) = it
                            val wishListButton = activity.wishListButton
                            // The !! on the button context throws if the button has no context;
                            // the selected and borderless drawables follow the same true/false
                            // choice used for ivWishlist below.
                            wishListButton.setIcon(if (it) ContextCompat.getDrawable
                                (wishListButton.context!!, R.drawable.ic_wishlist_selected) else ContextCompat.getDrawable
                                (wishListButton.context!!, R.drawable.ic_wishlist_borderless))
                            // Tint and label change together: coral pink with the wishlisted text
                            // when added, and bright blue with the plain wishlist text when
                            // removed.
                            if (it) {
                                wishListButton.iconTint = ContextCompat.getColorStateList(wishListButton.context!!, R.color.coral_pink)
                                wishListButton.text = activity.getString(R.string.CATALOGFEED_wishListed) } else {
                                wishListButton.text = activity.getString(R.string.CATALOGFEED_wishList)
                                wishListButton.iconTint = ContextCompat.getColorStateList(wishListButton.context!!, R.color.bright_blue) }
                            activity.ivWishlist.setImageDrawable(AppCompatResources.getDrawable(activity.ivWishlist.context!!,
                                if (it) R.drawable.ic_wishlist_selected else R.drawable.ic_wishlist_borderless))
                            // The catalog object's own flag is updated as well, so later reads of
                            // catalogProduct show the toggle before the broadcast goes out.
                            catalog.addedToWishlist = it
                            // The broadcast runs last, after all local state and UI have been
                            // updated.
                            activity.sendWishlistBroadcast(it) } }
                } }
            1 -> {
                ((t as Event<*>?))?.let {
                    // Same cast rule as the wishlist branch: only a non-null Boolean content
                    // proceeds.
                    val event = it.getContentIfNotHandled() as Boolean?
                    event?.let {
                        val activity:ProductListActivity = vararg as ProductListActivity
                        // Each !! throws NullPointerException if specificVariant, its product or
                        // needed fields, or specificSelectedColor is missing, so these must be set
                        // before the event fires. pendingSourcePage is sent as outOfStockDate.
                        EventTracker(activity).trackOosProductOrderRequest(storeId = activity.specificVariant?.product?.storeId!!, productId = activity.specificVariant?.product?.productId!!, skuId = activity.specificSelectedColor?.productVariantId!!, categoryName = activity.specificVariant?.product?.productCategoryName!!, subCategoryName = "", leafCategoryName = "",
                            pageName = "CATALOG_DETAILS", outOfStockDate = activity.pendingSourcePage)
                        val body = activity.getString(R.string.OOS_weWillNotifyYou)
                        val title = activity.getString(R.string.OOS_thanksForInforming)
                        val buttonText1 = "OK"
                        // The infix toForegroundColor pairs the OK label with brightBlueColor,
                        // which must be non-null here.
                        val builder = buttonText1 toForegroundColor activity.brightBlueColor!!
                        CommonDialog(activity, title, body, 1, builder).showWithBuilder()
                        // The selection is cleared only after tracking and the dialog have read
                        // it, so a later request needs a fresh variant and colour.
                        activity.specificVariant = null
                        activity.specificSelectedColor = null
                        // notifyRequested records on the activity that a notify request was made.
                        activity.notifyRequested = true } } }
            else -> throw NullPointerException()
        }
    }
}
