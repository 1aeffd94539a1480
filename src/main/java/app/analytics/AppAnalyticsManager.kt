package app.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.clevertap.android.sdk.CleverTapAPI as b1

class AppAnalyticsManager {
    private lateinit var fbLogger: FacebookEventLogger
    private lateinit var cleverTap: b1
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var context: Context

    companion object {
        // Java reads the field; the getter gets another JVM name so it doesn't clash with getInstance().
        @get:JvmName("instanceOrThrow")
        lateinit var instance: AppAnalyticsManager

        @JvmStatic
        fun getInstance(): AppAnalyticsManager {
            if (!this::instance.isInitialized) {
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            // Throws if not yet initialised; the log line comes just before the crash.
            return instance
        }
    }

    fun trackEvent(event: AnalyticsEvent) {
        // ALL overrides any other entries in the list.
        if (event.platforms.contains(Platform.ALL)) {
            sendToFirebase(event)
            sendToFacebook(event)
            sendToCleverTap(event)
        } else {
            if (event.platforms.contains(Platform.FIREBASE)) sendToFirebase(event)
            if (event.platforms.contains(Platform.FACEBOOK)) sendToFacebook(event)
            if (event.platforms.contains(Platform.CLEVER_TAP)) sendToCleverTap(event)
        }
    }

    private fun sendToCleverTap(event: AnalyticsEvent) {
        // Mutates the event's own map, so later senders for the same event also see these keys.
        event.eventProperties["PLATFORM"] = "App"
        // User fields are added only when the caller did not supply them.
        if (!event.eventProperties.containsKey("USER_PHONE"))
            event.eventProperties["USER_PHONE"] = AppUtils.getUserPhone(context)
        if (!event.eventProperties.containsKey("USER_ID"))
            // A non-empty auth token selects the logged-in user id over the guest id.
            event.eventProperties["USER_ID"] = AppUtils.getUserIdOrGuest(context, AppUtils.getAuthToken(context) != "")
        if (!event.eventProperties.containsKey("USER_STORE_ID"))
            event.eventProperties["USER_STORE_ID"] = AppUtils.getStoreId(context).toString()
        if (!event.eventProperties.containsKey("USER_EMAIL"))
            event.eventProperties["USER_EMAIL"] = AppUtils.getUserEmail(context)
        cleverTap.pushEvent(event.eventName, event.eventProperties)
    }

    private fun sendToFacebook(event: AnalyticsEvent) {
        val newMap = ParamsHolder()
        for (entry in event.eventProperties.entries.iterator()) {
            // Every value is sent as a string; null values stay null.
            newMap.bundle.putString(entry.key, entry.value?.toString())
        }
        fbLogger.logEvent(event.eventName, UserEventParams(context, newMap))
    }

    private fun sendToFirebase(event: AnalyticsEvent) {
        val bundle = Bundle()
        for (entry in event.eventProperties.entries.iterator()) {
            bundle.putString(entry.key, entry.value?.toString())
        }
        firebaseAnalytics.logEvent(event.eventName, bundle)
    }
}
