/*
 * Signals a successful share by posting a SUCCESS Resource with null data to shareLiveData,
 * whatever value it receives.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class SuccessStateHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
        viewModel.shareLiveData.postValue(Resource(ResourceStatus.SUCCESS, null))
    }

}
