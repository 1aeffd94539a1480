/*
 * Turns one performed search into a single property map and sends it to three sinks.
 * AnalyticsTracker receives it as REACT_SEARCH_PERFORMED, AppAnalyticsManager as SEARCH_PERFORMED,
 * and logAnalyticsEvent as an af_search_string JSON pair. The tracker is called before the manager
 * is checked, so its event goes out even when the manager is missing. Every exception, including
 * the one thrown for a missing manager, is recorded to Crashlytics and not rethrown.
 */
package search.analytics

import android.content.Context
import android.util.Log
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.factory.logAnalyticsEvent
import app.search.SearchSuggestionType
import app.search.SearchType
import app.util.AnalyticsTracker
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.util.HashMap

class SearchAnalytics(var context: Context) {
    fun trackSearchPerformed(
        pageName: String, searchType: SearchType, searchTerm: String,
        searchSourceType: SearchSuggestionType?, isTypedOrVoiceSearch: Boolean,
        voiceString: String, isAutoSuggestionUsed: String, autoSuggestedPosition: String,
        autoSuggestionPhrase: String, searchCount: Int, isVisenzeSearch: Boolean, searchStatus : String
    ) {
        try {
            // Keys are added only when their conditions hold, so the key set varies from one event
            // to the next.
            val searchEventProperties = HashMap<String, Any>()
            // Stays empty for any SearchType other than PRODUCT_NAME, PRODUCT_CODE or WHOLESALER_NAME, so
            // SEARCH_TYPE is then sent as "".
            var searchTypeString = ""
            when (searchType) {
                SearchType.PRODUCT_NAME -> searchTypeString = "RESELLER_PRODUCT_NAME"
                SearchType.PRODUCT_CODE -> searchTypeString = "RESELLER_PRODUCT_CODE"
                SearchType.WHOLESALER_NAME -> searchTypeString = "WHOLESALER_NAME"
                else -> {}
            }
            // A null or unlisted source maps to "NA".
            val suggestionSourceTypeString = when (searchSourceType) {
                SearchSuggestionType.RECENT_SEARCHES -> "RECENT_SEARCHES"
                SearchSuggestionType.TRENDING_SEARCHES -> "TRENDING_SEARCHES"
                SearchSuggestionType.AUTO_SUGGESTED_SEARCH -> "AUTO_SUGGESTED_SEARCH"
                else -> "NA"
            }
            // A true isTypedOrVoiceSearch is labelled VOICE_SEARCH, and only then are the voice
            // fields added.
            searchEventProperties["ACTION_TAKEN"] =
                if (isTypedOrVoiceSearch) "VOICE_SEARCH" else "REGULAR_SEARCH"
            if (isTypedOrVoiceSearch) {
                searchEventProperties["VOICE_STRING"] = voiceString
                searchEventProperties["SEARCHED"] = searchTerm
                // This is an exact, case-sensitive comparison: voice "Shoes" against the term
                // "shoes" gives false.
                searchEventProperties["VOICE_AND_SEARCH_SAME_FLAG"] = voiceString == searchTerm
            }
            searchEventProperties["USED_AUTO_SUGGESTION"] = isAutoSuggestionUsed
            // Position and phrase are sent only for AUTO_SUGGESTED_SEARCH sources; otherwise their
            // arguments are ignored.
            if (suggestionSourceTypeString == "AUTO_SUGGESTED_SEARCH") {
                searchEventProperties["AUTO_SUGGESTION_POSITION_USED"] = autoSuggestedPosition
                searchEventProperties["AUTO_SUGGESTION_PHRASE"] = autoSuggestionPhrase
            }
            searchEventProperties["PAGE_NAME"] = pageName
            searchEventProperties["SEARCH_QUERY"] = searchTerm
            searchEventProperties["SEARCH_TYPE"] = searchTypeString
            searchEventProperties["SEARCH_SOURCE"] = suggestionSourceTypeString
            // The values mix types: SEARCH_COUNT is an Int and the flags are Booleans, which is
            // why the map holds Any.
            searchEventProperties["SEARCH_COUNT"] = searchCount
            searchEventProperties["IS_VISENZE_SEARCH"] = isVisenzeSearch
            searchEventProperties["SEARCH_RESULT_STATUS"] = searchStatus
            val mixpanelTracker = AnalyticsTracker.getInstance(context)
            mixpanelTracker.sendEvent(
                "REACT_SEARCH_PERFORMED",
                mixpanelTracker.buildEventProperties(searchEventProperties),
                true
            )
            // A missing manager is logged here. The elvis throw below then sends control to the
            // catch, where the exception is recorded.
            if (AppAnalyticsManager.getInstance() == null) {
                Log.e(
                    "APP ANALYTICS MANAGER",
                    "Please initialize the AppAnalyticsManager in Application file"
                )
            }
            AppAnalyticsManager.getInstance()?.let {
                val event = AnalyticsEvent("SEARCH_PERFORMED")
                event.eventProperties = searchEventProperties
                it.trackEvent(event)
                val afEventname = hashMapOf(
                    Pair(
                        "eventName",
                        "af_search_string"
                    )
                )
                // The two JSON strings are built separately: one names the event and the other
                // carries all search properties.
                val afAnalyticsEvent = Gson().toJson(afEventname)
                val afAnalyticsData =
                    Gson().toJson(searchEventProperties)
                logAnalyticsEvent(
                    context,
                    afAnalyticsEvent,
                    afAnalyticsData
                )
            } ?: throw NullPointerException()
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

}
