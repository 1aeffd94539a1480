/*
 * Reports a failed recommendations request by passing the error to handleError and posting an
 * ERROR Resource with null data to sellToContactCatalogueLiveData.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class RecommendationsErrorHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<T>{

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
        viewModel.sellToContactCatalogueLiveData.postValue(Resource(ResourceStatus.ERROR, null))
    }
}
