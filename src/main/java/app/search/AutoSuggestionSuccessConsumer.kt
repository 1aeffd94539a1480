/*
 * Handles a successful auto-suggestion response by clearing the loading flag first and then
 * posting the response wrapped in a SUCCESS resource.
 */
package app.search

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.searchautosuggestion.SearchAutoSuggestionResponse
import io.reactivex.functions.Consumer

class AutoSuggestionSuccessConsumer(private val viewModel: SearchSuggestionViewModel) :
    Consumer<SearchAutoSuggestionResponse> {
    override fun accept(searchAutoSuggestionResponse: SearchAutoSuggestionResponse) {
        // postValue hands both updates to the main thread, so this consumer can run on a
        // background scheduler.
        viewModel.autoSuggestionLoadingLiveData.postValue(false)
        viewModel.autoSuggestionLiveData.postValue(Resource(ResourceStatus.SUCCESS, searchAutoSuggestionResponse))
    }
}
