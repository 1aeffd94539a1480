/*
 * Handles a failed auto-suggestion request by clearing the view model's loading flag and posting
 * an ERROR resource with no data.
 */
package app.search

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class AutoSuggestionErrorConsumer(private val viewModel: SearchSuggestionViewModel) :
        Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.autoSuggestionLoadingLiveData.postValue(false)
        viewModel.autoSuggestionLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
