/*
 * Handles a request error by first clearing the loading flag, then passing it to handleError.
 */
package app.wholesaler.reselling

import io.reactivex.functions.Consumer

class WholesalerErrorConsumer<T>(
        private val owner: WholesalerListViewModel) : Consumer<T>{
    override fun accept(error: T) {
        owner.loadingLiveData.postValue(false)
        owner.handleError(error as Throwable)
    }
}
