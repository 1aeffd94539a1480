/*
 * Runs when the upload stream is subscribed, receiving its Disposable, and posts a loading
 * store-logo state before any result or error.
 */
package app.ui.logogenerator

import android.content.Context
import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class UploadStartConsumer(private val viewModel: LogoGeneratorViewModel, context: Context) : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        viewModel.storeLogoLiveData.postValue(Resource.loading())
    }
}
