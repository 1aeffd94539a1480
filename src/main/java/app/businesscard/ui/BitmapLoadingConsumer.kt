/*
 * Marks card-image rendering as loading on subscription by posting a loading resource to the
 * bitmap stream.
 */
package app.businesscard.ui

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.ui.decor.Resource

class BitmapLoadingConsumer<T>(private val target: LogoTarget) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        target.viewModel.bitmapLiveData.postValue(Resource.loading())
    }
}
