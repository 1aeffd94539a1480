/*
 * Runs when the store-name stream is subscribed, receiving its Disposable, and posts a loading
 * flag before any result arrives.
 */
package app.ui.logogenerator

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class StoreNameSuccessHandler(private val viewModel: LogoGeneratorViewModel) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.flagLiveData.postValue(Resource.loading())
    }
}
