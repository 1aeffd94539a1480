/*
 * Posts SUCCESS true to the view model's profileStatus, whatever value arrives;
 * DeleteContactClickListener uses it for the delete result.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class SuccessConsumer<T> (private val viewModel: ContactProfileViewModel) : Consumer<Any> {

    override fun accept(t: Any) {
        viewModel.profileStatus.postValue(Resource(ResourceStatus.SUCCESS, true))
    }
}
