/*
 * Wraps the list of AutoSuggestion items that Gson reads from the JSON key suggestions.
 */
package com.melvevia.client.remote.response.searchautosuggestion

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SearchAutoSuggestionResponse(@Expose @SerializedName("suggestions") var suggestions: List<AutoSuggestion>)
