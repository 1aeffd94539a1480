/*
 * Sends AnalyticsEvent objects to Firebase, a Facebook logger and CleverTap through one
 * process-wide instance. initialize(context) must run before anything else: it builds the instance
 * and sets all four lateinit fields, while getInstance() and the no-argument initialize forms only
 * return what already exists. The trackEvent overloads that take a name and a map wrap them in an
 * AnalyticsEvent, and trackEvent(event) reads event.platforms to choose the senders. Each sender
 * reads the event's property map, and the CleverTap sender also writes into it.
 */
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
                // Only logs; the return below then throws UninitializedPropertyAccessException,
                // because reading an unset lateinit property throws.
                Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
            }
            return instance
        }

        /**
         * Creates the manager once, from Application.onCreate, on the application context; the
         * other getInstance forms hand back this one.
         */
        @JvmStatic
        fun initialize(context: Context): AppAnalyticsManager {
            // The long-lived instance and its SDK clients get the application context, so none of
            // them keeps an Activity.
            val appContext = context.applicationContext
            // Calling this again replaces the instance; references taken earlier still point to
            // the old one.
            instance = AppAnalyticsManager().apply {
                this.context = appContext
                fbLogger = FacebookEventLogger(appContext)
                cleverTap = b1.getDefaultInstance(appContext)
                firebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
            }
            return instance
        }

        // Callers' other names for getInstance().
        @JvmStatic fun initialize() = getInstance()
        /**
         * Despite its name, this creates nothing and fails the same way getInstance() does before
         * initialize(context).
         */
        @JvmStatic fun initializeManager() = getInstance()
    }

    fun trackEvent(eventName: String, eventProperties: Map<String, Any?>) = trackEvent(AnalyticsEvent(eventName, eventProperties))
    /**
     * Passing no platforms resets the event to ALL, so it goes to all three senders.
     */
    fun trackEvent(eventName: String, eventProperties: Map<String, Any?>, vararg platforms: Platform) =
        trackEvent(AnalyticsEvent(eventName, eventProperties).forPlatforms(*platforms))
    fun addEvent(event: AnalyticsEvent) = trackEvent(event)
    fun logEvent(event: AnalyticsEvent) = trackEvent(event)
    fun track(event: AnalyticsEvent) = trackEvent(event)

    fun trackEvent(event: AnalyticsEvent) {
        // ALL outranks anything listed beside it, so [ALL, FIREBASE] sends to each of the three
        // exactly once. CleverTap runs last in both branches, which keeps the keys it adds out of
        // the Firebase and Facebook sends for this call.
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
        // These writes go into the event's own map, which is the caller's map when a HashMap was
        // passed in, so a later send of the same event carries these keys. PLATFORM is always
        // overwritten; the user keys below are added only when the caller has not set them.
        event.writableProperties["PLATFORM"] = "App"
        if (!event.eventProperties.containsKey("USER_PHONE"))
            event.writableProperties["USER_PHONE"] = AppUtils.getUserPhone(context)
        if (!event.eventProperties.containsKey("USER_ID"))
            event.writableProperties["USER_ID"] = AppUtils.getUserIdOrGuest(context, AppUtils.getAuthToken(context) != "")
        if (!event.eventProperties.containsKey("USER_STORE_ID"))
            event.writableProperties["USER_STORE_ID"] = AppUtils.getStoreId(context).toString()
        if (!event.eventProperties.containsKey("USER_EMAIL"))
            event.writableProperties["USER_EMAIL"] = AppUtils.getUserEmail(context)
        cleverTap.pushEvent(event.eventName, event.eventProperties)
    }

    private fun sendToFacebook(event: AnalyticsEvent) {
        val newMap = ParamsHolder()
        for (entry in event.eventProperties.entries.iterator()) {
            // Every value becomes a string, so 3 is sent as "3"; a null value is put as a null
            // string.
            newMap.bundle.putString(entry.key, entry.value?.toString())
        }
        fbLogger.logEvent(event.eventName, UserEventParams(context, newMap))
    }

    private fun sendToFirebase(event: AnalyticsEvent) {
        val bundle = Bundle()
        for (entry in event.eventProperties.entries.iterator()) {
            // Same string conversion as the Facebook bundle; the Bundle holds only String values.
            bundle.putString(entry.key, entry.value?.toString())
        }
        firebaseAnalytics.logEvent(event.eventName, bundle)
    }
}
