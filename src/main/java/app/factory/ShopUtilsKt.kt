/*
 * Groups the app's shared top-level helpers: fragment add and replace, lookups between screen
 * codes and activity classes, spannable text builders, rupee formatting, sums over an order's
 * regular, wholesale and resell sub-orders, deep-link routing to intents, share intents, and
 * AppsFlyer event mapping. Most functions are stateless. Shared state lives in AppPreferences
 * keys, such as the last-shown and previous island screen pair; the island helpers shift that pair
 * by copying the old value before writing the new one. Picked images go through
 * compressSelectedImage into copyOrCompressImage. Copies of 200 KB or more then go through
 * decodeScaledBitmap and saveCompressedBitmap, and every failure comes back as the
 * ERROR_OCCURRED_TRY_AGAIN string. logAnalyticsEvent parses JSON and passes the result to
 * trackAppsFlyerEvent, which rebuilds the file-level appsFlyerParams map for each tracked event.
 */
@file:JvmName("ShopUtilsKt")
package app.factory

import app.ui.listeners.BaseActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.media.ExifInterface
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.Glide
import com.facebook.CallbackManager
import com.facebook.share.model.SharePhoto
import com.facebook.share.model.SharePhotoContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.o1.dash101.R
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.activity.UserProfileEditActivity
import com.o1.shop.ui.dashboard.DashboardActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.GSTSubCategoryHashSetModel
import com.ixneto.GSTSubCategoryModel
import com.ixneto.SubOrderDetailEntity
import com.ixneto.info.AppVersionModel
import com.ixneto.orders.OrderDetails
import com.ixneto.productcustomer.ProductEntity
import com.ixneto.sort.Sort
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppConfig
import app.util.AppNavigation
import app.util.AppPreferences
import app.util.AppUtils
import app.util.FragmentAdder
import app.util.FragmentReplaceAndThen
import app.util.FragmentReplacer
import app.util.FragmentTransactionAdder
import app.util.ScreenActivityRoute
import app.util.ShareHelper
import app.util.runInTransaction
import app.util.FacebookShareCallback
import app.collage.creator.ImageDownloadCallback
import app.collage.creator.ShareFileHelper
import app.order.dialog.MarginDialog
import app.ctw.payment.WhatsAppOtpDismissListener
import app.callbacks.CancelableCallback
import sort.dialog.SortCheckedListener
import sort.dialog.SortSelectionCallback
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.MalformedURLException
import java.net.URL
import java.net.URLDecoder
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.regex.Pattern
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the parameters of the last AppsFlyer event. Only trackAppsFlyerEvent assigns it, with a
 * fresh map in each tracked branch, so reading it before any tracked event throws
 * UninitializedPropertyAccessException.
 */
lateinit var appsFlyerParams: HashMap<String, Any?>

/**
 * The transaction object depends on whether a transaction lambda is given. With one,
 * FragmentTransactionAdder also receives this activity and the lambda; without one, FragmentAdder
 * gets only the container, fragment and tag. Either way it runs through runInTransaction on the
 * support fragment manager. The tag defaults to the fragment's class simple name, so two instances
 * of one fragment class share a tag unless the caller passes its own.
 */
fun FragmentActivity.addFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    fragmentTag: String? = fragment.javaClass.simpleName,
    allowStateLoss: (FragmentTransaction.() -> FragmentTransaction)? = null
): Unit =
    if (allowStateLoss != null) {
        supportFragmentManager.runInTransaction(
            FragmentTransactionAdder(
                this,
                allowStateLoss,
                containerViewId,
                fragment,
                fragmentTag
            )
        )
    } else {
        supportFragmentManager.runInTransaction(
            FragmentAdder(
                containerViewId,
                fragment,
                fragmentTag
            )
        )
    }


/**
 * Mirrors addFragment with replace instead of add: FragmentReplaceAndThen when a transaction
 * lambda is given, FragmentReplacer otherwise, with the same class-name tag default.
 */
fun FragmentActivity.replaceFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    fragmentTag: String? = fragment.javaClass.simpleName,
    allowStateLoss: (FragmentTransaction.() -> FragmentTransaction)? = null
): Unit =
    if (allowStateLoss != null) {
        supportFragmentManager.runInTransaction(
            FragmentReplaceAndThen(
                this,
                allowStateLoss,
                containerViewId,
                fragment,
                fragmentTag
            )
        )
    } else {
        supportFragmentManager.runInTransaction(
            FragmentReplacer(
                containerViewId,
                fragment,
                fragmentTag
            )
        )
    }


/**
 * Scans ScreenActivityRoute in declaration order and widens each route code to Long before
 * comparing, so the first constant with a matching code wins. An unknown code gives null, which
 * openDestinationScreen treats as nothing to start.
 */
fun findClassByCode(code: Long): Class<*>? {
    for (route in ScreenActivityRoute.values()) {
        if (route.code.toLong() == code)
            return route.activityClass
    }
    return null
}

/**
 * Takes the sign from signum and the magnitude from abs, keeping the BigDecimal's scale: -12.50
 * gives "- ₹12.50" and 7 gives "+ ₹7". Zero counts as positive and gives "+ ₹0".
 */
fun BigDecimal.formatSignedRupee(): String {
    return if (this.signum() == -1) {
        "- ₹" + this.abs()
    } else {
        "+ ₹" + this.abs()
    }
}


/**
 * Reverse of findClassByCode. It matches by exact Class equality, so a subclass of a routed
 * activity finds no route and gets -1.
 */
fun getCodeForClass(clazz: Class<*>): Int {
    for (route in ScreenActivityRoute.values()) {
        if (route.activityClass == clazz)
            return route.code
    }
    return -1
}


/**
 * Looks the service up by class on M and later and by name before that. The keyboard is hidden
 * through the window token of the focused view, so with no focused view nothing happens.
 */
fun FragmentActivity.hideSoftKeyboard() {
    val inputMethodManager: InputMethodManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        inputMethodManager = getSystemService(InputMethodManager::class.java)
    } else {
        @Suppress("DEPRECATED")
        inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    val currentFocus = currentFocus
    if (currentFocus != null) {
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }
}

// The same, for callers that hand the activity in.
@JvmName("hideSoftKeyboardOf")
fun hideSoftKeyboard(activity: FragmentActivity) = activity.hideSoftKeyboard()


/**
 * True only in RESUMED; an activity that is started but paused returns false.
 */
fun FragmentActivity.isActivityInForeground(): Boolean {
    return this.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
}

/**
 * The tag defaults to the simple name of the receiver's runtime class, so the caller passes itself
 * rather than a tag string. LogE below works the same way at error level.
 */
fun LogD(receiver: Any, log: String, tag: String = receiver::class.java.simpleName) =
    Log.d(tag, log)

fun LogE(receiver: Any, log: String, tag: String = receiver::class.java.simpleName) =
    Log.e(tag, log)

/**
 * Both update flags are removed first so a result from an earlier check never survives; then at
 * most one is set. An eligible model whose type equals the app_update_immediate string, ignoring
 * case, sets FORCE_UPDATE_REQUIRED, and any other type value sets SUGGESTED_UPDATE_REQUIRED. The
 * return is true only when eligibility is true; false and null both return false with neither flag
 * set.
 */
fun handleAppUpdateInfo(appVersionModel: AppVersionModel, mContext: Context) : Boolean {
   val isEligibleForAppUpdate =  appVersionModel.isEligibleForAppUpdate
    //resettting previous updates info.
    AppPreferences.getInstance(mContext).remove("FORCE_UPDATE_REQUIRED")
    AppPreferences.getInstance(mContext).remove("SUGGESTED_UPDATE_REQUIRED")
    if (isEligibleForAppUpdate != null) {
        if (isEligibleForAppUpdate) {
            if(appVersionModel.appUpdateType.equals(mContext.resources.getString(R.string.app_update_immediate),true)) {
                Log.e("AppUpgradeUtil :"," immediate update.")
                AppPreferences.getInstance(mContext).preferences.edit()
                        .putBoolean("FORCE_UPDATE_REQUIRED", true).apply()
            } else {
                Log.e("AppUpgradeUtil :"," flexible update.")
                AppPreferences.getInstance(mContext).preferences.edit()
                        .putBoolean("SUGGESTED_UPDATE_REQUIRED", true).apply()
            }
            return true
        }
        Log.e("AppUpgradeUtil :"," if : no update available.")
        return false
    }
    Log.e("AppUpgradeUtil :"," else: no update available.")
    return false
}

fun isSdkAtLeast(sdk: Int): Boolean {
    return Build.VERSION.SDK_INT >= sdk
}

/**
 * True when the last-shown key holds one of the eight listed island constants. The value written
 * by clearIslandScreenPrefs, or a key never written, matches none of them and gives false.
 */
fun isIslandScreenShown(context: Context): Boolean {
    val lastShownScreen = AppPreferences.getInstance(context).preferences
            .getString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "")

    return lastShownScreen == "com.ABIslandScreenConfig.AB_ENTER_STATE" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_REFERRAL_CREDIT" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_ENTER_BUSINESS_NAME" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_SELECT_PRODUCTS" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_REACT_RESELLER_FEED" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_WEBSITE_READY" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_OPEN_GALLERY" ||
            lastShownScreen == "com.ABIslandScreenConfig.AB_PROFILE_ATTRIBUTES"
}

// Boolean
fun Boolean?.isTrue(): Boolean = this ?: false

// Number-null-handling
fun Number?.isNotZero(): Boolean = this?.isZero() == false

fun Number?.isNullOrZero(): Boolean = this == null || this.isZero()

// number method
fun Number.isZero(): Boolean = this.toDouble() == 0.0

/**
 * Only the length and the first character are checked: ten characters starting with 6, 7, 8 or 9.
 * A number still carrying +91, a leading 0, spaces or dashes fails; normalizePhoneNumber strips
 * those forms.
 */
fun isValidMobileNumber(mobile: String?) = mobile != null && mobile.length == 10 &&
        (mobile.startsWith("6") ||
                mobile.startsWith("7") ||
                mobile.startsWith("8") ||
                mobile.startsWith("9"))


/**
 * Writes the same value to both island keys, which isIslandScreenShown then reads as no island
 * screen shown.
 */
fun clearIslandScreenPrefs(context: Context) {
    AppPreferences.getInstance(context).putString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "")
    AppPreferences.getInstance(context).putString("AB_PREF_PREV_ISLAND_SCREEN", "")
}

/**
 * The order matters. The current last-shown value is copied into the previous key before the
 * last-shown key is overwritten with AB_ENTER_BUSINESS_NAME. With the two writes swapped, both
 * keys would end up holding the new value.
 */
fun setPreviousIslandScreen(context: Context) {
    AppPreferences.getInstance(context).putString(
            "AB_PREF_PREV_ISLAND_SCREEN",
            context.getLastShownIslandScreen()
    )

    AppPreferences.getInstance(context).putString(
            "AB_PREF_LAST_SHOWN_ISLAND_SCREEN",
        "com.ABIslandScreenConfig.AB_ENTER_BUSINESS_NAME"
    )
}


/**
 * Same two-step shift as setPreviousIslandScreen, ending with AB_WEBSITE_READY as the last-shown
 * screen.
 */
fun markWebsiteReadyIslandScreen(context: Context) {
    AppPreferences.getInstance(context).putString(
            "AB_PREF_PREV_ISLAND_SCREEN",
            context.getLastShownIslandScreen()
    )

    AppPreferences.getInstance(context).putString(
            "AB_PREF_LAST_SHOWN_ISLAND_SCREEN",
        "com.ABIslandScreenConfig.AB_WEBSITE_READY"
    )
}

/**
 * Written with apply, so the disk write is asynchronous but later reads from the same preferences
 * see the value at once.
 */
fun setDash101OnboardingFlow(context: Context, showDash101: Boolean) {
    AppPreferences.getInstance(context).preferences.edit()
            .putBoolean("AB_ENTER_DASH101_ONBOARDING_FLOW", showDash101).apply()
}

/**
 * Takes the first sub-order as the reference and compares status, partner, pickup date, timeslot,
 * address and tracking id against each later one, ignoring case. It returns false at the first
 * mismatch. A single sub-order gives true. The list must not be empty, since index 0 is read
 * first.
 */
fun allSubOrdersSameShipping(orderDetails : OrderDetails) : Boolean {
    val partner = orderDetails.subOrderDetails[0].subOrderShippingPartner
    val timeslot = orderDetails.subOrderDetails[0].pickupTimeslot
    val date = orderDetails.subOrderDetails[0].pickUpDate
    val address = orderDetails.subOrderDetails[0].pickupAddress
    val status = orderDetails.subOrderDetails[0].suborderStatus
    val trackingId = orderDetails.subOrderDetails[0].suborderTrackingId
    for (i in 1 until orderDetails.subOrderDetails.size) {
        if (status.equals(orderDetails.subOrderDetails[i].suborderStatus, true)
                && partner.equals(orderDetails.subOrderDetails[i].subOrderShippingPartner, true)
                && date.equals(orderDetails.subOrderDetails[i].pickUpDate, true)
                && timeslot.equals(orderDetails.subOrderDetails[i].pickupTimeslot, true)
                && address.equals(orderDetails.subOrderDetails[i].pickupAddress, true)
                && trackingId.equals(orderDetails.subOrderDetails[i].suborderTrackingId, true)) {
            continue
        } else return false
    }
    return true
}

fun extractUrlParam(url: String): String {
    var param = ""

    val splitWithProtocol = url.split("://")
    if (splitWithProtocol.size > 1) {
        val urlPortionWithoutProtocol = splitWithProtocol[1]

        if (!urlPortionWithoutProtocol.isNullOrEmpty()) {
            val queryParam = urlPortionWithoutProtocol.substring(urlPortionWithoutProtocol.lastIndexOf("?") + 1)

            if (queryParam.isNotEmpty()) {
                // Trailing empty pieces are dropped, so "id=" splits into one piece and the whole
                // "id=" comes back. "a=b=c" gives "b", the second piece only.
                val paramValue = queryParam.split("=").dropLastWhile { it.isEmpty() }
                param = if (paramValue.size > 1) {
                    paramValue[1]
                } else {
                    queryParam
                }
            }
        }
    }
    return param
}

/**
 * True when no element equals 2, found by comparing the filtered size with the original size; an
 * empty array gives true.
 */
fun allNotTwo(arrayList: IntArray): Boolean {
    AppUtils.prepare()
    return arrayList.filter { it!=2 }.size ==arrayList.size
}

/**
 * Same first-versus-rest comparison as allSubOrdersSameShipping, over the wholesale list; it too
 * needs at least one entry.
 */
fun allWholesaleSameShipping(orderDetails : OrderDetails) : Boolean {
    val partner = orderDetails.wholesaleSuborderDetailsList[0].subOrderShippingPartner
    val timeslot = orderDetails.wholesaleSuborderDetailsList[0].pickupTimeslot
    val date = orderDetails.wholesaleSuborderDetailsList[0].pickUpDate
    val address = orderDetails.wholesaleSuborderDetailsList[0].pickupAddress
    val status = orderDetails.wholesaleSuborderDetailsList[0].suborderStatus
    val trackingId = orderDetails.wholesaleSuborderDetailsList[0].suborderTrackingId
    for (i in 1 until orderDetails.wholesaleSuborderDetailsList.size) {
        if (status.equals(orderDetails.wholesaleSuborderDetailsList[i].suborderStatus, true)
                && partner.equals(orderDetails.wholesaleSuborderDetailsList[i].subOrderShippingPartner, true)
                && date.equals(orderDetails.wholesaleSuborderDetailsList[i].pickUpDate, true)
                && timeslot.equals(orderDetails.wholesaleSuborderDetailsList[i].pickupTimeslot, true)
                && address.equals(orderDetails.wholesaleSuborderDetailsList[i].pickupAddress, true)
                && trackingId.equals(orderDetails.wholesaleSuborderDetailsList[i].suborderTrackingId, true)) {
            continue
        }
        else return false
    }
    return true
}

/**
 * Until the onboarding-done flag reads true, every call overwrites the stored entry time with the
 * current one, so the value kept is the latest splash entry. Once the flag is true, the call does
 * nothing.
 */
fun recordSplashEntryTime(context: Context) {
    if (!AppPreferences.getInstance(context).preferences.getBoolean("ONBOARDING_TIME_CALCULATION.TIME_CALCULATION_FOR_ONBOARDING_DONE", false)) {
        AppPreferences.getInstance(context).preferences.edit()
                .putLong("ONBOARDING_TIME_CALCULATION.SPLASHSCREEN_ENTERED_TIME", System.currentTimeMillis())
                .apply()
    }
}

/**
 * Builds the property map from the readable update type, the given event type and a fixed parent
 * name, then sends it as USER_CLICKED_VIEW. Any exception is reported to AnalyticsErrorReporter
 * instead of reaching the caller.
 */
fun trackAppUpdateEvent(context: Context, updateType: Int, eventType: String) {
    try {
        val appUpdateMap: HashMap<String, Any?> = HashMap()

        val updateTypeName = getAppUpdateTypeName(context, updateType)
        appUpdateMap["APP_UPDATE_TYPE"] = updateTypeName
        appUpdateMap["APP_EVENT_TYPE"] = eventType
        appUpdateMap["VIEW_HOLDING_PARENT_NAME"] = "IN_APP_UPGRADE_SCREEN"

        val analyticsTracker = AnalyticsTracker.getInstance(context)
        val eventProperties = analyticsTracker.buildEventProperties(appUpdateMap)

        analyticsTracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true)
    } catch (e: Exception) {
        AnalyticsErrorReporter.reportException(e)
    }
}

/**
 * Maps the Play Core update type constants to the same string resources that handleAppUpdateInfo
 * compares against. Any other value, or a null context, gives "NONE".
 */
fun getAppUpdateTypeName(context: Context?, updateType: Int): String {
    return if (context != null) {
        when (updateType) {
            AppUpdateType.FLEXIBLE -> context.resources.getString(R.string.app_update_flexible)

            AppUpdateType.IMMEDIATE -> context.resources.getString(R.string.app_update_immediate)

            else -> "NONE"
        }
    } else {
        "NONE"
    }
}

/**
 * Sets AnalyticsErrorReporter.action before tracking and leaves it set after return, so later
 * reports through that shared field also carry the upgrade screen name. The label passed is
 * whatever the shared label holds at the time.
 */
fun trackAppUpdateInstallStatus(context: Context, updateType: Int, status: String) {
    try {
        AnalyticsErrorReporter.action = "IN_APP_UPGRADE_SCREEN"

        val installStatusMap: HashMap<String, Any?> = HashMap()

        val updateTypeName = getAppUpdateTypeName(context, updateType)
        installStatusMap["APP_UPDATE_TYPE"] = updateTypeName
        installStatusMap["APP_UPDATE_INSTALL_STATUS"] = status

        AnalyticsTracker.getInstance(context).trackPageView(
                AnalyticsErrorReporter.action,
                installStatusMap,
                AnalyticsErrorReporter.label
        )
    } catch (e: Exception) {
        AnalyticsErrorReporter.reportException(e)
    }
}


/**
 * Devices on KitKat or older return true without any check. Later versions call checkOp through
 * reflection, and any exception along the way, such as a missing method, a wrapped
 * SecurityException or a failed cast, gives false. Outside a binder call, Binder.getCallingUid
 * returns this process's own uid. Only MODE_ALLOWED counts; every other mode gives false.
 */
fun isAppOpAllowed(context: Context): Boolean {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
        return true
    }

    return try {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val checkOpNoThrowMethod = AppOpsManager::class.java.getMethod(
                "checkOp",
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java
        )

        // 24 is the hidden app-op code for drawing over other apps
        val mode = checkOpNoThrowMethod.invoke(
                appOpsManager,
                24,
                Binder.getCallingUid(),
                context.packageName
        ) as Int

        mode == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        false
    }
}

@Throws(MalformedURLException::class)
fun getIntentsForUrl(context: Context, uri: String): Array<Intent>? {
    val shopUrl = URL(uri)
    val path = shopUrl.path

    if (path.endsWith(".jpeg") || path.endsWith(".png") || path.endsWith(".html")) {
        return null
    }

    val pathSegments = path.split("/").dropLastWhile { it.isEmpty() }
    return if (pathSegments.size > 2) {
        val host = pathSegments[1]
        if (pathSegments[2].equals("categories", true)) {
            getIntentsForPath(context, host)
        } else {
            val code = pathSegments[pathSegments.size - 1]
            // toLong serves only as a numeric test. A value too long for Long, such as twenty
            // digits, fails it just as letters do.
            val isNumber = try {
                code.toLong()
                true
            } catch (e: NumberFormatException) {
                false
            }
            if (isNumber) {
                AppNavigation.getDefaultIntents(context)
            } else {
                null
            }
        }
    } else {
        val host = uri.substring(uri.lastIndexOf("/") + 1)
        if (!host.isNullOrEmpty()) {
            getIntentsForPath(context, host)
        } else {
            null
        }
    }
}

/**
 * Matches the value against fixed keywords, ignoring case. Purchase history and profile edit each
 * get their own single intent. Faq, support and shipping-prices open StaticWebViewActivity with a
 * numeric screen id each. Cart and every unmatched value get the default intents from
 * AppNavigation.
 */
fun getIntentsForPath(context: Context, host: String): Array<Intent>? {

    if (host.equals("purchase-history", true)) {
        return arrayOf(DashboardActivity.createPurchaseHistoryIntent(context))
    } else if (host.equals("edit-profile", true)) {
        return arrayOf(UserProfileEditActivity.createIntent(context))
    } else if (host.equals("faq", true)) {
        return arrayOf(
                StaticWebViewActivity.createScreenIntent(
                        context,
                        219
                )
        )
    } else if (host.equals("support", true)) {
        return arrayOf(
                StaticWebViewActivity.createScreenIntent(
                        context,
                        215
                )
        )
    } else if (host.equals("shipping-prices", true)) {
        return arrayOf(
                StaticWebViewActivity.createScreenIntent(
                        context,
                        220
                )
        )
    } else if (host.equals("cart", true)){
        return AppNavigation.getDefaultIntents(context)
    }

    return AppNavigation.getDefaultIntents(context)
}

/**
 * Like italic, bold, relativeSize and foregroundColor, this copies the receiver into a new builder
 * and carries over any spans it already has. That lets calls chain: "x".bold().strike() ends up
 * both bold and struck through, and the original text is left as it was.
 */
fun CharSequence.strike(): SpannableStringBuilder {
    return SpannableStringBuilder(this).spanText(StrikethroughSpan())
}

fun CharSequence.italic(): SpannableStringBuilder {
    return SpannableStringBuilder(this).spanText(StyleSpan(Typeface.ITALIC))
}

/**
 * Uses HtmlCompat on N and later and the deprecated Html.fromHtml below that. Both give the legacy
 * layout, where block elements are separated by blank lines.
 */
fun String.toHtml(): Spanned {
    val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(this)
    }
    return spanned
}

fun CharSequence.toSpannable(): SpannableStringBuilder {
    return SpannableStringBuilder(this)
}

// The same, with the spans built onto it by the block.
fun CharSequence.toSpannable(build: SpannableStringBuilder.() -> Unit): SpannableStringBuilder =
    SpannableStringBuilder(this).apply(build)

// An amount as price labels show it, without trailing zeros: 40f gives "40", 40.5f gives "40.5".
val Number.currencyString: String
    get() = BigDecimal(toString()).stripTrailingZeros().toPlainString()

/**
 * The span covers 0 to the length at call time with SPAN_EXCLUSIVE_EXCLUSIVE, so text appended
 * afterwards, as plus does, stays outside it. "a".bold() + "b" gives a bold "a" followed by a
 * plain "b".
 */
fun SpannableStringBuilder.spanText(span: Any): SpannableStringBuilder =
        this.apply { setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }

fun CharSequence.relativeSize(size: Float): SpannableStringBuilder {
    return SpannableStringBuilder(this).spanText(RelativeSizeSpan(size))
}

fun CharSequence.foregroundColor(@ColorInt color: Int): SpannableStringBuilder {
    return SpannableStringBuilder(this).spanText(ForegroundColorSpan(color))
}

fun CharSequence.bold(): SpannableStringBuilder {
    return SpannableStringBuilder(this).spanText(StyleSpan(Typeface.BOLD))
}

/**
 * append changes the left builder in place and returns it, so a + b also modifies a. A caller that
 * needs a unchanged must copy it first.
 */
operator fun SpannableStringBuilder.plus(other: SpannableStringBuilder): SpannableStringBuilder {
    return append(other)
}

/**
 * Wraps plain text in a builder first; a Spanned argument keeps its spans through the copy.
 */
operator fun SpannableStringBuilder.plus(other: CharSequence): SpannableStringBuilder {
    return plus(SpannableStringBuilder(other))
}

/**
 * Drops the sign and keeps the scale: -5.50 gives "₹5.50". formatSignedRupee is the variant that
 * shows the sign.
 */
fun formatRupee(amount: BigDecimal) = "₹" + amount.abs()

/**
 * Rounds to whole rupees with HALF_EVEN, so halves go to the even neighbour: 2.5 gives "₹2", 3.5
 * gives "₹4" and -2.5 gives "- ₹2". -0.4 rounds to zero and prints "₹0". Positive amounts carry no
 * plus sign, unlike formatSignedRupee.
 */
fun formatRupeesRounded(amount: BigDecimal): String {
    var amount = amount
    amount = amount.setScale(0, RoundingMode.HALF_EVEN)
    return if (amount.signum() == -1) {
        "- ₹" + amount.abs().toLong().toString()
    } else {
        "₹" + amount.toLong().toString()
    }
}

/**
 * Whitespace-only text counts as blank, the same as null or empty text.
 */
fun AppCompatEditText.isNullOrBlank(): Boolean {
    return this.text == null || this.text.toString().isBlank()
}

/**
 * Checks whether searchStr contains str, ignoring case, so mind the argument order. Pattern.quote
 * makes str literal, so "1.5" finds no match in "125". CASE_INSENSITIVE on its own folds only
 * US-ASCII letters.
 */
fun containsIgnoreCase(str: String, searchStr: String): Boolean {
    val pattern = Pattern.quote(str)
    return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(searchStr).find()
}

/**
 * True only when resell sub-orders sit beside regular or wholesale ones. Regular plus wholesale
 * without resell gives false, and so does a null order.
 */
fun hasMixedSuborders(orderDetails: OrderDetails?): Boolean {

    if (orderDetails == null) {
        return false
    }

    return orderDetails.subOrderDetails.isNotEmpty() && orderDetails.resellSuborderDetailsList.isNotEmpty() ||
            orderDetails.wholesaleSuborderDetailsList.isNotEmpty() && orderDetails.resellSuborderDetailsList.isNotEmpty()
}

/**
 * Merges the regular, wholesale and resell lists. It returns false at the first sub-order whose
 * status, ignoring case, is pendingpickup, pendingdelivery, delivered or returntoseller. Any other
 * status, or no sub-orders at all, gives true.
 */
fun hasNoActiveSuborders(orderDetails: OrderDetails) : Boolean {
    val suborder = orderDetails.subOrderDetails
    val wholesaleSuborder = orderDetails.wholesaleSuborderDetailsList
    val resellSuborder = orderDetails.resellSuborderDetailsList
    val combinedSuborder: ArrayList<SubOrderDetailEntity> = arrayListOf()

    combinedSuborder.addAll(suborder)
    combinedSuborder.addAll(wholesaleSuborder)
    combinedSuborder.addAll(resellSuborder)

    for (suborderDetail in combinedSuborder) {
        if (suborderDetail.suborderStatus.equals("pendingpickup", true) ||
                suborderDetail.suborderStatus.equals("pendingdelivery", true) ||
                suborderDetail.suborderStatus.equals("delivered", true) ||
                suborderDetail.suborderStatus.equals("returntoseller", true)) {
            return false
        }
    }
    return true
}

/**
 * Looks only at the regular and wholesale lists, not resell. Because forEach is inline, the return
 * inside it leaves the whole function, so the first non-empty partner gives true at once.
 */
fun hasShippingPartner(orderDetails: OrderDetails): Boolean {
    orderDetails.subOrderDetails?.let {
        if (it.isNotEmpty()) {
            it.forEach { suborder ->
                if(suborder.subOrderShippingPartner.isNotEmpty()) {
                    return true
                }
            }
        }
    }
    orderDetails.wholesaleSuborderDetailsList?.let {
        if (it.isNotEmpty()) {
            it.forEach { suborder ->
                if(suborder.subOrderShippingPartner.isNotEmpty()) {
                    return true
                }
            }
        }
    }
    return false
}

fun stripHttps(url: String): String {
    return if(url.indexOf("https://") == 0) {
        url.substring(8, url.length)
    } else {
        url
    }
}

/**
 * Inflates the error layout with no parent, so the root's layout params are not applied. Back
 * presses and outside touches don't dismiss the dialog. The OK button's WhatsAppOtpDismissListener
 * receives the dialog, the context and the activity. The dialog is returned unshown, so the caller
 * must show it.
 */
@SuppressLint("InflateParams")
fun createErrorDialog(activity: Activity, context: Context, errorMessage: String): AlertDialog {
    val builder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val dialogLayout = inflater.inflate(R.layout.dialog_user_action_error, null)

    builder.setView(dialogLayout)
    builder.setCancelable(false)

    // The dialog is created before the views are wired because the button listener needs the
    // dialog instance.
    val alertDialog = builder.create()

    val tvErrorMessage = dialogLayout.findViewById<TextView>(R.id.textview_user_error_message)
    val tvPositiveButton = dialogLayout.findViewById<CustomTextView>(R.id.dialog_positive_button_ok)
    tvErrorMessage.text = errorMessage
    tvPositiveButton.setOnClickListener(WhatsAppOtpDismissListener(alertDialog, context, activity))

    return alertDialog
}

/**
 * Both strings must be JSON objects, which Gson reads into maps. Invalid JSON throws, and numbers
 * arrive as Double. The event object must hold a string eventName, or the cast fails. The name and
 * the parsed values then go to trackAppsFlyerEvent, which looks up the value under the event name.
 */
fun logAnalyticsEvent(context: Context, event: String, values: String) {
    val token = object : TypeToken<HashMap<String, Any?>>() {}
    val gson = Gson()
    val params: HashMap<String, Any?> = gson.fromJson(values, token.type)
    val eventObj: HashMap<String, Any?> = gson.fromJson(event, token.type)
    val eventName: String = eventObj["eventName"] as String

    val bundle = Bundle()
    params.entries.forEach { entry ->
        bundle.putString(
            entry.key, entry.value.toString()
        )
    }
    trackAppsFlyerEvent(context,eventName,params)

}

/** The same event given by its name and its properties, both written to JSON here. */
fun logAnalyticsEvent(context: Context, eventName: String, properties: Map<String, Any?>) =
    logAnalyticsEvent(context, Gson().toJson(hashMapOf("eventName" to eventName)), Gson().toJson(properties))


/**
 * Maps the listed codes 10 to 16 to fixed permission descriptions, with some codes giving several
 * lines. Any other code gives an empty list.
 */
fun getPermissionMessages(i: Int): List<String> {
    val stringList: MutableList<String> = ArrayList<String>()
    when (i) {
        15 -> stringList.add("Receive text messages")
        16 -> {
            stringList.add("Read phonebook contacts")
            stringList.add("Read contents of SD card")
            stringList.add("Modify contents of SD card")
        }
        14 -> stringList.add("Read phone status and identity")
        13 -> {
            stringList.add("Read phonebook contacts")
            stringList.add("Modify phonebook contacts")
        }
        12 -> stringList.add("Find accounts on your device")
        11 -> {
            stringList.add("Read contents of SD card")
            stringList.add("Modify contents of SD card")
        }
        10 -> stringList.add("Take pictures")

    }
    return stringList
}

/**
 * Appends each non-empty item with a trailing comma, then cuts the last character, so "a", "", "b"
 * gives "a,b". Null, an empty list or only empty items give an empty result, because the cut then
 * removes nothing.
 */
fun List<String>?.joinWithComma(): String {
    var result = ""
    this?.takeIf { it.isNotEmpty() }?.forEach { item ->
        if (item.isNotEmpty()) {
            result += "$item,"
        }
    }
    return result.substring(0, if (result.length >= 1) result.length - 1 else result.length)
}

/**
 * trim with it <= ' ' removes spaces and ASCII control characters, so a string of tabs, spaces and
 * newlines counts as blank. A non-breaking space is above ' ' and is not removed, so it does not
 * count as blank.
 */
fun isNullOrBlankString(string: String?): Boolean {
    return (string == null) || (string.isEmpty()) || (string.trim { it <= ' ' }.isEmpty())
}

/**
 * The highlight background goes on the parent, not on the EditText, so the field must sit inside a
 * ViewGroup. Focus is requested after the swap.
 */
fun EditText.highlightEditText() {
    this.largeContainer().background = this.resources.getDrawable(R.drawable.selected_paytm_otp)
    this.requestFocus()
}

/**
 * Restores the plain background on the parent without touching focus.
 */
fun EditText.resetEditTextBackground() {
    this.largeContainer().background = this.resources.getDrawable(R.drawable.paytm_otp)
}

/**
 * The cast throws when the parent is not a ViewGroup, and also when the view has no parent yet,
 * since null can't be cast to a non-null type.
 */
private fun EditText.largeContainer(): ViewGroup {
    return this.parent as ViewGroup
}


/**
 * URL-decodes first, so percent escapes and '+' as a space are undone before matching. When
 * screenInfo appears, the piece after the first _screenInfo- marker is returned:
 * "home_screenInfo-42" gives "42", and with two markers only the middle piece comes back. Without
 * the word, the result is empty.
 */
fun extractScreenInfo(url: String): String {
    var decodedUrl = url
    try {
        decodedUrl = URLDecoder.decode(url, "UTF-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    if (decodedUrl.contains("screenInfo")) {
        return decodedUrl.split("_screenInfo-").dropLastWhile { it.isEmpty() }[1]
    }
    return ""
}

/**
 * The path is the external storage root, then the app name folder, then Collages; nothing is
 * created here.
 */
fun generateCollagesFolderPath(): String {
    // Folder name for collages on external storage
    val mFolderName = "Collages"
    return Environment.getExternalStorageDirectory().absolutePath +
            File.separator + AppConfig.appName + File.separator + mFolderName
}


/**
 * An existing file at the storage path plus the name plus .jpeg is reused: the user gets a toast,
 * the callback runs at once, and the path is returned. Otherwise Glide loads the bitmap in the
 * background and ImageDownloadCallback gets the callback. In that case the returned path may not
 * hold a file yet when this function returns.
 */
fun downloadImageToCollages(shareFileHelper: ShareFileHelper, context: Context, fileName: String, imageUrl: String, callback: (() -> Unit)?): String {

    val imagePath = shareFileHelper.getStoragePath() + File.separator + fileName + ".jpeg"

    if (shareFileHelper.isImageFile(imagePath)) {
        AppUtils.showShortGreyToast(context, "Image already exists in Storefront's Collages Folder")
        callback?.invoke()
        return imagePath
    }

    AppUtils.showShortGreyToast(context, "Downloading Image")

    Glide.with(context)
        .asBitmap()
        .load(imageUrl)
        .into(ImageDownloadCallback(fileName, context, callback))

    return imagePath
}

/**
 * Opens a MarginDialog confirm with the Facebook permission texts and the agree and cancel labels,
 * passing the listener through for the user's choice.
 */
fun Context.showFacebookPermissionDialog(activity: Activity, facebookBusinessPermissionClickListener: CancelableCallback) {
    MarginDialog(resources.getString(R.string.fb_do_you_agree), resources.getString(R.string.fb_permission_msg),
        activity, this, 2,
        resources.getString(R.string.fb_i_agree), resources.getString(R.string.fb_cancel), facebookBusinessPermissionClickListener).showConfirmDialog()
}

/**
 * The when must cover every Sort constant, so a new constant needs a branch here. Null checks
 * popularity and also gives popularity to the listener as the current sort. The radio button is
 * checked before the listener is set, so the initial selection does not fire it. The window flags
 * draw the status bar behind the sheet in transparent colour.
 */
fun Context.showSortDialog(sort: Sort?, listener: SortSelectionCallback): BottomSheetDialog {

    val bottomSheetDialog = BottomSheetDialog(this, R.style.AppTheme_BottomSheet_RoundCorner)
    val sheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_feed_sort, null, false)

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        bottomSheetDialog.getWindow()?.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
        bottomSheetDialog.getWindow()?.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        bottomSheetDialog.getWindow()?.setStatusBarColor(
                ContextCompat.getColor(this, R.color.transparent));
    }

    sheetView.findViewById<RadioGroup>(R.id.sort_by).check(
            when (sort) {
                Sort.POPULARITY -> {
                    R.id.popularity
                }
                Sort.NEW_ARRIVALS -> {
                    R.id.new_arrivals
                }
                null -> {
                    R.id.popularity
                }
            }
    )

    sheetView.findViewById<RadioGroup>(R.id.sort_by).setOnCheckedChangeListener(SortCheckedListener(sort ?: Sort.POPULARITY, listener, bottomSheetDialog))

    bottomSheetDialog.setContentView(sheetView)
    bottomSheetDialog.setCancelable(true)
    bottomSheetDialog.setCanceledOnTouchOutside(true)
    bottomSheetDialog.show()
    return bottomSheetDialog
}

fun openDestinationScreen(context: Context, key: Int, label: String?, link: String?, offerId: Long?): Class<*>? {
    var clazz: Class<*>? = null
    var isUrl = false
    val urlHosts = ArrayList(listOf("api.whatsapp.com", "wa.me", "youtube.com", "youtu.be", "forms.gle"))
    if (!link.isNullOrEmpty() && urlHosts.any { link.contains(it) }) {
        isUrl = true
    }
    if (isUrl) {
        var link = link
        // link!! holds because isUrl is true only for a non-empty link.
        if(!link!!.startsWith("https://")) {
            link = "https://" + link
        }
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }else if (key == 511) {
        val intent: Intent = AppNavigation.getMarketIntent(context)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    } else {
        clazz = findClassByCode(key.toLong())
        if (clazz != null) {
            val intentExtras: HashMap<String, Int> = BaseActivity.overlayFlags
            val intent = Intent(context, clazz)
            val bundle = Bundle()
            // Extras are conditional: the label only when non-null, static_url only with a link,
            // the destination id only for a positive key, and the offer id only when positive.
            // SYSTEM_NOTIFICATION_ID is always 1.
            label?.also { bundle.putString("DESTINATION_SCREEN_INFO", it) }
            bundle.putInt("SYSTEM_NOTIFICATION_ID", 1)
            if (link != null) {
                bundle.putString("static_url", link)
            }
            if (key > 0){
                bundle.putInt("DESTINATION_SCREEN_ID", key)
            }
            if (offerId != null && offerId > 0){
                bundle.putLong("banner_offerid", offerId)
            }
            intent.putExtras(bundle)
            // NEW_TASK allows the start from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
    return clazz
}

/**
 * Returns null when the helper gives no content uri. SEND_MULTIPLE carries a one-element stream
 * list, the package limits delivery to WhatsApp, and the read grant lets that app open the uri.
 * The text is added only when it is non-empty.
 */
fun buildWhatsappShareIntent(shareFileHelper: ShareFileHelper, context: Context, imageUrl : String, message : String): Intent? {
    val storagePath = shareFileHelper.getShareUri(context, imageUrl)
    if (storagePath != null) {
        val whatsAppIntent = Intent()
        whatsAppIntent.action = Intent.ACTION_SEND_MULTIPLE
        whatsAppIntent.type = "image/jpg"
        if(message.isNotEmpty()) {
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, message)
        }
        whatsAppIntent.setPackage("com.whatsapp")
        val imgs = arrayListOf(storagePath)
        whatsAppIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgs)
        whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        return whatsAppIntent
    } else {
        return null
    }
}

/**
 * Same null rule; ShareHelper builds the intent from the message and a one-element uri list.
 */
fun buildFacebookShareIntent(shareFileHelper: ShareFileHelper, context: Context, imageUrl: String, message: String): Intent? {
    val storagePath = shareFileHelper.getShareUri(context, imageUrl)
    if (storagePath != null) {
        return ShareHelper.createMultiImageIntent(context, message, arrayListOf(storagePath))
    } else {
        return null
    }
}

/**
 * Returns null without a content uri. Otherwise it builds a single-stream SEND limited to the
 * Instagram package, with text only when non-empty.
 */
fun buildInstagramShareIntent(shareFileHelper: ShareFileHelper, context: Context, imageUrl: String, message: String): Intent? {
    val storagePath = shareFileHelper.getShareUri(context, imageUrl)
    if (storagePath != null) {
        val instagramIntent = Intent(Intent.ACTION_SEND)
        instagramIntent.type = "image/jpg"
        instagramIntent.setPackage("com.instagram.android")
        if(message.isNotEmpty()) {
            instagramIntent.putExtra(Intent.EXTRA_TEXT, message)
        }

        instagramIntent.putExtra(Intent.EXTRA_STREAM, storagePath)
        instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        instagramIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return instagramIntent
    } else {
        return null
    }
}

/**
 * Does nothing when the helper gives no uri, or when ShareDialog.canShow rejects photo content.
 * The photo is flagged as user generated and gets a caption only when the message is non-empty.
 * When shown, the dialog opens in native mode with shouldFailOnDataError set.
 */
fun shareImageToFacebook(shareFileHelper: ShareFileHelper, context: Context, shareDialog: ShareDialog, imageUrl: String, message: String) {
    val storagePath = shareFileHelper.getShareUri(context, imageUrl)
    if (storagePath != null) {
        val photo = SharePhoto.Builder()
                .setImageUrl(storagePath).apply {
                    setUserGenerated(true)
                    if(message.isNotEmpty()) {
                        setCaption(message)
                    }
                }.build()

        val content = SharePhotoContent.Builder()
                .addPhotos(listOf(photo)).build()
        // The callback falls back to the web dialog with this content, so it is made after it.
        shareDialog.registerCallback(CallbackManager.Factory.create(), FacebookShareCallback(content, context, message, shareDialog))

        if (ShareDialog.canShow(SharePhotoContent::class.java)) {
            shareDialog.shouldFailOnDataError = true
            shareDialog.show(content, ShareDialog.Mode.NATIVE)
        }
    }
}

/**
 * Reads the last-shown island key with an empty default; this is the value the island helpers copy
 * into the previous key.
 */
fun Context.getLastShownIslandScreen(): String {
    return AppPreferences.getInstance(this).preferences
            .getString("AB_PREF_LAST_SHOWN_ISLAND_SCREEN", "")
}

/**
 * With isPicSaveChecked true, the file is copied byte for byte. Otherwise it is decoded in
 * ARGB_8888 and written as JPEG at quality 100, which keeps no alpha channel.
 * compressSelectedImage passes false for .png sources, so those become JPEG to match the .jpg
 * target. Any exception, including a null bitmap from an unreadable source, is recorded, and
 * ERROR_OCCURRED_TRY_AGAIN is returned in place of the path.
 */
fun copyOrCompressImage(sourceImagePath: String, destinationImagePath: String, isPicSaveChecked: Boolean): String {
    if (isPicSaveChecked) {
        try {
            val fromFile = File(sourceImagePath)
            val toFile = File(destinationImagePath)
            val inStream = FileInputStream(fromFile)
            val outStream = FileOutputStream(toFile)
            val buffer = ByteArray(1024)
            var length: Int

            while (true) {
                // Reads up to 1024 bytes at a time and writes only the count read; -1 marks the
                // end of the file.
                length = inStream.read(buffer)
                if (length == -1) break
                outStream.write(buffer, 0, length)
            }
            inStream.close()
            outStream.flush()
            outStream.close()
            return destinationImagePath
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return "ERROR_OCCURRED_TRY_AGAIN"
        }
    } else {
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeFile(sourceImagePath, options)
        try {
            val out = FileOutputStream(destinationImagePath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
            return destinationImagePath
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            return "ERROR_OCCURRED_TRY_AGAIN"
        }
    }
}

/**
 * Integer division floors to whole kilobytes: 1500 bytes give 1, anything under 1024 bytes gives
 * 0, and a missing file gives 0.
 */
fun getFileSizeKb(path: String): Long {
    var fileSizeKb: Long = 0
    val file = File(path)
    if (file.exists()) {
        fileSizeKb = file.length() / 1024
    }
    return fileSizeKb
}

/**
 * Writes the bitmap as JPEG at the given quality, overwriting the target. Any exception is
 * recorded and gives null, which compressSelectedImage turns into the error string.
 */
fun saveCompressedBitmap(targetImagePath: String, finalBitmap: Bitmap, quality: Int): String? {
    try {
        val fileOutputStream = FileOutputStream(targetImagePath)
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
        fileOutputStream.flush()
        fileOutputStream.close()
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        return null
    }

    // File size after compression
    val fileSizeInKb = getFileSizeKb(targetImagePath)
    Log.i("ImageCompressUtils", "Final image file size: $fileSizeInKb")
    return targetImagePath
}

// Returns final bitmap to be compressed
fun decodeScaledBitmap(selectedImagePath: String): Bitmap? {
    val bitmap: Bitmap

    // First decode with inJustDecodeBounds=true to check dimensions
    val options = BitmapFactory.Options()
    // A bounds-only decode fills outWidth and outHeight without allocating pixels. An unreadable
    // file leaves them non-positive, and the check below returns null.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(selectedImagePath, options)
    val originalImageHeight: Int = options.outHeight
    val originalImageWidth: Int = options.outWidth
    val scaledImageBitmap: Bitmap

    if (!(originalImageWidth > 0 && originalImageHeight > 0)) {
        return null
    }
    Log.i("ImageCompressUtils", "Before scaling height: $originalImageHeight")
    Log.i("ImageCompressUtils", "Before scaling width: $originalImageWidth")

    // Bounds follow the orientation of the image
    var maxWidth = 816f
    var maxHeight = 612f
    // Bounds follow orientation: landscape gets 816 wide by 612 high, while portrait and square
    // get 612 by 816.
    if (originalImageHeight >= originalImageWidth) {
        maxWidth = 612f
        maxHeight = 816f
    }

    // An image already inside its bounds is decoded at full size and returned at once, so it skips
    // both the scaling and the EXIF rotation below.
    if (originalImageWidth <= maxWidth && originalImageHeight <= maxHeight) {
        return BitmapFactory.decodeFile(selectedImagePath, BitmapFactory.Options())
    }

    // Scale the longer side down to its bound, keeping the aspect ratio
    val actualWidth: Int
    val actualHeight: Int
    // Worked cases: 4000 by 3000 gives 816 by 612. 3000 by 4000 takes the else branch and gives
    // 612 by 816. 1000 by 1000 is square, so it has bounds of 612 by 816, and the first branch
    // gives 612 by 612.
    if (originalImageWidth >= originalImageHeight) {
        actualWidth = maxWidth.toInt()
        actualHeight = (maxWidth / originalImageWidth * originalImageHeight).toInt()
    } else {
        actualWidth = (maxHeight / originalImageHeight * originalImageWidth).toInt()
        actualHeight = maxHeight.toInt()
    }

    // Work out the sample size for decoding
    val boundsHeight = options.outHeight
    val boundsWidth = options.outWidth
    var inSampleSize: Int
    // The smaller of the rounded height and width ratios becomes the sample size: for 4000 by 3000
    // into 816 by 612, both ratios round to 5. A source already within the target gets 2.
    if (boundsHeight <= actualHeight && boundsWidth <= actualWidth) {
        inSampleSize = 2
    } else {
        inSampleSize = Math.round(boundsHeight.toFloat() / actualHeight)
        val widthRatio = Math.round(boundsWidth.toFloat() / actualWidth)
        if (inSampleSize >= widthRatio) {
            inSampleSize = widthRatio
        }
    }
    val totalPixels = (boundsWidth * boundsHeight).toFloat()
    val totalRequestedPixelsCap = (actualWidth * actualHeight * 2).toFloat()
    // Raises the sample size until the sampled pixel count is at most twice the target's. For 4000
    // by 3000, 12,000,000 / 25 = 480,000, which is under the cap of 998,784, so 5 stays.
    while (totalPixels / (inSampleSize * inSampleSize) > totalRequestedPixelsCap) {
        inSampleSize++
    }

    // The decoder rounds the sample size down to a power of two, so 5 decodes at 4. That gives a
    // 1000 by 750 bitmap, whose size lands in options.outWidth and outHeight.
    options.inSampleSize = inSampleSize
    options.inJustDecodeBounds = false
    options.inPurgeable = true
    options.inInputShareable = true
    options.inTempStorage = ByteArray(16 * 1024)
    try {
        bitmap = BitmapFactory.decodeFile(selectedImagePath, options)
    } catch (exception: OutOfMemoryError) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        return null
    }
    try {
        scaledImageBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888)
    } catch (exception: OutOfMemoryError) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        return null
    }
    // The ratios use the decoded size, not the original: 816 / 1000 and 612 / 750 both give 0.816.
    // The bitmap is drawn centred and scaled about the centre. Its left edge at 408 - 500 = -92
    // therefore maps to 408 + (-92 - 408) × 0.816 = 0, so it fills the target exactly.
    val ratioX = actualWidth.toFloat() / options.outWidth
    val ratioY = actualHeight.toFloat() / options.outHeight
    val middleX = actualWidth.toFloat() / 2
    val middleY = actualHeight.toFloat() / 2
    val scaleMatrix = Matrix()
    scaleMatrix.setScale(ratioX, ratioY, middleX, middleY)
    val canvas = Canvas(scaledImageBitmap)
    canvas.setMatrix(scaleMatrix)
    canvas.drawBitmap(bitmap, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))
    try {
        val exif = ExifInterface(selectedImagePath)
        // Orientation values 6, 3 and 8 are the EXIF rotate-90, rotate-180 and rotate-270 cases.
        // Any other value, including the default 0 when the tag is absent and the mirrored cases,
        // leaves the matrix as identity. A 90 or 270 degree turn swaps the sides, so 816 by 612
        // comes out as 612 by 816.
        val orientation: Int = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        Log.d("EXIF", "Exif: $orientation")
        val matrix = Matrix()
        if (orientation == 6) {
            matrix.postRotate(90f)
            Log.d("EXIF", "Exif: $orientation")
        } else if (orientation == 3) {
            matrix.postRotate(180f)
            Log.d("EXIF", "Exif: $orientation")
        } else if (orientation == 8) {
            matrix.postRotate(270f)
            Log.d("EXIF", "Exif: $orientation")
        }
        return Bitmap.createBitmap(scaledImageBitmap, 0, 0, scaledImageBitmap.width, scaledImageBitmap.height, matrix, true)
    } catch (e: IOException) {
        // An EXIF read failure discards the scaled bitmap and returns null, which
        // compressSelectedImage reports as the error string.
        FirebaseCrashlytics.getInstance().recordException(e)
        return null
    }
}

/**
 * Resolves the picked uri to a file path and copies the file into a timestamped .jpg under the
 * app's Images folder on external storage. A copy under 200 KB is returned unchanged. A larger
 * copy is scaled by decodeScaledBitmap and written back over itself at quality 100 or 90. Every
 * failure comes back as ERROR_OCCURRED_TRY_AGAIN rather than as an exception, and the source file
 * is only read.
 */
fun compressSelectedImage(path: String, context: Context): String {

    val uri = Uri.parse(path)

    var selectedImagePath: String
    // A query that returns no cursor falls back to the URI's own path. A cursor with no row or no
    // DATA column falls back the same way.
    val cursor = context.contentResolver.query(uri, null, null, null, null)
    if (cursor == null) {
        // uri.path!! throws when the uri has no path part.
        selectedImagePath = uri.path!!
    } else {
        selectedImagePath = try {
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            // A null DATA value also falls back to the uri's path.
            if (idx >= 0 && cursor.moveToFirst()) cursor.getString(idx) ?: uri.path!! else uri.path!!
        } finally {
            cursor.close()
        }
    }

    // File size before compression
    var fileSizeInKb = getFileSizeKb(selectedImagePath)
    val lengthStartText = "Selected File size: "
    Log.i("ImageCompressUtils", lengthStartText + fileSizeInKb)

    // If the folder can't be made, the copy below fails inside copyOrCompressImage and the error
    // string comes back.
    val auxiliaryFile = File(Environment.getExternalStorageDirectory().toString() + File.separator + AppConfig.appName, "Images")
    if (!auxiliaryFile.exists()) {
        auxiliaryFile.mkdirs()
    }

    val targetImagePath = auxiliaryFile.absolutePath + "/Product-Image-" + System.currentTimeMillis() + ".jpg"
    // The check is case-sensitive: .png sources are re-encoded to JPEG, while .PNG and every other
    // ending are copied byte for byte.
    val isPicSaveChecked = !selectedImagePath.endsWith(".png")
    selectedImagePath = try {
        copyOrCompressImage(selectedImagePath, targetImagePath, isPicSaveChecked)
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        return "ERROR_OCCURRED_TRY_AGAIN"
    }

    if (selectedImagePath.equals("ERROR_OCCURRED_TRY_AGAIN", ignoreCase = true)) {
        return "ERROR_OCCURRED_TRY_AGAIN"
    }

    // File size of the copied image
    fileSizeInKb = getFileSizeKb(selectedImagePath)
    // Sizes are floored kilobytes, so a 204,799-byte copy reads as 199 and is returned as is.
    if (fileSizeInKb < 200) {
        return selectedImagePath
    } else {
        // Decodes scaled and proportionately reduced bitmap
        val finalBitmap: Bitmap = decodeScaledBitmap(selectedImagePath) ?: run {
            return "ERROR_OCCURRED_TRY_AGAIN"
        }
        val baos = ByteArrayOutputStream()
        // The bitmap is encoded once in memory only to measure it. If it comes in under 200 KB at
        // quality 100, the file keeps quality 100; otherwise it is written at 90. Either way the
        // JPEG is encoded twice.
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        val quality: Int
        val fileSize: Long = baos.toByteArray().size.toLong() / 1024
        quality = if (fileSize < 200) {
            100
        } else {
            90
        }
        selectedImagePath = saveCompressedBitmap(selectedImagePath, finalBitmap, quality) ?: run {
            return "ERROR_OCCURRED_TRY_AGAIN"
        }
        return selectedImagePath
    }
}

/**
 * Removes dashes and spaces, then a leading +91, then one leading 0: "+91 98765-43210" and "098765
 * 43210" both give "9876543210". Only one zero is removed, so "00987" keeps "0987", and brackets
 * or dots stay in. Null or empty input gives an empty string.
 */
fun normalizePhoneNumber(phoneNumber: String?): String {
    var phoneNumber = phoneNumber
    if (!phoneNumber.isNullOrEmpty()) {
        phoneNumber = phoneNumber.replace("-", "")
        phoneNumber = phoneNumber.replace(" ", "")
        phoneNumber = if (phoneNumber.startsWith("+91")) {
            phoneNumber.substring(3, phoneNumber.length)
        } else {
            phoneNumber
        }

        // strip 0 from starting of number
        phoneNumber = if (phoneNumber.startsWith("0")) {
            phoneNumber.substring(1, phoneNumber.length)
        } else {
            phoneNumber
        }
        return phoneNumber
    } else {
        return ""
    }
}

/**
 * Gives an empty map when the product has no GST sub-category info.
 */
fun ProductEntity.getGstSlabMap(): Map<String, Long> = if (this.gstSubCategoryInfo != null) {
    this.gstSubCategoryInfo.gstSlabUpperLimitVsTaxMap
} else {
    HashMap()
}

/**
 * Calls notifyItemChanged once per position in argument order, so a repeated position is notified
 * twice.
 */
fun RecyclerView.Adapter<out RecyclerView.ViewHolder>.notifyItemsChanged(vararg position: Int){
    position.forEach {
        this.notifyItemChanged(it)
    }
}

/**
 * SENDTO with a mailto uri limits the chooser to apps that handle email. The address is inserted
 * without encoding.
 */
fun composeEmailAddress(context: Context, emailAddress: String) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:$emailAddress")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(Intent.createChooser(intent, "Chooser Title"))
}

/**
 * The address comes from the support_email string resource.
 */
fun openSupportEmail(context: Context) {
    val supportEmailAddress: String = context.resources.getString(R.string.support_email)
    composeEmailAddress(context, supportEmailAddress)
}



/**
 * Concatenates regular, wholesale and resell sub-orders into a new list, in that order, skipping
 * null or empty lists.
 */
fun getAllSubOrders(orderDetails: OrderDetails): List<SubOrderDetailEntity> {
    val allSubOrders: MutableList<SubOrderDetailEntity> = ArrayList()

    if (!orderDetails.subOrderDetails.isNullOrEmpty()) {
        allSubOrders.addAll(orderDetails.subOrderDetails!!)
    }
    if (!orderDetails.wholesaleSuborderDetailsList.isNullOrEmpty()) {
        allSubOrders.addAll(orderDetails.wholesaleSuborderDetailsList!!)
    }
    if (!orderDetails.resellSuborderDetailsList.isNullOrEmpty()) {
        allSubOrders.addAll(orderDetails.resellSuborderDetailsList!!)
    }
    return allSubOrders
}

/**
 * The source name is matched ignoring case, but the value is read with params[eventSource], a
 * case-sensitive map lookup, so the map key must equal the source exactly. For example, source
 * DOWNLOAD_IMAGE_PRODUCT with that key mapped to "x" sends media_downloaded with af_content_type
 * "x". Both download sources send media_downloaded, and both share sources send af_share. Each
 * tracked branch replaces appsFlyerParams with a fresh map; unmatched sources are only logged.
 */
fun trackAppsFlyerEvent(context: Context, eventSource: String, params: HashMap<String, Any?>) {

    // The search source is compared with the af_search_string resource rather than with a literal.
    if (eventSource.equals(context.resources.getString(R.string.af_search_string), ignoreCase = true)) {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_search_string", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "af_search", appsFlyerParams)
    }

    else if (eventSource.equals("REACT_RESELLER_FEED", ignoreCase = true))
    {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_content_type", params[eventSource])
        // af_content_list goes out as an empty array.
        appsFlyerParams.put("af_content_list", arrayOf<String>())
        AppsFlyerLib.getInstance().trackEvent(context, "af_list_view", appsFlyerParams)
    }

    else if (eventSource.equals("REACT_RECORD_VIEW_PRODUCTS_CLICKED", ignoreCase = true))
    {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_content_type", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "af_content_view", appsFlyerParams)
    }

    else if (eventSource.equals("DOWNLOAD_IMAGE_CATALOG", ignoreCase = true))
    {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_content_type", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "media_downloaded", appsFlyerParams)
    }

    else if (eventSource.equals("DOWNLOAD_IMAGE_PRODUCT", ignoreCase = true))
    {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_content_type", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "media_downloaded", appsFlyerParams)
    } else if (eventSource.equals("REACT_CATALOG_SHARED", ignoreCase = true)) {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_description", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "af_share", appsFlyerParams)

    } else if (eventSource.equals("REACT_RECORD_CATALOG_PRODUCT_SHARED_EVENT", ignoreCase = true)) {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_description", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "af_share", appsFlyerParams)

    } else if (eventSource.equals("af_gender_female", ignoreCase = true)) {
        appsFlyerParams = HashMap()
        appsFlyerParams.put("af_gender_female", params[eventSource])
        AppsFlyerLib.getInstance().trackEvent(context, "af_gender_female", appsFlyerParams)
    } else {
        Log.d("AppsFlyerHelper", " Event Triggered : $eventSource not tracked.")
    }
}

/**
 * Each sub-order adds price × quantity + COD charge + shipping charge, across the regular, resell
 * and wholesale lists. Price 199.00, quantity 2, COD 40 and shipping 50 add 488.00. Only the price
 * falls back to zero when null; the two charges are passed to add as they are and must be set.
 */
fun sumOrderTotals(orderDetails: OrderDetails): BigDecimal {
    var total: BigDecimal = BigDecimal.ZERO

    //Calculating total order price of sub-orders
    if (orderDetails.subOrderDetails != null) {
        for (subOrderDetailEntity in orderDetails.subOrderDetails) {
            val suborderPrice = subOrderDetailEntity.suborderPrice ?: BigDecimal.ZERO
            val quantity = subOrderDetailEntity.suborderQuantity
            val codCharges = subOrderDetailEntity.subOrderCodCharge
            val shippingCharges = subOrderDetailEntity.subOrderShippingCharge
            val totalPrice = suborderPrice
                .multiply(BigDecimal.valueOf(quantity))
                .add(codCharges)
                .add(shippingCharges)
            total = total.add(totalPrice)
        }
    }

    //Calculating total order price of resale sub-orders
    if (orderDetails.resellSuborderDetailsList != null) {
        for (resellSuborderDetailEntity in orderDetails.resellSuborderDetailsList) {
            val suborderPrice = resellSuborderDetailEntity.suborderPrice ?: BigDecimal.ZERO
            val quantity = resellSuborderDetailEntity.suborderQuantity
            val codCharges = resellSuborderDetailEntity.subOrderCodCharge
            val shippingCharges = resellSuborderDetailEntity.subOrderShippingCharge
            val totalPrice = suborderPrice
                .multiply(BigDecimal.valueOf(quantity))
                .add(codCharges)
                .add(shippingCharges)
            total = total.add(totalPrice)
        }
    }

    //Calculating total order price of wholesale sub-orders
    if (orderDetails.wholesaleSuborderDetailsList != null) {
        for (wholesaleSuborderDetailEntity in orderDetails.wholesaleSuborderDetailsList) {
            val suborderPrice = wholesaleSuborderDetailEntity.suborderPrice ?: BigDecimal.ZERO
            val quantity = wholesaleSuborderDetailEntity.suborderQuantity
            val codCharges = wholesaleSuborderDetailEntity.subOrderCodCharge
            val shippingCharges = wholesaleSuborderDetailEntity.subOrderShippingCharge
            val totalPrice = suborderPrice.multiply(BigDecimal.valueOf(quantity))
                .add(codCharges)
                .add(shippingCharges)
            total = total.add(totalPrice)
        }
    }
    return total
}


/**
 * Sums coupon discounts over all three lists, skipping null discounts. A null order or an order
 * with no sub-orders gives zero.
 */
fun sumCouponDiscounts(orderDetails: OrderDetails?): BigDecimal {
    var discountPrice: BigDecimal = BigDecimal.ZERO

    if (orderDetails != null) {
        if (orderDetails.subOrderDetails != null && orderDetails.subOrderDetails.size > 0) {
            for (subOrderDetailEntity in orderDetails.subOrderDetails) {
                if (subOrderDetailEntity.couponDiscountPrice != null) {
                    discountPrice = discountPrice.add(subOrderDetailEntity.couponDiscountPrice)
                }
            }
        }

        if (orderDetails.resellSuborderDetailsList != null && orderDetails.resellSuborderDetailsList.size > 0) {
            for (resellSuborderDetailEntity in orderDetails.resellSuborderDetailsList) {
                if (resellSuborderDetailEntity.couponDiscountPrice != null) {
                    discountPrice = discountPrice.add(resellSuborderDetailEntity.couponDiscountPrice)
                }
            }
        }

        if (orderDetails.wholesaleSuborderDetailsList != null && orderDetails.wholesaleSuborderDetailsList.size > 0) {
            for (wholesaleSuborderDetailEntity in orderDetails.wholesaleSuborderDetailsList) {
                if (wholesaleSuborderDetailEntity.couponDiscountPrice != null) {
                    discountPrice = discountPrice.add(wholesaleSuborderDetailEntity.couponDiscountPrice)
                }
            }
        }
    }

    return discountPrice
}

/**
 * Sums COD charges over all three lists. A null order gives zero, while each charge is passed to
 * add directly and must be set.
 */
fun sumCodCharges(orderDetails: OrderDetails?): BigDecimal {
    var codCharges: BigDecimal = BigDecimal.ZERO

    if (orderDetails != null) {

        // sub-orders
        if (orderDetails.subOrderDetails != null && orderDetails.subOrderDetails.size > 0) {
            for (subOrderDetailEntity in orderDetails.subOrderDetails) {
                codCharges = codCharges.add(subOrderDetailEntity.subOrderCodCharge)
            }
        }

        // resale sub-orders
        if (orderDetails.resellSuborderDetailsList != null && orderDetails.resellSuborderDetailsList.size > 0) {
            for (resellSuborderDetailEntity in orderDetails.resellSuborderDetailsList) {
                codCharges = codCharges.add(resellSuborderDetailEntity.subOrderCodCharge)
            }
        }

        // wholesale sub-orders
        if (orderDetails.wholesaleSuborderDetailsList != null && orderDetails.wholesaleSuborderDetailsList.size > 0) {
            for (wholesaleSuborderDetailEntity in orderDetails.wholesaleSuborderDetailsList) {
                codCharges = codCharges.add(wholesaleSuborderDetailEntity.subOrderCodCharge)
            }
        }
    }

    return codCharges
}

/**
 * Starts from a zero with scale 0. BigDecimal.add keeps the larger scale, so 40.00 + 50 gives
 * 90.00.
 */
fun sumShippingCharges(orderDetails: OrderDetails): BigDecimal {
    var total = BigDecimal(BigInteger.ZERO)

    //Calculating total shipping charges of sub-orders
    if (orderDetails.subOrderDetails != null) {
        for (subOrderDetailEntity in orderDetails.subOrderDetails) {
            total = total.add(subOrderDetailEntity.subOrderShippingCharge)
        }
    }

    //Calculating total shipping charges of resale sub-orders
    if (orderDetails.resellSuborderDetailsList != null) {
        for (resellSuborderDetailEntity in orderDetails.resellSuborderDetailsList) {
            total = total.add(resellSuborderDetailEntity.subOrderShippingCharge)
        }
    }

    //Calculating total shipping charges of wholesale sub-orders
    if (orderDetails.wholesaleSuborderDetailsList != null) {
        for (wholesaleSuborderDetailEntity in orderDetails.wholesaleSuborderDetailsList) {
            total = total.add(wholesaleSuborderDetailEntity.subOrderShippingCharge)
        }
    }

    return total
}

/**
 * Null shares count as zero. The three lists are summed in the order regular, resell, wholesale,
 * which does not change the total.
 */
fun sumWholesalerShares(orderDetails: OrderDetails): BigDecimal {

    var wholesalerShare = BigDecimal.ZERO

    // Sub-orders
    if (orderDetails.subOrderDetails != null) {
        for (subOrderDetailEntity in orderDetails.subOrderDetails) {
            wholesalerShare = wholesalerShare.add(
                subOrderDetailEntity.wholesalerShare
                ?: BigDecimal.ZERO
            )
        }
    }

    // Resale sub-orders
    if (orderDetails.resellSuborderDetailsList != null) {
        for (resellSuborderDetailEntity in orderDetails.resellSuborderDetailsList) {
            wholesalerShare = wholesalerShare.add(
                resellSuborderDetailEntity.wholesalerShare
                ?: BigDecimal.ZERO
            )
        }
    }

    // Wholesale sub-orders
    if (orderDetails.wholesaleSuborderDetailsList != null) {
        for (wholesaleShareSuborderDetailEntity in orderDetails.wholesaleSuborderDetailsList) {
            wholesalerShare = wholesalerShare.add(
                wholesaleShareSuborderDetailEntity.wholesalerShare
                ?: BigDecimal.ZERO
            )
        }
    }

    return wholesalerShare
}

/**
 * Accepts text that parses as a JSON object or a JSON array. The object parse runs first, and its
 * failure is recorded to Crashlytics even when the array parse then succeeds, so "[1,2]" records
 * one exception and returns true. Only when both parses fail, as for "42", is false returned,
 * after two recorded exceptions.
 */
fun isValidJson(json: String): Boolean{
    try {
            JSONObject(json)
    }catch (e:JSONException){
        FirebaseCrashlytics.getInstance().recordException(e)
        try {
            val jsonArray = JSONArray(json)
        }catch (e2:JSONException){
            FirebaseCrashlytics.getInstance().recordException(e2)
            return false
        }
    }
    return true
}

fun GSTSubCategoryHashSetModel.toGstSubCategoryModel(): GSTSubCategoryModel = GSTSubCategoryModel(
        this.gstCategoryId,
        this.gstCategoryName,
        this.gstSubcategoryId,
        this.gstSubcategoryName,
        this.gstSlabUpperLimitVsTaxMap,
        this.hsnNumber
)

/**
 * Converts each model in the set's insertion order, since LinkedHashSet iterates in the order
 * entries were added.
 */
fun LinkedHashSet<GSTSubCategoryHashSetModel>.toGstSubCategoryList(): List<GSTSubCategoryModel> {
    val gstSubCategoryList = ArrayList<GSTSubCategoryModel>()
    this.forEach {
        gstSubCategoryList.add(it.toGstSubCategoryModel())
    }

    return gstSubCategoryList
}

/**
 * Replaces whatever clip was there before; the label is the user-visible description of the clip.
 */
fun Context.copyToClipBoard(label: String, text: String) {
    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)
}
/**
 * Moves standard Base64 to the URL-safe alphabet, + to - and / to _, then drops a trailing ==, so
 * "ab+/cd==" gives "ab-_cd". A single trailing = stays.
 */
fun String.toUrlSafeBase64(): String {
    var encodedUrl = this.replace("+", "-")
    encodedUrl = encodedUrl.replace("/", "_")
    return if (encodedUrl.endsWith("==")) {
        encodedUrl.substring(0, encodedUrl.length - 2)
    } else {
        encodedUrl
    }
}

/**
 * The local file path of a picked image: a file uri gives its path, a content uri the MediaStore
 * DATA column, or, where the provider has none, a copy of the content in the cache dir.
 */
fun getFilePathFromUri(uriString: String, context: Context?): String {
    val uri = Uri.parse(uriString)
    // A non-content uri, or a null context, gives the uri's own path, or the input string when the
    // uri has no path.
    if (uri.scheme != "content" || context == null) {
        return uri.path ?: uriString
    }
    // use closes the cursor on every way out, including the early return.
    context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
        val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
        if (index >= 0 && cursor.moveToFirst() && !cursor.getString(index).isNullOrEmpty()) {
            return cursor.getString(index)
        }
    }
    // File(it).name keeps only the last name part, and . or .. are refused, so the copy is named
    // directly inside cacheDir; otherwise picked_image.jpg is used. A file of the same name
    // already there is overwritten.
    val name = uri.lastPathSegment?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
    val copy = File(context.cacheDir, name ?: "picked_image.jpg")
    // When the provider gives no stream, nothing is written, yet the cache path is still returned.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(copy).use { output -> input.copyTo(output) }
    }
    return copy.absolutePath
}

/**
 * Returns null for a missing file. Otherwise getUriForFile needs the authority to match a declared
 * FileProvider and the file to lie under one of its configured paths; if either does not hold, it
 * throws IllegalArgumentException.
 */
fun getFileUri(context: Context, url: String): Uri? {
    val exportFile = File(url)
    if (exportFile.exists()) {
        return FileProvider.getUriForFile(context, "com.o1.dash101.fileprovider", exportFile)
    }
    return null
}
