/*
 * Receives a tapped suggestion and its 1-based row position.
 */
package app.search.autosuggest

import com.melvevia.client.remote.response.searchautosuggestion.AutoSuggestion

interface OnAutoSuggestClickListener {
    fun onSuggestionClick(autoSuggestionResult: AutoSuggestion, position: Int)
}
