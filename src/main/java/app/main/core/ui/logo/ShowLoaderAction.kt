/*
 * Consumer for a subscription's Disposable: on each subscription it posts a loading Resource to
 * the view model's storeLogoLiveData and ignores the Disposable itself. postValue lets it run on
 * whichever thread subscribes.
 */
package app.main.core.ui.logo

import app.ui.decor.Resource
import app.ui.logogenerator.LogoGeneratorViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Marks the store logo as loading as soon as its fetch is subscribed, so the logo screen shows its
 * progress bar until the logo (or an error) arrives.
 */
class ShowLoaderAction(private val viewModel: LogoGeneratorViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.storeLogoLiveData.postValue(Resource.loading())
    }
}
