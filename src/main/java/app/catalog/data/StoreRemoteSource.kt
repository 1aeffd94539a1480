package app.catalog.data

import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for store calls, and the search suggestions that go through it.
 */
class StoreRemoteSource(val networkService: NetworkService) {

    /** The search box's suggestions for what has been typed so far. */
    fun getSearchAutoSuggestionResult(term: String) = networkService.getSearchAutoSuggestions(term)
}
