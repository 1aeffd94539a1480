/*
 * Receives the Disposable that an Rx subscription hands out and, at that moment, posts a loading
 * resource for the selected images.
 */
package app.collage.creator

import app.ui.decor.Resource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class LoadingConsumer(private val viewModel: CollageImagesViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.selectedImagesLive.postValue(
            Resource.loading()
        )
    }

}
