/*
 * Rx error callback that posts an ERROR Resource with null data to the view model's help page
 * LiveData.
 */
package app.helppage

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class HelpPageErrorConsumer<T>(private val viewModel: HelpPageViewModel) : Consumer<T> {
    override fun accept(o: T) {
        val errorObject = o as Throwable
        viewModel.helpPageLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
