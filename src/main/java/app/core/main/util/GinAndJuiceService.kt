/*
 * Both public methods build a property map and hand it to track. track sends one
 * USER_PERFORMED_ACTION event through AnalyticsTracker. An Exception there is reported to
 * AnalyticsErrorReporter and does not reach the calling screen.
 */
package app.core.main.util

import android.content.Context
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

/**
 * Analytics events of the click-to-WhatsApp ads language screen: each language the seller picks,
 * and the final set when they confirm.
 */
object GinAndJuiceService {

    @JvmStatic
    fun trackClickUserInteractionCTWLanguage(context: Context, pageName: String?, language: String, selectedCount: Int) {
        track(context, hashMapOf(
            "PAGE_NAME" to (pageName ?: ""),
            "ACTION_NAME" to "CTW_LANGUAGE_SELECTED",
            "LANGUAGE" to language,
            "SELECTED_COUNT" to selectedCount
        ))
    }

    @JvmStatic
    fun trackClickUserInteractionCTWSelectLanguages(context: Context, pageName: String, languages: List<String>) {
        // Languages are sent comma-joined: [a, b] becomes "a,b" with SELECTED_COUNT 2.
        track(context, hashMapOf(
            "PAGE_NAME" to pageName,
            "ACTION_NAME" to "CTW_LANGUAGES_CONFIRMED",
            "LANGUAGES" to languages.joinToString(","),
            "SELECTED_COUNT" to languages.size
        ))
    }

    private fun track(context: Context, properties: HashMap<String, Any>) {
        try {
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }
}
