/*
 * Posts a loading resource to the update-status stream as soon as the default-card update is
 * subscribed.
 */
package app.businesscard.ui

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.ui.decor.Resource

class StatusLoadingConsumer<T>(private val viewModel: BusinessCardViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.updateStatusLiveData.postValue(Resource.loading())
    }
}
