package app.util

import android.content.Context
import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.api.callbacks.ApiError
import app.core.bundle.UiUtils
import app.factory.logAnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.o1.dash101.R
import com.melvevia.client.AppClient
import com.ixneto.cart.CartItem
import com.ixneto.cart.OrderPlacedResponse
import com.ixneto.catalogProducts.CatalogProduct
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog
import com.ixneto.catalogs.Tag
import com.ixneto.filters.Filter
import com.ixneto.logoGenerator.LogoImage
import com.ixneto.sell_to_your_contacts.RecommendedCategory
import com.ixneto.sort.Sort
import java.math.BigDecimal
import com.ixneto.videoCatalogs.VideoCatalogsVideoListResponse

/**
 * Builds property maps for app events and forwards them through sendEvent, and for some events
 * also to AppAnalyticsManager or Firebase. Several share and catalog events read the last applied
 * price filter from AnalyticsErrorReporter.
 */
class EventTracker(context: Context) {
    /**
     * Every resource lookup, preference read, gender lookup and AnalyticsTracker or Firebase
     * instance in this class comes from this context, with one exception:
     * trackNotificationReceived builds its unique key from the context passed to it.
     */
    var mContext: Context = context

    init {
        this.mContext = context
    }

    /**
     * Caller properties are copied in after the two defaults, so a caller key can replace them;
     * for example, passing VIEW_TYPE set to CHIP sends VIEW_TYPE CHIP together with the given
     * VIEW_TEXT.
     */
    fun trackButtonClicked(viewText: String, properties: Map<String, Any?>) {
        val viewProperties = hashMapOf<String, Any?>(
                Pair("VIEW_TEXT", viewText),
                Pair("VIEW_TYPE", "BUTTON"))
        properties.let { viewProperties.putAll(it) }
        // Logo picks and order-card taps send this same event name, so consumers tell these clicks
        // apart only by their properties.
        sendEvent("USER_CLICKED_VIEW", viewProperties)
    }

    /**
     * SELECTED_LOGO_FONT joins fontName and fontStyle with a comma and a space, so a font Roboto
     * with style Bold is sent as "Roboto, Bold"; a null part is written by the string template as
     * the text null.
     */
    fun trackLogoSelectionClicked(selection: LogoImage, actionText: String, viewType: String) {
        val properties = hashMapOf<String, Any?>(
                Pair("VIEW_TEXT", actionText),
                Pair("VIEW_TYPE", viewType),
                Pair("SELECTED_LOGO_ID", selection.id),
                Pair("SELECTED_LOGO_COLOR", selection.color),
                Pair("SELECTED_LOGO_FONT", "${selection.fontName}, ${selection.fontStyle}"))
        sendEvent("USER_CLICKED_VIEW", properties)
    }

    /**
     * The five ids are sent exactly as passed, with no defaults or checks, so a caller that has no
     * product id must choose the Long it passes.
     */
    fun trackPageViewed(pageName: String, catalogId: Long, productId: Long, categoryId: Long, subcategoryId: Long, leafcategoryId: Long) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("PRODUCT_ID", productId),
                Pair("CATALOG_ID", catalogId),
                Pair("CATEGORY_ID", categoryId),
                Pair("SUBCATEGORY_ID", subcategoryId),
                Pair("LEAF_CATEGORY_ID", leafcategoryId))
        sendEvent("PAGE_VIEWED", properties)
    }

    /**
     * Only the sort's fieldName is reported; no other field of Sort reaches the event.
     */
    fun trackSortApplied(pageName: String, sort: Sort) {
        val properties = hashMapOf<String, Any?>(
                Pair("SORT_BY", sort.fieldName),
                Pair("PAGE_NAME", pageName))
        sendEvent("REACT_SORT_APPLIED", properties)
    }

    /**
     * A null filter sends nothing. This also records the price bounds in AnalyticsErrorReporter, and later
     * share, cart, wishlist and catalog events read them as MIN_PRICE and MAX_PRICE.
     */
    fun trackFilterApplied(pageName: String, filter: Filter?) {
        // A null filter sends nothing and leaves the stored price bounds from the previous filter
        // in place.
        if (filter != null) {
            // The keys in this map come from two sources: the category map supplies its own keys
            // verbatim, while prices and rating use fixed uppercase keys.
            val properties: HashMap<String, Any?> = HashMap()
            // To track categories in filter
            val categoryNames = filter.categoryNames
            // Each category entry becomes a property of its own under its map key, and a null
            // value is sent as an empty string.
            categoryNames?.let {
                it.entries.forEach { entry ->
                    properties.put(entry.key, entry.value ?: "")
                }
            }

            // minOfOrNull takes the smallest min across all price ranges and yields null for an
            // empty list, and then neither MIN_PRICE nor the stored minimum changes; for ranges
            // 100 to 500 and 50 to 200, MIN_PRICE is 50.0.
            filter.prices?.minOfOrNull { it.min }?.let {
                properties.put("MIN_PRICE", it.toFloat())
                // The property and the AnalyticsErrorReporter value both take the float form of minPrice.
                AnalyticsErrorReporter.minDistance = it.toFloat()
            }

            // Ranges with no max are dropped before the largest is taken, so for ranges 100 to 500
            // and 50 with no upper bound, MAX_PRICE is 500.0; if no range has a max, no MAX_PRICE
            // is sent and the stored maximum keeps its earlier value.
            filter.prices?.mapNotNull { it.max }?.maxOrNull()?.let {
                properties.put("MAX_PRICE", it.toFloat())

                // The event keeps the raw maxPrice, even if it is negative, but AnalyticsErrorReporter clamps
                // negatives to 0f. For example, -1 is sent as -1.0 and stored as 0.0.
                if (it.toFloat() < 0) {
                    AnalyticsErrorReporter.maxDistance = 0f
                } else AnalyticsErrorReporter.maxDistance = it.toFloat()
            }

            // toInt drops any fraction before the float conversion, so a fractional rating such as
            // 3.5 is sent as MIN_RATING 3.0; MAX_RATING is always 5.0 when a rating is set.
            filter.rating?.let {
                properties.put("MIN_RATING", it.toInt().toFloat())
                properties.put("MAX_RATING", 5f)
            }
            // PAGE_NAME is written after the category entries, so it replaces any category entry
            // that has the same key.
            properties.put("PAGE_NAME", pageName)
            sendEvent("REACT_FILTER_APPLY_PRESSED", properties)
        }
    }

    /**
     * Reads every share property straight from the Catalog, uses the not_available string for a
     * missing name, out-of-stock date, offer validity or payment mode, and forwards everything to
     * trackCatalogShareAll; the category names come in from the two public wrappers, so each
     * wrapper decides where they come from.
     */
    private fun trackCatalogShare(catalog: Catalog, categoryName: String, subCategoryName: String, leafCategoryName: String, shareLevel: String, shareDestination: String, source: String, realEstateSource: String, shippingLabel: String) {
        val catalogName: String = catalog.catalogueName ?: mContext.resources.getString(R.string.not_available)
        val catalogID = catalog.catalogueId
        // LINK_SHARING comes from the saved WEBSITELINKPREFRENCE flag; if the flag was never saved
        // it defaults to false and is sent as OFF.
        val linkSharing: Boolean = AppPreferences.getInstance(mContext).preferences.getBoolean("WEBSITELINKPREFRENCE", false)

        val creditBurnCategoryName: String? = catalog.creditMultiplierCategory
        // A catalog counts as a new launch while its share count is below 100: 99 shares gives
        // NEW_LAUNCH true and 100 gives false.
        val newLaunch: Boolean = catalog.shareCount < 100

        val tag: Tag? = catalog.tag
        val hasVideoCatalogue: Boolean = catalog.isVideoCatalogue

        // These values stay nullable so that trackCatalogShareAll leaves the matching keys out
        // when the catalog has no value; of these, only isOutOfStock falls back to a value, false.
        val discountPercentage: Int? = catalog.discountPercentage
        val realImagesPresent: Boolean? = catalog.showRealImagesTag
        val cod: Boolean? = catalog.cod
        val codCharge: Float? = catalog.codChargeForGSTCalculation
        val shippingCharge: Float? = catalog.shippingChargeForGSTCalculation
        val isOutOfStock: Boolean = catalog.isOutOfStock ?: false
        val outOfStockDate = catalog.outOfStockDate ?: mContext.resources.getString(R.string.not_available)
        val offerValidity = catalog.offerValidity ?: mContext.resources.getString(R.string.not_available)
        // This is the non-returnable flag; trackCatalogShareAll negates it, so a non-returnable
        // catalog is sent with CATALOG_RETURNABLE false.
        val catalogReturnable = catalog.isNonReturnableCategory
        val catalogPaymentMode = catalog.paymentMode ?: mContext.resources.getString(R.string.not_available)

        // The argument order must match the 25 positional parameters of trackCatalogShareAll
        // exactly; many neighbouring parameters are Strings or Booleans, so swapping two of them
        // still compiles but puts values under the wrong keys.
        trackCatalogShareAll(catalogName, catalogID, categoryName, subCategoryName, leafCategoryName, shareLevel, shareDestination, linkSharing, creditBurnCategoryName, source, newLaunch, realEstateSource, tag,
            hasVideoCatalogue, discountPercentage, realImagesPresent, shippingLabel, cod, codCharge, shippingCharge, isOutOfStock, outOfStockDate, offerValidity, catalogReturnable, catalogPaymentMode)

    }

    /**
     * Takes the category names from the catalog itself, using masterCategoryName as the leaf
     * category; any missing name is sent as the not_available string.
     */
    fun trackCatalogShareFromCatalog(catalog: Catalog, shareLevel: String, shareDestination: String, source: String, realEstateSource: String, shippingLabel: String) {
        val categoryName = catalog.categoryName ?: mContext.resources.getString(R.string.not_available)
        val subCategoryName = catalog.subCategoryName ?: mContext.resources.getString(R.string.not_available)
        val leafCategoryName = catalog.masterCategoryName ?: mContext.resources.getString(R.string.not_available)
        trackCatalogShare(catalog, categoryName, subCategoryName, leafCategoryName, shareLevel, shareDestination, source, realEstateSource, shippingLabel)
    }

    /**
     * Passes caller-supplied category names through unchanged, with no not_available fallback, for
     * callers that hold names other than the catalog's own.
     */
    fun trackCatalogShareWithCategories(catalog: Catalog, categoryName: String, subCategoryName: String, leafCategoryName: String, shareLevel: String, shareDestination: String, source: String, realEstateSource: String, shippingLabel: String) {
        trackCatalogShare(catalog, categoryName, subCategoryName, leafCategoryName, shareLevel, shareDestination, source, realEstateSource, shippingLabel)
    }

    /**
     * Maps a product share onto the catalog share event using the product's first reseller feed
     * entity; newLaunch and tag come from the caller and are not computed here.
     */
    fun trackProductShared(catalogProduct: CatalogProduct, shareLevel: String, shareDestination: String, source: String, newLaunch: Boolean, realEstateSource: String, tag: Tag?, shippingLabel: String) {
        // Only the first reseller feed entity is read; with an empty list nothing is tracked.
        val resellerFeedEntity = catalogProduct.resellerFeedEntities.firstOrNull() ?: return
        // For a product share, CATALOG_NAME holds the product name.
        val catalogName: String = resellerFeedEntity.productName
        // The CATALOG_ID sent for a product share is built from the entity's catalogueId.
        val catalogID = resellerFeedEntity.catalogueId.toString() + ""

        // A product share carries no category information, so all three category names are the
        // not_available string.
        val categoryName = mContext.resources.getString(R.string.not_available)
        val masterCatName = mContext.resources.getString(R.string.not_available)
        val subCategoryName = mContext.resources.getString(R.string.not_available)

        val creditBurnCategoryName: String? = catalogProduct.creditMultiplierCategory
        val hasVideoCatalogue: Boolean = resellerFeedEntity.videoCatalogue

        // toInt drops any fractional part of the discount before it is sent.
        val discountPercentage: Int? = resellerFeedEntity.discountPercentage.toInt()
        // REAL_IMAGES_PRESENT comes from the image count: 0 gives false and 1 or more gives true,
        // so unlike a Catalog share the key is always sent.
        val realImagesPresent: Boolean? = resellerFeedEntity.realImagesCount > 0
        val cod: Boolean? = resellerFeedEntity.cod
        // COD_CHARGE is the entity's codCharge only when COD is on and a charge exists; in every
        // other case 0.0 is sent, so with cod false and codCharge 40 the event still carries 0.0.
        val codCharge: Float? = if (resellerFeedEntity.cod && resellerFeedEntity.codCharge != null) resellerFeedEntity.codCharge.toFloat() else 0.0f
        // A missing shipping charge is sent as 0.0, not left out.
        val shippingCharge: Float? = if (resellerFeedEntity.shippingCharge != null) resellerFeedEntity.shippingCharge.toFloat() else 0.0f
        val isOutOfStock: Boolean = resellerFeedEntity.isOutOfStock ?: false
        val outOfStockDate = resellerFeedEntity.outOfStockDate ?: mContext.resources.getString(R.string.not_available)
        // The offer end time in milliseconds is formatted by UiUtils.formatLongValue; without an
        // end time the not_available string is sent.
        val offerValidity = resellerFeedEntity.discountOfferEndDateMillis?.let { UiUtils.formatLongValue(it) } ?: mContext.resources.getString(R.string.not_available)
        // The non-returnable flag comes from the CatalogProduct, not from the entity, and
        // trackCatalogShareAll negates it into CATALOG_RETURNABLE.
        val catalogReturnable: Boolean = catalogProduct.isNonReturnableCategory
        val paymentMode = resellerFeedEntity.paymentMode ?: mContext.resources.getString(R.string.not_available)

        // linkSharing is passed as false whatever the saved preference says, so product shares
        // from here always report LINK_SHARING OFF.
        trackCatalogShareAll(catalogName, catalogID, categoryName, subCategoryName, masterCatName, shareLevel, shareDestination, false, creditBurnCategoryName, source, newLaunch, realEstateSource, tag,
                hasVideoCatalogue, discountPercentage, realImagesPresent, shippingLabel, cod, codCharge, shippingCharge, isOutOfStock, outOfStockDate, offerValidity, catalogReturnable, paymentMode)
    }

    /**
     * Builds the share property map and sends that same map instance three ways: through sendEvent
     * as REACT_CATALOG_SHARED, as CATALOG_SHARED to Firebase and Facebook, and as a
     * gender-specific share event. Nullable arguments decide which optional keys exist, MIN_PRICE
     * and MAX_PRICE come from the last filter stored in AnalyticsErrorReporter, and nonReturnable
     * is inverted into CATALOG_RETURNABLE.
     */
    fun trackCatalogShareAll(catalogName: String, catalogId: String, categoryName: String, subCategoryName: String, leafCategoryName: String, shareLevel: String, sharedDestination: String, linkSharing: Boolean, creditBurnCategoryName: String?, source: String, newLaunch: Boolean, realStateSource: String, tag: Tag?, hasVideoCatalogue: Boolean, discountPercentage: Int?, realImagesPresent: Boolean?, shippingLabel: String, cod: Boolean?, codCharge: Float?, shippingCharge: Float?, isOutOfStock: Boolean, outOfStockDate: String, offerValidity: String, nonReturnable: Boolean, catalogPaymentMode: String?) {
        val properties: HashMap<String, Any?> = HashMap()
        properties.put("CATALOG_NAME", catalogName)
        properties.put("CATALOG_ID", catalogId)
        properties.put("CATEGORY_NAME", categoryName)
        properties.put("SUBCATEGORY_NAME", subCategoryName)
        properties.put("LEAFCATEGORY_NAME", leafCategoryName)
        properties.put("SHARING_LEVEL", shareLevel)
        properties.put("SHARE_DESTINATION", sharedDestination)
        // The preference is sent as the string ON or OFF, not as a Boolean.
        properties.put("LINK_SHARING", if (linkSharing) "ON" else "OFF")

        // A missing credit-burn category is sent as an empty string, so this key is always
        // present.
        properties.put("CREDIT_BURN_CATEGORY_NAME", creditBurnCategoryName ?: "")
        properties.put("SOURCE", source)
        properties.put("NEW_LAUNCH", newLaunch)
        // These are whatever trackFilterApplied stored last, which may come from a different
        // screen or catalog than this share.
        properties.put("MIN_PRICE", AnalyticsErrorReporter.minDistance)
        properties.put("MAX_PRICE", AnalyticsErrorReporter.maxDistance)
        properties.put("IS_OUT_OF_STOCK", isOutOfStock)
        properties.put("OUT_OF_STOCK_DATE", outOfStockDate)
        properties.put("OFFER_VALIDITY", offerValidity)
        properties.put("HAS_VIDEO", hasVideoCatalogue)
        properties.put("CATALOG_RETURNABLE", !nonReturnable)
        // Each optional key is written only when its value is non-null, so an absent key means the
        // value was unknown, not false or zero.
        if (discountPercentage != null) properties.put("DISCOUNT_PERCENTAGE", discountPercentage)
        if (realImagesPresent != null) properties.put("REAL_IMAGES_PRESENT", realImagesPresent)
        // FREE_SHIPPING is true only when the label equals the localized CATALOGFEED_freeShipping
        // string exactly; any other wording, including a change of letter case, gives false.
        properties.put("FREE_SHIPPING", shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping))
        if (cod != null) properties.put("COD_ENABLED", cod)
        if (codCharge != null) properties.put("COD_CHARGE", codCharge)
        if (shippingCharge != null) properties.put("SHIPPING_CHARGE", shippingCharge)
        if (tag != null) properties.put("TAGS", tag)
        if (catalogPaymentMode != null) properties.put("CATALOG_PAYMENT_MODE", catalogPaymentMode)
        // sendEvent catches its own exceptions, so a failure there does not stop the
        // AppAnalyticsManager calls that follow.
        sendEvent("REACT_CATALOG_SHARED", properties)

        // Firebase and Facebook get this generic share event for every user, including users with
        // no stored gender.
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("CATALOG_SHARED")
                .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                .setEventProperties(properties))

        // The gender string is matched exactly and case-sensitively against female, male and
        // other; null or any other value sends no extra event.
        val gender: String? = AppUtils.getGender(mContext)

        when (gender) {
            "female" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("FEMALE_CATALOG_SHARE")
                        .forPlatforms(Platform.FIREBASE).setEventProperties(properties))
                // Only the female branch sends a separate event to each platform,
                // FEMALE_CATALOG_SHARE to Firebase and a Facebook standard event name to Facebook;
                // the male and other branches send one event to both platforms.
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("fb_mobile_achievement_unlocked").forPlatforms(Platform.FACEBOOK).setEventProperties(properties))
            }
            "male" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("MALE_SHARE")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK).setEventProperties(properties))
            }
            "other" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("OTHERS_SHARE")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK).setEventProperties(properties))
            }
        }
    }

    fun trackUserPerformedAction(pageName: String, actionName: String) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("ACTION_NAME", actionName)
                )
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    /**
     * joinToString uses its default separator, a comma and a space, so categories Sarees and
     * Kurtis give CATEGORY "Sarees, Kurtis"; an empty list gives an empty string.
     */
    fun trackContactProfileSubmit(type: String, gender: String, categories: List<RecommendedCategory>) {
        val categoryString = categories.joinToString { it.subProductCategoryName }
        // Page and action names are fixed, so gender, categories and type are the only values that
        // change between calls.
        val properties = hashMapOf<String, Any?>("PAGE_NAME" to "SELL_TO_YOUR_CONTACTS", "ACTION_NAME" to "CONTACT_PROFILE_SUBMIT")
        properties["GENDER"] = gender
        properties["CATEGORY"] = categoryString
        properties["TYPE"] = type
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    fun trackSubcategoryAction(pageName: String, eventType: String, subCategoryId: Long, subCategoryName: String, isCategoryRecommended: Boolean) {
        val properties = hashMapOf<String, Any?>(
                "PAGE_NAME" to pageName,
                "ACTION_NAME" to eventType,
                "SUBCATEGORY_ID" to subCategoryId,
                "SUBCATEGORY_NAME" to subCategoryName,
                "IS_CATEGORY_RECOMMENDED" to isCategoryRecommended)
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    /**
     * The action name decides which key receives value: GET_WA_OTP or RESEND_OTP stores it as
     * PHONE_NUMBER_ENTERED, SUBMIT_WA_OTP as OTP_SUBMITTED, and any other action as STAGE.
     * Matching ignores case, so resend_otp also maps to PHONE_NUMBER_ENTERED.
     */
    fun trackUserActionWithValue(pageName: String, eventType: String, value: String) {
        val properties = hashMapOf<String, Any?>(
                "PAGE_NAME" to pageName,
                "ACTION_NAME" to eventType
        )
        if (eventType.equals("GET_WA_OTP", true) || eventType.equals("RESEND_OTP", true))
            properties["PHONE_NUMBER_ENTERED"] = value
        else if (eventType.equals("SUBMIT_WA_OTP", true))
            properties["OTP_SUBMITTED"] = value
        else
            properties["STAGE"] = value
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    /**
     * Builds the wishlist removal event. Unlike trackCatalogAddedToWishlist, it has no TAGS,
     * CREDIT_BURN_CATEGORY_NAME or CATALOG_PAYMENT_MODE keys, and catalogReturnable is written as
     * given, not inverted.
     */
    fun trackWishlistRemoval(catalogId: String, catalogName: String, categoryName: String, subCategoryName: String, leafCategoryName: String, productSource: String, realStateResource: String, discountPercentage: Int?, realImagesPresent: Boolean?, shippingLabel: String, codEnabled: Boolean?, codCharge: Float?, shippingCharge: Float?, offerValidity: String, catalogReturnable: Boolean?) {
        val properties: HashMap<String, Any?> = HashMap()
        properties.put("CATALOG_NAME", catalogName)
        properties.put("CATALOG_ID", catalogId)
        properties.put("CATEGORY_NAME", categoryName)
        properties.put("SUBCATEGORY_NAME", subCategoryName)
        properties.put("LEAFCATEGORY_NAME", leafCategoryName)
        properties.put("MIN_PRICE", AnalyticsErrorReporter.minDistance)
        properties.put("MAX_PRICE", AnalyticsErrorReporter.maxDistance)
        properties.put("VIEW_PRODUCTS_SOURCE", productSource)
        properties.put("SOURCE_REAL_ESTATE", realStateResource)
        properties["OFFER_VALIDITY"] = offerValidity
        // trackCatalogRemovedFromWishlist passes null here, so removal events built from a Catalog
        // carry no CATALOG_RETURNABLE key.
        catalogReturnable?.let { properties ["CATALOG_RETURNABLE"] = it }
        discountPercentage?.let { properties["DISCOUNT_PERCENTAGE"] = it }
        realImagesPresent?.let { properties["REAL_IMAGES_PRESENT"] = it }
        properties.put("FREE_SHIPPING", shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping))

        codEnabled?.let{ properties["COD_ENABLED"] = it }

        codCharge?.let { properties["COD_CHARGE"] = it }
        shippingCharge?.let { properties["SHIPPING_CHARGE"] = it }
        sendEvent("REACT_CATALOG_REMOVED_FROM_WISHLIST_V1", properties)
    }
    /**
     * Collects wishlist properties from the Catalog and hands them to trackCatalogAddedToWishlist;
     * missing names, offer validity and payment mode become the not_available string, so
     * CATALOG_PAYMENT_MODE is always present on this path.
     */
    fun trackCatalogAddedToWishlistFromCatalog(catalog: Catalog, tag: Tag?, shippingLabel: String, productSource: String, realEstateSource: String) {
        val catalogId = catalog.catalogueId
        val catalogName = catalog.catalogueName ?: mContext.resources.getString(R.string.not_available)
        val categoryName = catalog.categoryName ?: mContext.resources.getString(R.string.not_available)
        val subCategoryName = catalog.subCategoryName ?: mContext.resources.getString(R.string.not_available)
        val masterCatName = catalog.masterCategoryName ?: mContext.resources.getString(R.string.not_available)

        val creditBurnCategoryName: String? = catalog.creditMultiplierCategory

        val discountPercentage: Int? = catalog.discountPercentage
        val realImagesPresent: Boolean? = catalog.showRealImagesTag
        val cod: Boolean? = catalog.cod
        val codCharge: Float? = catalog.codChargeForGSTCalculation
        val shippingCharge: Float? = catalog.shippingChargeForGSTCalculation
        val offerValidity = catalog.offerValidity ?: mContext.resources.getString(R.string.not_available)
        val paymentMode = catalog.paymentMode ?: mContext.resources.getString(R.string.not_available)
        // catalogReturnable is passed as null, so events from this path carry no
        // CATALOG_RETURNABLE key.
        trackCatalogAddedToWishlist(catalogId, catalogName, categoryName, subCategoryName, masterCatName, productSource, realEstateSource, tag, creditBurnCategoryName, discountPercentage, realImagesPresent, shippingLabel, cod, codCharge, shippingCharge, offerValidity, null, paymentMode)
    }

    /**
     * Reads the same Catalog fields as the add path except tag, credit-burn category and payment
     * mode, and forwards them to trackWishlistRemoval.
     */
    fun trackCatalogRemovedFromWishlist(catalog: Catalog, productSource: String, realEstateSource: String, shippingLabel: String) {
        val catalogName: String = catalog.catalogueName ?: mContext.resources.getString(R.string.not_available)

        val catalogID = catalog.catalogueId

        val categoryName: String = catalog.categoryName ?: mContext.resources.getString(R.string.not_available)
        val subcategoryName: String = catalog.subCategoryName ?: mContext.resources.getString(R.string.not_available)
        val masterCatName: String = catalog.masterCategoryName ?: mContext.resources.getString(R.string.not_available)

        val realImagesPresent: Boolean? = catalog.showRealImagesTag
        val cod: Boolean? = catalog.cod
        val codCharge: Float? = catalog.codChargeForGSTCalculation
        val shippingCharge: Float? = catalog.shippingChargeForGSTCalculation
        val discountPercentage: Int? = catalog.discountPercentage
        val offerValidity = catalog.offerValidity ?: mContext.resources.getString(R.string.not_available)
        trackWishlistRemoval(catalogID, catalogName, categoryName, subcategoryName, masterCatName, productSource, realEstateSource, discountPercentage, realImagesPresent, shippingLabel, cod, codCharge, shippingCharge, offerValidity, null)
    }

    /**
     * Builds add-to-cart properties from a reseller feed entity and sends them through sendEvent,
     * then to Firebase as ADD_TO_CART and to Facebook as fb_mobile_add_to_cart, followed by a
     * gender-specific event. Every property except COD_ENABLED is always present, because nullable
     * inputs are replaced with defaults first.
     */
    fun trackAddToCart(resellerFeedEntity: ResellerFeedEntity, shippingLabel: String, source: String) {
        // CATALOG_ID and PRODUCT_ID are sent as strings here, while trackPageViewed and the
        // out-of-stock events send them as Longs.
        val catalogId = resellerFeedEntity.catalogueId.toString()

        val categoryName = resellerFeedEntity.categoryName ?: mContext.resources.getString(R.string.not_available)
        val subCategoryName = resellerFeedEntity.subCategoryName ?: mContext.resources.getString(R.string.not_available)
        val masterCatName = resellerFeedEntity.masterProductCategoryName ?: mContext.resources.getString(R.string.not_available)

        val productName: String = resellerFeedEntity.productName
        val productId = resellerFeedEntity.productId.toString()

        // toInt drops any fractional part of the discount before it is sent.
        val discountPercentage = resellerFeedEntity.discountPercentage.toInt()
        val realImagesPresent = resellerFeedEntity.realImagesCount > 0
        val cod: Boolean? = resellerFeedEntity.cod
        // The GST-calculation COD charge goes through toLong before toFloat, so any fraction is
        // dropped and 39.5 becomes 39.0; with COD off or no charge, 0.0 is sent.
        val codCharge = if (resellerFeedEntity.cod && resellerFeedEntity.codChargeForGSTCalculation != null) resellerFeedEntity.codChargeForGSTCalculation.toLong()
                .toFloat() else 0.0f
        // The shipping charge is cut to whole units the same way, and a missing charge is sent as
        // 0.0.
        val shippingCharge = if (resellerFeedEntity.shippingCharge != null) resellerFeedEntity.shippingCharge.toLong()
                .toFloat() else 0.0f
        val isOutOfStock: Boolean = resellerFeedEntity.isOutOfStock ?: false
        val outOfStockDate = resellerFeedEntity.outOfStockDate ?: mContext.resources.getString(R.string.not_available)
        val offerValidity = resellerFeedEntity.discountOfferEndDateMillis?.let { UiUtils.formatLongValue(it) } ?: mContext.resources.getString(R.string.not_available)
        // The non-returnable flag is inverted here, when it is read, so this value goes into
        // CATALOG_RETURNABLE unchanged.
        val catalogReturnable = !resellerFeedEntity.isNonReturnableCategory
        val paymentMode = resellerFeedEntity.paymentMode ?: mContext.resources.getString(R.string.not_available)

        val properties = HashMap<String, Any?>()
        properties["CATALOG_ID"] = catalogId
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = masterCatName
        properties["PRODUCT_NAME"] = productName
        properties["PRODUCT_ID"] = productId
        properties["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
        properties["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
        // SOURCE_REAL_ESTATE takes the source argument; this event has no separate SOURCE key.
        properties["SOURCE_REAL_ESTATE"] = source

        properties["IS_OUT_OF_STOCK"] = isOutOfStock
        properties["OUT_OF_STOCK_DATE"] = outOfStockDate

        properties["OFFER_VALIDITY"] = offerValidity
        properties["CATALOG_RETURNABLE"] = catalogReturnable
        properties["DISCOUNT_PERCENTAGE"] = discountPercentage
        properties["REAL_IMAGES_PRESENT"] = realImagesPresent

        // This is the same exact string comparison as in the share events: only the exact
        // localized free-shipping label gives true.
        properties["FREE_SHIPPING"] = shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)
        cod?.let { properties["COD_ENABLED"] = it }

        properties["COD_CHARGE"] = codCharge
        properties["SHIPPING_CHARGE"] = shippingCharge
        properties["CATALOG_PAYMENT_MODE"] = paymentMode


        sendEvent("REACT_RECORD_CATALOG_PRODUCT_ADD_TO_CART_PRESSED", properties)

        AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("ADD_TO_CART")
                .forPlatforms(Platform.FIREBASE).setEventProperties(properties))
        AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("fb_mobile_add_to_cart")
                .forPlatforms(Platform.FACEBOOK).setEventProperties(properties))

        // Gender is matched exactly and case-sensitively, as in the share event, and null or
        // unknown values send no extra event.
        val gender: String? = AppUtils.getGender(mContext)

        when (gender) {
            "female" -> {
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("FEMALE_ADD_TO_CART")
                        .forPlatforms(Platform.FIREBASE).setEventProperties(properties))
                // The female branch sends FEMALE_ADD_TO_CART to Firebase and a separately named
                // event to Facebook; the other branches send one event to both platforms.
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("fb_mobile_add_to_wishlist")
                        .forPlatforms(Platform.FACEBOOK).setEventProperties(properties))
            }
            "male" -> {
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("MALE_ADD_TO_CART")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK).setEventProperties(properties))
            }
            "other" -> {
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent("OTHERS_ADD_TO_CART")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK).setEventProperties(properties))
            }
        }
    }

    /**
     * Reports one product shared from the feed, through sendEvent only; unlike catalog shares it
     * sends nothing to AppAnalyticsManager and has no gender-specific event.
     */
    fun trackResellerProductShared(resellerFeedEntity: ResellerFeedEntity, shareDestination: String, source: String, shippingLabel: String) {
        val catalogName = resellerFeedEntity.catalogueName ?: mContext.resources.getString(R.string.not_available)

        val catalogID = resellerFeedEntity.catalogueId.toString() + ""
        val productName: String = resellerFeedEntity.productName
        val productID = resellerFeedEntity.productId.toString() + ""

        // LINK_SHARING follows the saved preference here, while trackProductShared always sends
        // OFF.
        val linkSharing: Boolean = AppPreferences.getInstance(mContext).preferences.getBoolean("WEBSITELINKPREFRENCE", false)

        // The same rule as for catalogs applies: fewer than 100 shares counts as a new launch.
        val newLaunch: Boolean = resellerFeedEntity.shareCount < 100

        val tag: Tag? = resellerFeedEntity.tag

        val realImagesPresent: Boolean = resellerFeedEntity.realImagesCount > 0
        val cod: Boolean? = resellerFeedEntity.cod
        // The COD and shipping charges are cut to whole units through toLong and default to 0.0,
        // as in trackAddToCart.
        val codCharge: Float = if (resellerFeedEntity.cod && resellerFeedEntity.codChargeForGSTCalculation != null) resellerFeedEntity.codChargeForGSTCalculation.toLong().toFloat() else 0.0f
        val shippingCharge: Float = if (resellerFeedEntity.shippingCharge != null) resellerFeedEntity.shippingCharge.toLong().toFloat() else 0.0f
        val isOutOfStock: Boolean = resellerFeedEntity.isOutOfStock ?: false

        val categoryName: String = resellerFeedEntity.categoryName ?: mContext.resources.getString(R.string.not_available)
        val subcategoryName: String = resellerFeedEntity.subCategoryName ?: mContext.resources.getString(R.string.not_available)
        val masterCatName: String = resellerFeedEntity.masterProductCategoryName ?: mContext.resources.getString(R.string.not_available)
        // This holds isNonReturnableCategory, and CATALOG_RETURNABLE below is its negation, so a
        // non-returnable entity is sent as false.
        val catalogReturnable: Boolean = resellerFeedEntity.isNonReturnableCategory
        val paymentMode = resellerFeedEntity.paymentMode ?: mContext.resources.getString(R.string.not_available)

        val properties: HashMap<String, Any?> = HashMap()
        properties["CATALOG_NAME"] = catalogName
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subcategoryName
        properties["LEAFCATEGORY_NAME"] = masterCatName

        properties["CATALOG_ID"] = catalogID
        properties["PRODUCT_NAME"] = productName
        properties["PRODUCT_ID"] = productID
        properties["SHARE_DESTINATION"] = shareDestination
        properties["LINK_SHARING"] = if (linkSharing) "ON" else "OFF"
        properties["SOURCE"] = source
        properties["NEW_LAUNCH"] = newLaunch
        properties["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
        properties["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
        properties["IS_OUT_OF_STOCK"] = isOutOfStock

        properties["CATALOG_RETURNABLE"] = !catalogReturnable
        properties["REAL_IMAGES_PRESENT"] = realImagesPresent
        properties["FREE_SHIPPING"] = shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)
        cod?.let { properties.put("COD_ENABLED", it) }

        properties.put("COD_CHARGE", codCharge)
        properties.put("SHIPPING_CHARGE", shippingCharge)
        if (tag != null) properties["TAGS"] = tag

        properties["CATALOG_PAYMENT_MODE"] = paymentMode
        sendEvent("REACT_RECORD_CATALOG_PRODUCT_SHARED_EVENT", properties)
    }

    /**
     * Writes the wishlist add event from values the caller has already resolved. Each nullable
     * argument adds its key only when non-null, except creditBurnCategoryName, which becomes an
     * empty string; the price bounds come from the last stored filter.
     */
    fun trackCatalogAddedToWishlist(catalogId: String, catalogName: String, categoryName: String, subCategoryName: String, leafCategoryName: String, productSource: String, realStateResource: String, tag: Tag?, creditBurnCategoryName: String?, discountPercentage: Int?, realImagesPresent: Boolean?, shippingLabel: String, cod: Boolean?, codCharge: Float?, shippingCharge: Float?, offerValidity: String, catalogReturnable: Boolean?, paymentMode: String?) {
        val properties: HashMap<String, Any?> = HashMap()
        properties["CATALOG_NAME"] = catalogName
        properties["CATALOG_ID"] = catalogId
        properties["CREDIT_BURN_CATEGORY_NAME"] = creditBurnCategoryName ?: ""
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = leafCategoryName
        properties["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
        properties["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
        properties["VIEW_PRODUCTS_SOURCE"] = productSource
        properties["SOURCE_REAL_ESTATE"] = realStateResource
        properties["OFFER_VALIDITY"] = offerValidity
        catalogReturnable?.let { properties ["CATALOG_RETURNABLE"] = it }
        discountPercentage?.let { properties["DISCOUNT_PERCENTAGE"] = it }
        realImagesPresent?.let { properties["REAL_IMAGES_PRESENT"] = it }
        properties["FREE_SHIPPING"] = shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)

        cod?.let{ properties["COD_ENABLED"] = it }

        codCharge?.let { properties["COD_CHARGE"] = it }
        shippingCharge?.let { properties["SHIPPING_CHARGE"] = it }

        tag?.let { properties["TAGS"] = it}
        paymentMode?.let { properties["CATALOG_PAYMENT_MODE"] = it}
        sendEvent("REACT_CATALOG_ADDED_TO_WISHLIST_V1", properties)

    }

    /**
     * Unlike the share, wishlist and cart events, this one takes MIN_PRICE and MAX_PRICE from its
     * arguments and not from the stored filter bounds. catalogReturnable is inverted before
     * sending, so passing true sends CATALOG_RETURNABLE false.
     */
    fun trackCatalogAddedToWebsite(catalogName: String, catalogId: String, minPrice: Float, maxPrice: Float, source: String, discountPercentage: Long, realImagesPresent: Boolean?, shippingLabel: String, cod: Boolean?, codCharge: Float?, shippingCharge: Float?, isOutOfStock: Boolean, offerValidity: String, categoryName: String, subCategoryName: String, leafCategoryName: String, maxMarginPercentage: String, catalogReturnable: Boolean    , catalogPaymentMode: String?) {
        val properties: HashMap<String, Any?> = HashMap()

        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = leafCategoryName
        properties["CATALOG_NAME"] = catalogName
        properties["CATALOG_ID"] = catalogId
        properties["SOURCE"] = source
        properties["MIN_PRICE"] = minPrice
        properties["MAX_PRICE"] = maxPrice
        properties["IS_OUT_OF_STOCK"] = isOutOfStock
        properties["OFFER_VALIDITY"] = offerValidity
        // MAX_MARGIN is sent as the string passed in, with no formatting.
        properties["MAX_MARGIN"] = maxMarginPercentage
        properties["CATALOG_RETURNABLE"] = !catalogReturnable
        properties["DISCOUNT_PERCENTAGE"] = discountPercentage
        realImagesPresent?.let { properties["REAL_IMAGES_PRESENT"] = it }
        properties["FREE_SHIPPING"] = shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)

        cod?.let{ properties["COD_ENABLED"] = it }

        codCharge?.let { properties["COD_CHARGE"] = it }
        shippingCharge?.let { properties["SHIPPING_CHARGE"] = it }
        catalogPaymentMode?.let {properties["CATALOG_PAYMENT_MODE"] = it}
        sendEvent("REACT_RECORD_CATALOG_ADD_TO_WEBSITE", properties)
    }

    /**
     * The notification id is read from the extras as a string and parsed with toLong. A missing id
     * becomes 0, while an id that is present but not numeric makes toLong throw before anything is
     * sent, because only sendEvent catches exceptions.
     */
    fun trackNotificationReceived(context: Context, extras: Bundle) {
        val title = extras.getString("title", "")
        val id = extras.getString("notificationId", "0").toLong()
        // The unique key is built from the context argument, not from mContext.
        val uniqueKey = AppUtils.buildUniqueId(context, id)
        val properties = hashMapOf<String, Any?>(
                Pair("NOTIFICATION_TITLE", title),
                Pair("NOTIFICATION_UNIQUE_KEY", uniqueKey))
        sendEvent("NOTIFICATION_RECEIVED", properties)
    }

    fun trackNotificationDebug(step: String, title: String) {
        val properties = hashMapOf<String, Any?>(
                Pair("NOTIFICATION_STEP", step),
                Pair("NOTIFICATION_TITLE", title))
        sendEvent("NOTIFICATION_DEBUG", properties)
    }

    /**
     * platform is stored as INFORMED_BUYER; trackWhatsappContact sends the same event name but
     * uses CONTACTED_BUYER instead.
     */
    fun trackUserActionTaken(platform: String, orderID: String, subOrderID: String, orderStatus: String, pageName: String) {
        val properties = HashMap<String, Any?>()
        properties["PAGE_NAME"] = pageName
        properties["INFORMED_BUYER"] = platform
        properties.put("ORDER_STATUS", orderStatus)
        properties["ORDER_ID"] = orderID
        properties.put("SUBORDER_ID", subOrderID)
        sendEvent("USER_ACTION_TAKEN", properties)
    }

    fun trackWhatsappContact(orderStatus: String, orderId: String, tabName: String) {
        val properties = HashMap<String, Any?>()
        properties["CONTACTED_BUYER"] = "WHATSAPP"
        properties["ORDER_STATUS"] = orderStatus
        properties["ORDER_ID"] = orderId
        properties["PAGE_NAME"] = tabName
        sendEvent("USER_ACTION_TAKEN", properties)
    }

    /**
     * VIEW_TYPE is fixed to Order_Card, in mixed case, unlike most other values in this class.
     */
    fun trackOrderCardAction(ctaName: String, orderId: String, tabName: String) {
        val properties = HashMap<String, Any?>()
        properties["VIEW_NAME"] = ctaName
        properties["ORDER_ID"] = orderId
        properties["VIEW_TYPE"] = "Order_Card"
        properties["PAGE_NAME"] = tabName
        sendEvent("USER_CLICKED_VIEW", properties)
    }

    /**
     * The raw payment type is mapped by toPaymentOptionCode, so an unrecognised type such as upi
     * is sent as an empty string. The same map goes through sendEvent and then to CleverTap.
     */
    fun trackOrderFailed(storeId: Long, paymentType: String) {
        val properties = HashMap<String, Any?>()
        properties["PAGE_NAME"] = "REACT_BUYER_PAYMENT_FAILED"
        properties["STORE_ID"] = storeId
        val paytmPaymentType = toPaymentOptionCode(paymentType)
        properties["PAYMENT_OPTION_CHOSEN"] = paytmPaymentType
        properties["FAILURE_TYPE"] = "FAILED"
        sendEvent("UNSUCCESSFUL_ORDER", properties)
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("UNSUCCESSFUL_ORDER").forPlatforms(Platform.CLEVER_TAP).setEventProperties(properties))
    }

    fun trackFbGroupAction(pageName: String, actionName: String, fbGroupName: String) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("ACTION_NAME", actionName),
                Pair("FB_GROUP_NAME", fbGroupName)
        )
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    fun trackFbGroupMembership(fbMember: Boolean, pageName: String, actionName: String) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("ACTION_NAME", actionName),
                Pair("IS_FB_GROUP_MEMBER", fbMember))
        sendEvent("USER_PERFORMED_ACTION", properties)
    }

    /**
     * Reports a catalog opened from the feed. One map is sent as CATALOG_CLICKED to Firebase and
     * Facebook, under the same REACT_RECORD_VIEW_PRODUCTS_CLICKED name both to CleverTap and
     * through sendEvent, and then as a gender-specific event. The category comes from the catalog,
     * and no subcategory or leaf category is reported.
     */
    fun trackCatalogViewed(catalog: Catalog, sourceRealEstate: String, viewProductsSource: String, shippingLabel: String) {
        var catalogProperties: HashMap<String, Any?> = HashMap()
        catalogProperties.put("CATALOG_ID", catalog.catalogueId)
        // A null credit-burn category is stored as null here, not as an empty string, and
        // DISCOUNT_PERCENTAGE and REAL_IMAGES_PRESENT below are likewise written even when null.
        catalogProperties.put("CREDIT_BURN_CATEGORY_NAME", catalog.creditMultiplierCategory)
        catalogProperties.put("CATALOG_NAME", catalog.catalogueName ?: mContext.resources.getString(R.string.not_available))
        catalogProperties.put("CATEGORY_NAME", catalog.categoryName ?: mContext.resources.getString(R.string.not_available))
        catalogProperties.put("SOURCE_REAL_ESTATE", sourceRealEstate)
        catalogProperties.put("VIEW_PRODUCTS_SOURCE", viewProductsSource)
        catalogProperties.put("MIN_PRICE", AnalyticsErrorReporter.minDistance)
        catalogProperties.put("MAX_PRICE", AnalyticsErrorReporter.maxDistance)
        catalogProperties.put("DISCOUNT_PERCENTAGE", catalog.discountPercentage)
        catalogProperties.put("REAL_IMAGES_PRESENT", catalog.showRealImagesTag)
        // A null out-of-stock flag is reported as false.
        catalogProperties.put("IS_OUT_OF_STOCK", catalog.isOutOfStock ?: false)
        catalogProperties.put("OFFER_VALIDITY", catalog.offerValidity ?: mContext.resources.getString(R.string.not_available))
        catalogProperties.put("FREE_SHIPPING", shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping))
        catalogProperties.put("CATALOG_RETURNABLE", !catalog.isNonReturnableCategory)
        catalog.tag?.let {catalogProperties.put("TAGS", it)}
        catalog.paymentMode?.let {catalogProperties.put("CATALOG_PAYMENT_MODE", it)}

        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("CATALOG_CLICKED")
                .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                .setEventProperties(catalogProperties))
        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED")
                .forPlatforms(Platform.CLEVER_TAP)
                .setEventProperties(catalogProperties))

        sendEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED", catalogProperties)


        val gender: String? = AppUtils.getGender(mContext)

        when (gender) {
            "female" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("FEMALE_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(catalogProperties))
            }
            "male" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("MALE_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(catalogProperties))
            }
            "other" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("OTHERS_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(catalogProperties))
            }
        }
    }

    /**
     * SOURCE and PAGE_NAME both take the source argument, and costCharge is written as COD_CHARGE.
     * FREE_SHIPPING compares realIcon, which gives false when it is null, with the free-shipping
     * label; catalogReturnable is inverted only when it is non-null, and otherwise the key is left
     * out.
     */
    fun trackCatalogDownloaded(source: String, catalogId: String, catalogName: String, categoryName: String, subCategoryName: String, leafCategoryName: String, productId: String, costCharge: Float, shippingCharge: Float, cod: Boolean, creditBurnCategoryName: String?, realStateSource: String, tag: Tag?, hasVideoCatalogue: Boolean, discountPercentage: Long, realIcon: String?, realImagesPresent: Boolean?, isOutOfStock: Boolean, outOfStockDate: String, offerValidity: String, catalogReturnable: Boolean?, paymentMode: String?) {
        val properties: HashMap<String, Any?> = HashMap()
        properties["CATALOG_NAME"] = catalogName
        properties["CATALOG_ID"] = catalogId
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = leafCategoryName
        properties["PRODUCT_ID"] = productId
        properties["SOURCE"] = source
        properties["PAGE_NAME"] = source

        properties["SOURCE_REAL_ESTATE"] = realStateSource
        properties["CREDIT_BURN_CATEGORY_NAME"] = creditBurnCategoryName ?: ""
        properties["COD_CHARGE"] = costCharge
        properties["SHIPPING_CHARGE"] = shippingCharge
        properties["COD_ENABLED"] = cod

        properties["MIN_PRICE"] = AnalyticsErrorReporter.minDistance
        properties["MAX_PRICE"] = AnalyticsErrorReporter.maxDistance
        properties["HAS_VIDEO"] = hasVideoCatalogue

        properties["IS_OUT_OF_STOCK"] = isOutOfStock
        properties["OUT_OF_STOCK_DATE"] = outOfStockDate
        properties["OFFER_VALIDITY"] = offerValidity

        properties["DISCOUNT_PERCENTAGE"] = discountPercentage
        realImagesPresent?.let { properties["REAL_IMAGES_PRESENT"] = it }
        properties["FREE_SHIPPING"] = realIcon == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)
        catalogReturnable?.let { properties["CATALOG_RETURNABLE"] = !it }

        tag?.let { properties["TAGS"] = it }

        paymentMode?.let { properties["CATALOG_PAYMENT_MODE"] = it }

        sendEvent("DOWNLOAD_IMAGE_CATALOG", properties)
    }

    /**
     * Uses the same id keys as trackPageViewed, under its own event name.
     */
    fun trackOosExploreSimilar(pageName: String, catalogID: Long, productID: Long, catId: Long, subCatID: Long, masterCatId: Long) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("PRODUCT_ID", productID),
                Pair("CATALOG_ID", catalogID),
                Pair("CATEGORY_ID", catId),
                Pair("SUBCATEGORY_ID", subCatID),
                Pair("LEAF_CATEGORY_ID", masterCatId))
        sendEvent("OOS_EXPLORE_SIMILAR", properties)
    }

    /**
     * All four values are sent as the strings given, so cart value and item count are not numeric
     * in this event.
     */
    fun trackPaymentMade(onlinePaymentMode: String, onlinePaymentGateway: String, totalCartAmount: String, totalCartItems: String) {
        val paymentProperties = HashMap<String, Any?>()
        paymentProperties["PAYMENT_MODE"] = onlinePaymentMode
        paymentProperties["PAYMENT_GATEWAY"] = onlinePaymentGateway
        paymentProperties["CART_VALUE"] = totalCartAmount
        paymentProperties["TOTAL_CART_ITEMS"] = totalCartItems
        sendEvent("MAKE_PAYMENT", paymentProperties)
    }

    /**
     * Sends the same three ways and adds the same gender event as trackCatalogViewed, but takes
     * the category, subcategory and leaf names from the caller instead of reading them from the
     * catalog.
     */
    fun trackCatalogClicked(catalog: Catalog, categoryName: String, subCategoryName: String, leafCategoryName: String, sourceRealEstate: String, viewProductsSource: String, shippingLabel: String) {

        var properties = HashMap<String, Any?>()
        properties.put("CATALOG_ID", catalog.catalogueId)
        properties.put("CREDIT_BURN_CATEGORY_NAME", catalog.creditMultiplierCategory)
        properties.put("CATALOG_NAME", catalog.catalogueName ?: mContext.resources.getString(R.string.not_available))
        properties.put("CATEGORY_NAME", categoryName)
        properties.put("LEAFCATEGORY_NAME", leafCategoryName)
        properties.put("SUBCATEGORY_NAME", subCategoryName)
        properties.put("SOURCE_REAL_ESTATE", sourceRealEstate)
        properties.put("VIEW_PRODUCTS_SOURCE", viewProductsSource)
        properties.put("MIN_PRICE", AnalyticsErrorReporter.minDistance)
        properties.put("MAX_PRICE", AnalyticsErrorReporter.maxDistance)
        properties.put("DISCOUNT_PERCENTAGE", catalog.discountPercentage)
        properties.put("REAL_IMAGES_PRESENT", catalog.showRealImagesTag)
        properties.put("IS_OUT_OF_STOCK", catalog.isOutOfStock ?: false)
        properties.put("OFFER_VALIDITY", catalog.offerValidity ?: mContext.resources.getString(R.string.not_available))
        properties["FREE_SHIPPING"] = shippingLabel == mContext.resources.getString(R.string.CATALOGFEED_freeShipping)
        properties.put("CATALOG_RETURNABLE", !catalog.isNonReturnableCategory)
        catalog.tag?.let {properties.put("TAGS", it)}
        catalog.paymentMode?.let {properties.put("CATALOG_PAYMENT_MODE", it)}

        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("CATALOG_CLICKED")
                .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                .setEventProperties(properties))

        AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED")
                .forPlatforms(Platform.CLEVER_TAP)
                .setEventProperties(properties))
        sendEvent("REACT_RECORD_VIEW_PRODUCTS_CLICKED", properties)

        val gender: String? = AppUtils.getGender(mContext)

        when (gender) {
            "female" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("FEMALE_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(properties))
            }
            "male" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("MALE_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(properties))
            }
            "other" -> {
                AppAnalyticsManager.instance.trackEvent(AnalyticsEvent("OTHERS_CATALOG_CLICKED")
                        .forPlatforms(Platform.FIREBASE, Platform.FACEBOOK)
                        .setEventProperties(properties))
            }
        }
    }

    /**
     * Sends API_ERROR_OCCURRED directly through AnalyticsTracker and not through sendEvent, so no
     * JSON copy is logged through logAnalyticsEvent. If building or sending throws, it tries a
     * second event, API_ERROR_PARSING_ERROR, carrying the exception text, then reports the first
     * exception; if that second attempt also throws, its exception is reported too.
     */
    fun trackApiError(error: ApiError, pageName:String, apiCall:String){
        val errorStatus = error.statusCode
        val errorBody = error.message
        try {
            val errorProperties = HashMap<String, Any>()
            errorProperties.put("ERROR_STATUS", errorStatus)
            errorProperties.put("ERROR_MESSAGE", errorBody ?: "")
            errorProperties.put("PAGE_NAME", pageName)
            errorProperties.put("API_CALL", apiCall)
            val analyticsTracker = AnalyticsTracker.getInstance(mContext)
            analyticsTracker.sendEvent("API_ERROR_OCCURRED", analyticsTracker.buildEventProperties(errorProperties), true)
        } catch (e: Exception) {
            val parsingError = e.toString()
            // The message is prefixed with onboarding error whatever page or call produced it, and
            // a null message appears as the text null in this string.
            val apiError = "onboarding error $errorBody"
            val context: Context? = mContext
            if (context != null) {
                try {
                    val errorProperties = HashMap<String, Any>()
                    errorProperties.put("ERROR_STATUS", errorStatus)
                    errorProperties.put("API_ERROR_BODY", apiError)
                    errorProperties.put("PARSING_ERROR", parsingError)
                    errorProperties.put("ERROR_END_POINT", apiCall)
                    val analyticsTracker = AnalyticsTracker.getInstance(context)
                    analyticsTracker.sendEvent("API_ERROR_PARSING_ERROR", analyticsTracker.buildEventProperties(errorProperties), true)
                } catch (e2: Exception) {
                    AnalyticsErrorReporter.reportException(e2)
                }
            }
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Reports a delivery-date check for a pincode, with status and pincode sent as the strings
     * given.
     */
    fun trackEddChecked(pageName: String, status: String, pincode: String, catalogId: String, addToCartEvent: String? = null) {
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("STATUS", status),
                Pair("PINCODE", pincode),
                Pair("CATALOG_ID", catalogId)
        )
        sendEvent("EDD_CHECKED", properties)
    }

    /**
     * Most events leave through this method. AnalyticsTracker builds the final properties from the
     * map and sends them, and then logAnalyticsEvent receives two JSON strings: one holding only
     * the event name, and one holding the map as Gson serialises it. Any Exception from either
     * step goes to AnalyticsErrorReporter and is not rethrown, so callers cannot tell whether the
     * event was sent.
     */
    fun sendEvent(eventName: String, eventProperties: HashMap<String, Any?>) {
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(mContext)
            analyticsTracker.sendEvent(eventName, analyticsTracker.buildEventProperties(eventProperties), true)
            // The event name is wrapped in a one-entry map so that it reaches logAnalyticsEvent as
            // JSON such as {"eventName":"PAGE_VIEWED"}.
            val eventProperty = hashMapOf(Pair("eventName", "$eventName"))
            // Gson serialises the map that was passed in, not the one built by
            // buildEventProperties, so nested objects such as Tag are written in Gson's reflective
            // JSON form.
            logAnalyticsEvent(mContext, Gson().toJson(eventProperty), Gson().toJson(eventProperties))


        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    /**
     * Collapses the cart into comma-separated strings of catalog ids, product ids and category
     * names for one CART_TO_ORDER_FUNNEL event. An item missing a value is skipped in that list
     * only, so the lists can differ in length and their positions need not line up.
     */
    fun trackCartToOrderFunnel(cartItems: List<CartItem>, userId: String, userStoreId: String, pageName: String) {
        val catalogIdsList = StringBuilder()
        val productIdsList = StringBuilder()
        val categoryNamesList = StringBuilder()
        val subCategoryNamesList = StringBuilder()
        val masterCategoryNamesList = StringBuilder()
        val eventProperties = HashMap<String, Any?>()

        for (i in cartItems.indices) {
            // The separator depends on the item's index, not on whether anything has been appended
            // yet, so if the first item has no category and the second has Sarees, the category
            // list reads ",Sarees".
            val delimiter = if (i == 0) "" else ","
            // PRODUCT_ID is filled from each item's parentProductId.
            cartItems[i].parentProductId?.let {
                productIdsList.append(delimiter).append(it.toLong())
            }
            cartItems[i].catalogueId?.let {
                catalogIdsList.append(delimiter).append(it.toLong())
            }
            if (!cartItems[i].categoryName.isNullOrEmpty()) {
                categoryNamesList.append(delimiter).append(cartItems[i].categoryName)
            }
            if (!cartItems[i].subCategoryName.isNullOrEmpty()) {
                subCategoryNamesList.append(delimiter).append(cartItems[i].subCategoryName)
            }
            if (!cartItems[i].masterProductCategoryName.isNullOrEmpty()) {
                masterCategoryNamesList.append(delimiter).append(cartItems[i].masterProductCategoryName)
            }
        }

        eventProperties["USER_ID"] = userId
        eventProperties["USER_STORE_ID"] = userStoreId
        // The StringBuilder objects themselves are stored, and their text is read only when the
        // map is serialised.
        eventProperties["CATALOG_ID"] = catalogIdsList
        eventProperties["PRODUCT_ID"] = productIdsList
        eventProperties["CATEGORY_NAME"] = categoryNamesList
        eventProperties["SUBCATEGORY_NAME"] = subCategoryNamesList
        eventProperties["MASTER_CATEGORY_NAME"] = masterCategoryNamesList
        eventProperties["PAGE_NAME"] = pageName
        sendEvent("CART_TO_ORDER_FUNNEL",eventProperties)
    }

    /**
     * Each size is formatted by AppUtils.formatAmount and given a unit label: the three sizes get
     * GB and the cleared amount gets MB, whatever units the numbers passed in use.
     */
    fun trackCacheAnalytics(numberOfProducts: Int, sizeBeforeClean: Double, sizeAfterClean: Double, cacheCleaned: Double, totalCacheSize: Double) {
        var properties = hashMapOf<String, Any?>()
        properties["IMPRESSIONS_COUNT"] = numberOfProducts
        properties["TOTAL_CACHE_SIZE"] = "${AppUtils.formatAmount(totalCacheSize)} GB"
        properties["CACHE_SIZE_BEFORE_CLEANUP"] = "${AppUtils.formatAmount(sizeBeforeClean)} GB"

        properties["CACHE_SIZE_AFTER_CLEANUP"] = "${AppUtils.formatAmount(sizeAfterClean)} GB"
        properties["TOTAL_CACHE_CLEARED"] = "${AppUtils.formatAmount(cacheCleaned)} MB"
        sendEvent("CACHE_ANALYTICS", properties)
    }

    /**
     * Reports a successful order from the stored cart: the cart decides the order type, the
     * product ids and the per-item names, and the response supplies the total and the buyer
     * details. The map goes through sendEvent, Firebase then receives two or three events, and
     * last of all each server-listed analytics event is sent.
     */
    fun trackOrderPlaced(storeId: Long, chosenPaymentType: String, orderId: Long, orderPlacedResponse: OrderPlacedResponse, creditDiscountAmountUsed: BigDecimal) {
        var list: List<CartItem> = AppUtils.getCartItems(mContext)
        // A cart item that has a reseller margin counts as a supply item, and one without a margin
        // counts as retail.
        var hasSupplyItems = list.any { it.resellerMargin != null }
        var hasRetailItems = list.any { it.resellerMargin == null }
        // BigDecimal.compareTo returns 1 only when the amount is above zero, so 0 or a negative
        // amount gives CREDITS_USED false and 25.50 gives true.
        var creditsUsed = creditDiscountAmountUsed.compareTo(BigDecimal.ZERO) == 1

        // Both kinds of item give SUPPLY_AND_RETAIL_ITEMS and supply items alone give
        // SUPPLY_ITEMS; everything else gives RETAIL_ITEMS, including an empty cart, where both
        // checks are false.
        var orderType = if (hasSupplyItems && hasRetailItems) "SUPPLY_AND_RETAIL_ITEMS" else if (hasSupplyItems) "SUPPLY_ITEMS" else "RETAIL_ITEMS"

        // Product ids are joined with commas and no spaces, so ids 11 and 12 give "11,12".
        var commaSeparatedProductIds = list.map { it.productId }.joinToString(",")
        var paymentOptionChosen = toPaymentOptionCode(chosenPaymentType)
        val placedOrder = hashMapOf<String, Any?>("SOURCE" to "BUYER_SHOPPING_CART", "PAGE_NAME" to "BUYER_SHOPPING_CART")
        placedOrder["STORE_ID"] = storeId
        placedOrder["CART_VALUE"] = orderPlacedResponse.totalAmount.toString()
        // Name and category properties are lists with one entry per cart item, in cart order, and
        // each missing value is replaced by the not_available string.
        placedOrder["STORE_NAME"] = list.map { it.storeName ?: mContext.resources.getString(R.string.not_available) }
        val androidId: String = AppClient.getCurrentDeviceId(mContext)
        placedOrder["DEVICE_ID"] = androidId
        placedOrder["PAYMENT_OPTION_CHOSEN"] = paymentOptionChosen
        placedOrder["CREDITS_USED"] = creditsUsed
        // The BigDecimal is stored as it is; logFirebaseEvent later turns it into its string form.
        placedOrder["CREDIT_DISCOUNT_AMOUNT"] = creditDiscountAmountUsed
        placedOrder["ORDER_TYPE"] = orderType
        placedOrder["ORDER_ID"] = orderId
        placedOrder["COMMA_SEPARATED_PRODUCT_IDS"] = commaSeparatedProductIds
        placedOrder["PRODUCT_NAME"] = list.map { it.productName ?: mContext.resources.getString(R.string.not_available) }
        placedOrder["NUMBER_OF_PRODUCTS"] = list.size
        placedOrder["CATEGORY_NAME"] = list.map { it.categoryName ?: mContext.resources.getString(R.string.not_available) }
        placedOrder["SUBCATEGORY_NAME"] = list.map { it.subCategoryName ?: mContext.resources.getString(R.string.not_available) }
        placedOrder["LEAFCATEGORY_NAME"] = list.map { it.masterProductCategoryName ?: mContext.resources.getString(R.string.not_available) }
        placedOrder["CUSTOMER_NAME"] = orderPlacedResponse.buyerName ?: mContext.resources.getString(R.string.not_available)
        placedOrder["CUSTOMER_PHONE"] = orderPlacedResponse.buyerPhone ?: mContext.resources.getString(R.string.not_available)
        sendEvent("SUCCESSFUL_ORDER", placedOrder)
        // Only the exact lowercase cod skips ORDER_SUCCESS_ONLINE; any other value, including COD
        // in capitals, is treated as online.
        if (chosenPaymentType != "cod") {
            logFirebaseEvent("ORDER_SUCCESS_ONLINE", hashMapOf())
        }
        // This Firebase event is sent with an empty Bundle.
        logFirebaseEvent("BUYER_PAYMENT_SUCCESS_VIEW", hashMapOf())
        // Firebase gets the same map, but with every value turned into a string, so list values
        // arrive as text such as "[Sarees, Kurtis]".
        logFirebaseEvent("SUCCESSFUL_ORDER", placedOrder)

        // Server-provided analytics events, each sent to the platform named by its sdk code
        orderPlacedResponse.orderAnalytics?.let { eventNames ->
            if (eventNames.isNotEmpty()) {
                eventNames.forEach {
                    // The sdk string is compared with each Platform constant's name, ignoring
                    // case, so an sdk of firebase selects Platform.FIREBASE; these events carry no
                    // properties.
                    AppAnalyticsManager.instance.trackEvent(AnalyticsEvent(it.eventName)
                            .forPlatforms(*Platform.values().filter { platform -> platform.name.equals(it.sdk, true) }.toTypedArray()))
                }
            }
        }
    }

    /**
     * Maps the app's payment identifiers by exact, case-sensitive match: onlinepayment to
     * ONLINE_PAYMENT, paytm to PAY_TM and cod to COD; anything else, such as Cod, becomes an empty
     * string.
     */
    fun toPaymentOptionCode(chosenPaymentOption: String): String {
        var paymentType = when{
            chosenPaymentOption=="onlinepayment" -> "ONLINE_PAYMENT"
            chosenPaymentOption == "paytm" -> "PAY_TM"
            chosenPaymentOption == "cod" -> "COD"
            else -> ""
        }
        return paymentType
    }


    /**
     * Uses the REACT_CATALOG_SHARED name, as trackCatalogShareAll does, but with a different set
     * of keys and without forwarding to AppAnalyticsManager. CATALOG_RETURNABLE is the negation of
     * the argument, so passing true sends false.
     */
    fun trackCatalogShared(catalogName: String, buyerName: String, storeId: Long, catalogReturnable: Boolean) {
        var properties: HashMap<String, Any?> = hashMapOf("PRODUCT_RECOMMENDATION_MADE" to catalogName, "RECOMMENDATION_MADE_TO_BUYER" to buyerName)
        properties["STORE_ID"] = storeId
        properties["CATALOG_RETURNABLE"] = !catalogReturnable
        sendEvent("REACT_CATALOG_SHARED", properties)
    }

    /** The seller taps share on a catalogue for a regular customer, before the WhatsApp share itself. */
    fun trackFarmingCustomerShareInitiated(catalogName: String, buyerName: String, sourcePage: String?, isNonReturnable: Boolean) {
        val properties: HashMap<String, Any?> = hashMapOf("PRODUCT_RECOMMENDATION_MADE" to catalogName, "RECOMMENDATION_MADE_TO_BUYER" to buyerName)
        // A null sourcePage still creates SOURCE_PAGE_NAME, with a null value.
        properties["SOURCE_PAGE_NAME"] = sourcePage
        // isNonReturnable is inverted, so a non-returnable catalogue is sent with
        // CATALOG_RETURNABLE false.
        properties["CATALOG_RETURNABLE"] = !isNonReturnable
        sendEvent("FARMING_CUSTOMER_SHARE_INITIATED", properties)
    }

    /**
     * Converts every value with toString before putting it in the Bundle, so Firebase receives
     * only strings: a null value becomes the text null, a Long 42 becomes "42", and a list becomes
     * its bracketed form.
     */
    fun logFirebaseEvent(eventName: String, eventProperties: HashMap<String, Any?>) {
        val params = Bundle()
        for ((propName, obj) in eventProperties) {
            params.putString(propName, obj.toString())
        }
        FirebaseAnalytics.getInstance(mContext).logEvent(eventName, params)
    }

    /**
     * Uses the OOS_PRODUCT_ORDER_REQUEST name, as trackOosOrderRequest does, but this variant
     * sends store and variant ids and no catalog or category ids.
     */
    fun trackOosProductOrderRequest(storeId: Long, productId: Long, skuId: Long, categoryName: String, subCategoryName: String, leafCategoryName: String, pageName: String, outOfStockDate: String) {
        val properties: HashMap<String, Any?> = HashMap()
        properties["STORE_ID"] = storeId
        properties["PRODUCT_ID"] = productId
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = leafCategoryName

        properties["PRODUCT_VARIANT_ID"] = skuId
        properties["PAGE_NAME"] = pageName
        properties["OUT_OF_STOCK_DATE"] = outOfStockDate

        sendEvent("OOS_PRODUCT_ORDER_REQUEST", properties)
    }

    // The "notify me when back in stock" tap on an out-of-stock variant.
    fun trackNotifyMeClicked(storeId: Long, productId: Long, productVariantId: Long, category: String, subCategory: String, type: String, broadSource: String, sourcePageName: String) {
        // sourcePageName is sent as PAGE_NAME and broadSource as BROAD_SOURCE, and no leaf
        // category is reported.
        val properties: HashMap<String, Any?> = HashMap()
        properties["STORE_ID"] = storeId
        properties["PRODUCT_ID"] = productId
        properties["PRODUCT_VARIANT_ID"] = productVariantId
        properties["CATEGORY_NAME"] = category
        properties["SUBCATEGORY_NAME"] = subCategory
        properties["TYPE"] = type
        properties["BROAD_SOURCE"] = broadSource
        properties["PAGE_NAME"] = sourcePageName
        sendEvent("OOS_NOTIFY_ME_CLICKED", properties)
    }

    // A video catalogue shared from the video feed; its categories are not known there.
    fun trackVideoCatalogShare(video: VideoCatalogsVideoListResponse, source: String, shareDestination: String, shareLevel: String, realEstateSource: String, shippingLabel: String, paymentMode: String) {
        // The not_available string is looked up once and reused for the name fallback, all three
        // category names, the out-of-stock date and the offer validity.
        val notAvailable = mContext.resources.getString(R.string.not_available)
        // The fixed values give LINK_SHARING OFF, NEW_LAUNCH false, HAS_VIDEO true,
        // IS_OUT_OF_STOCK false and, since nonReturnable is false, CATALOG_RETURNABLE true. The
        // nulls drop TAGS, DISCOUNT_PERCENTAGE, REAL_IMAGES_PRESENT, COD_ENABLED, COD_CHARGE and
        // SHIPPING_CHARGE, and the null credit-burn category becomes an empty string. Through
        // trackCatalogShareAll the share still reaches Firebase, Facebook and the gender event.
        trackCatalogShareAll(video.catalogueName ?: notAvailable, video.catalogueId.toString(), notAvailable, notAvailable, notAvailable, shareLevel, shareDestination, false, null, source, false, realEstateSource, null,
            true, null, null, shippingLabel, null, null, null, false, notAvailable, notAvailable, false, paymentMode)
    }

    // A share button tapped on a catalogue or product of a feed page (shareType: the share option's index).
    fun logShareClick(pageName: String, shareType: Int, categoryName: String, subCategoryName: String, leafCategoryName: String, catalogId: String, catalogName: String, productId: String) {
        // SHARE_TYPE is sent as the integer passed in; this method does not map it to a name.
        val properties: HashMap<String, Any?> = HashMap()
        properties["PAGE_NAME"] = pageName
        properties["SHARE_TYPE"] = shareType
        properties["CATEGORY_NAME"] = categoryName
        properties["SUBCATEGORY_NAME"] = subCategoryName
        properties["LEAFCATEGORY_NAME"] = leafCategoryName
        properties["CATALOG_ID"] = catalogId
        properties["CATALOG_NAME"] = catalogName
        properties["PRODUCT_ID"] = productId
        sendEvent("SHARE_PRODUCT_CLICKED", properties)
    }

    /**
     * All ids are sent as Longs and the names as given, and SEARCH_ITEM carries the search term.
     */
    fun trackOosOrderRequest(searchTerm: String, pageName: String, productId: Long, catalogId: Long, categoryId: Long, subcategoryId: Long, leafcategoryId: Long, categoryName: String, subCategoryName: String, leafCategoryName: String, outOfStockDate: String) {
        var properties = hashMapOf<String, Any?>(
                Pair("SEARCH_ITEM", searchTerm),
                Pair("PAGE_NAME", pageName),
                Pair("PRODUCT_ID", productId),
                Pair("CATALOG_ID", catalogId),
                Pair("CATEGORY_ID", categoryId),
                Pair("SUBCATEGORY_ID", subcategoryId),
                Pair("LEAF_CATEGORY_ID", leafcategoryId),
                Pair("CATEGORY_NAME", categoryName),
                Pair("SUBCATEGORY_NAME", subCategoryName),
                Pair("LEAFCATEGORY_NAME", leafCategoryName),
                Pair("OUT_OF_STOCK_DATE", outOfStockDate)
        )
        sendEvent("OOS_PRODUCT_ORDER_REQUEST", properties)
    }

    /**
     * Uses the PAGE_VIEWED event name; DIALOG_NAME BANNED_STORES and the missing id keys set it
     * apart from trackPageViewed.
     */
    fun trackBannedStoresViewed(pageName: String) {
        var properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", pageName),
                Pair("DIALOG_NAME", "BANNED_STORES")
        )
        sendEvent("PAGE_VIEWED", properties)
    }

    /**
     * PAGE_NAME is fixed to OTP_PAGE, and INPUT_MODE records whether the code was auto-detected or
     * typed.
     */
    fun trackOtpSubmitted(wasAutoDetected:Boolean, success:Boolean){
        val properties = hashMapOf<String, Any?>(
                Pair("PAGE_NAME", "OTP_PAGE"),
                Pair("SUCCESS", success)
        )
        properties["INPUT_MODE"] = if(wasAutoDetected) "AUTO_DETECTED" else "MANUAL_INPUT"
        sendEvent("OTP_SUBMITTED", properties)
    }

    /**
     * An ADD_TO_CART tile reports itemCount as NO_OF_PRODUCTS with a cart redirect and ignores
     * catalogPosition. Any other tile type reports it as NO_OF_CATALOGS with a catalog details
     * redirect and adds CATALOG_POSITION; the comparison is exact and case-sensitive.
     */
    fun trackPersonalisedTileClicked(tileType: String, position: Int, itemCount: Int, catalogPosition: Int, cta: String) {
        val properties = HashMap<String, Any?>()
        properties["TILE_TYPE"] = tileType
        properties["POSITION"] = position
        properties["PAGE_NAME"] = "APP_MAIN_FEED"
        // STORE_ID is read through AppUtils at send time, not passed in.
        properties["STORE_ID"] = AppUtils.getStoreId(mContext)
        properties["CTA"] = cta
        if (tileType == "ADD_TO_CART") {
            properties["NO_OF_PRODUCTS"] = itemCount
            properties["PAGE_REDIRECTED_TO"] = "CART_PAGE"
        } else {
            properties["NO_OF_CATALOGS"] = itemCount
            properties["PAGE_REDIRECTED_TO"] = "CATALOG_DETAILS_PAGE"
            properties["CATALOG_POSITION"] = catalogPosition
        }
        sendEvent("PERSONALISED_TILE_CLICKED", properties)
    }

    /**
     * MARGIN is turned into a string, so 15 is sent as "15"; null category names still create
     * their keys, with null values.
     */
    fun trackMarginModalDone(sourcePageName: String, margin: Int, categoryName: String?, subCategoryName: String?, leafCategoryName: String?, catalogId: String, catalogueName: String, productId: String) {
        val properties = hashMapOf<String, Any?>(
            Pair("SOURCE_PAGE_NAME", sourcePageName),
            Pair("MARGIN", margin.toString()),
            Pair("CATEGORY_NAME", categoryName),
            Pair("SUBCATEGORY_NAME", subCategoryName),
            Pair("LEAFCATEGORY_NAME", leafCategoryName),
            Pair("CATALOG_ID", catalogId),
            Pair("CATALOG_NAME", catalogueName),
            Pair("PRODUCT_ID", productId)
        )
        sendEvent("MARGIN_MODAL_DONE", properties)
    }

    companion object {
        /**
         * Declared as an extension inside the companion object, so outside this class it is
         * reached by importing EventTracker.Companion.trackServerResponse or by calling it within
         * the companion's scope. PAGE_NAME and TYPE are fixed values, and only STATUS changes from
         * call to call.
         */
        fun EventTracker.trackServerResponse(status: String, type: String? = null) {
            sendEvent("SERVER_RESPONSE", hashMapOf<String, Any?>("PAGE_NAME" to "SELL_TO_YOUR_CONTACTS", "STATUS" to status, "TYPE" to "ADD_RESELLER_CONTACTS"))
        }
    }
}
