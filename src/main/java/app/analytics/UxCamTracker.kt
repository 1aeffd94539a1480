/*
 * Wraps UXCam so callers can hide views from recordings, resume recording, log a fixed set of
 * events and set user identity and properties. State is limited to two constant lists of screen
 * and event names. logEvent drops any event whose name is not in allowedEvents and caps the
 * properties it sends at 20.
 */
package app.analytics

import android.content.Context
import android.view.View
import app.util.AppUtils
import com.uxcam.UXCam

object UxCamTracker {
    // The screens whose recording is paused while they show (payment details are entered there).
    @JvmField
    val screenNames = listOf("ChoosePaymentMethodActivity", "RazorpayPaymentActivity", "PaymentWebViewActivity", "UserAddressActivity")

    @JvmField
    val allowedEvents = listOf("SUCCESSFUL_ORDER", "NEW_STORE_CREATED", "REACT_CATALOG_SHARED", "REACT_RECORD_CATALOG_PRODUCT_ADD_TO_CART_PRESSED")

    @JvmStatic
    fun occludeSensitiveViews(vararg views: View?) {
        // Null entries are skipped, so callers can pass views that have not been found yet.
        views.forEach { view ->
            view?.let { UXCam.occludeSensitiveView(it) }
        }
    }

    // Other names callers give occludeSensitiveViews.
    @JvmStatic
    fun occludeSensitiveView(vararg views: View?) = occludeSensitiveViews(*views)

    @JvmStatic
    fun makeSensitive(vararg views: View?) = occludeSensitiveViews(*views)

    @JvmStatic
    fun resumeScreenRecording() = UXCam.resumeScreenRecording()

    @JvmStatic
    fun logEvent(eventName: String, params: Map<String, Any?>?) {
        // Names missing from allowedEvents are dropped without any log.
        if (allowedEvents.contains(eventName)) {
            if (params == null) UXCam.logEvent(eventName)
            else {
                if (params.size > 20) {
                    // Only the first 20 properties are sent
                    val validKeys = params.keys.take(20)
                    val properParams = mutableMapOf<String, Any?>()

                    for ((key, value) in params) {
                        if (validKeys.contains(key))
                            properParams[key] = value
                    }

                    UXCam.logEvent(eventName, properParams)
                } else
                    UXCam.logEvent(eventName, params)
            }
        }
    }

    @JvmStatic
    fun setUserData(context: Context, userId: Long, params: MutableMap<String, Any>?) {
        UXCam.setUserIdentity(userId.toString())
        if (params == null) return
        // This writes into the caller's map and adds the store id only when it is absent.
        if (!params.containsKey("USER_STORE_ID")) params["USER_STORE_ID"] = AppUtils.getStoreId(context)

        for ((key, value) in params) {
            // Int, Float and Boolean values keep their type; any other type is sent as its string,
            // so 5L becomes "5".
            when (value) {
                is Int -> UXCam.setUserProperty(key, value)
                is Float -> UXCam.setUserProperty(key, value)
                is Boolean -> UXCam.setUserProperty(key, value)
                else -> UXCam.setUserProperty(key, value.toString())
            }
        }
    }
}

/** Hides this view from screen recordings. */
fun View.occludeSensitiveView() = UxCamTracker.occludeSensitiveViews(this)
