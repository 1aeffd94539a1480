/*
 * On a failed card fetch, posts an error resource to the cards stream, then passes the throwable
 * to handleError.
 */
package app.businesscard.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class CardsErrorConsumer<T>(private val viewModel: BusinessCardViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        viewModel.cardsLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
