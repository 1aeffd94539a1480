/*
 * Publishes the fetched cards response as a success resource on cardsLiveData; postValue lets it
 * run off the main thread, where the IO-scheduled fetch delivers it.
 */
package app.businesscard.ui

import com.ixneto.businessCard.BusinessCardsResponse
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class CardsSuccessConsumer<T>(private val viewModel: BusinessCardViewModel) : Consumer<BusinessCardsResponse> {

    override fun accept(response: BusinessCardsResponse) {

        viewModel.cardsLiveData.postValue(Resource(ResourceStatus.SUCCESS, response))
    }

}
