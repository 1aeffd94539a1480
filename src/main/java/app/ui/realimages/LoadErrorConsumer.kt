/*
 * Side effect of a failed album request: clears the view model's loading flag and passes the error
 * to its handler.
 */
package app.ui.realimages

import io.reactivex.functions.Consumer

class LoadErrorConsumer<T>(private val owner: AlbumRequestMapper<*, *>) :
    Consumer<Throwable> {

    override fun accept(error: Throwable) {
        owner.owner.isLoading.postValue(false)
        owner.owner.handleError(error)
    }
}
