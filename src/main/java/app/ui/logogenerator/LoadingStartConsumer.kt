/*
 * Posts a loading state to the owner's businessCardLiveData as soon as the stream is subscribed.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingStartConsumer<T>(private val loadingViewModel: LogoGeneratorViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        loadingViewModel.businessCardLiveData.postValue(Resource.loading())
    }
}
