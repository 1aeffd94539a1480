/*
 * Runs when the album stream is subscribed and posts a loading resource to albums so the fragment
 * shows its progress bar.
 */
package app.telrotia.ui2

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingConsumer<T>(private val viewModel: GalleryViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val disposable = t as Disposable
        viewModel.albums.postValue(Resource.loading())
    }
}
