/*
 * Maps each query text to the network request for auto-suggestions, trimming surrounding
 * whitespace first, so "  shoes " is sent as "shoes".
 */
package app.search

import com.melvevia.client.remote.response.searchautosuggestion.SearchAutoSuggestionResponse
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class AutoSuggestionFunction(private val viewModel: SearchSuggestionViewModel) :
    Function<CharSequence, ObservableSource<SearchAutoSuggestionResponse>> {
    override fun apply(charSequence: CharSequence): ObservableSource<SearchAutoSuggestionResponse> =
        viewModel.searchRepository.networkService.getSearchAutoSuggestions(charSequence.trim().toString())
}
