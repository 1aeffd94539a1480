/*
 * Posts a loading resource to photoUri when a photo load is subscribed.
 */
package app.telrotia.viewmodel

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

class PhotoLoadingConsumer(private val viewModel: TelroTiaViewModel) :
    Consumer<io.reactivex.disposables.Disposable> {
    override fun accept(disposable: io.reactivex.disposables.Disposable?) {
        viewModel.photoUri.postValue(Resource.loading())
    }
}
