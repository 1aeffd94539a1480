/*
 * Posts a loading resource to albums when the album load is subscribed, which makes
 * DeviceAlbumsFragment show its spinner.
 */
package app.telrotia.viewmodel

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

class ShowLoadingConsumer(private val viewModel: TelroTiaViewModel) :
    Consumer<io.reactivex.disposables.Disposable> {
    override fun accept(disposable: io.reactivex.disposables.Disposable?) {
        viewModel.albums.postValue(Resource.loading())
    }
}
