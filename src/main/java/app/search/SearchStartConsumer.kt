/*
 * When a subscription starts, posts a loading resource to the image-URI LiveData; the Disposable
 * it receives is unused.
 */
package app.search

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SearchStartConsumer(private val viewModel: SearchSuggestionViewModel) : Consumer<Disposable?> {
    override fun accept(disposable: Disposable?) {
        viewModel.imageUriLiveData.postValue(Resource.loading())
    }
}
