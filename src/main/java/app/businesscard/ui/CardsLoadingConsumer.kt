/*
 * Posts a loading resource to the cards stream when the card fetch is subscribed, before any
 * result arrives.
 */
package app.businesscard.ui

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import app.ui.decor.Resource

class CardsLoadingConsumer<T>(private val viewModel: BusinessCardViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable) {
        viewModel.cardsLiveData.postValue(Resource.loading())
    }
}
