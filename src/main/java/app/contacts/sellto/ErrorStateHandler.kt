/*
 * Handles a failed share request by passing the received value to handleError as a Throwable and
 * then posting an ERROR Resource with null data to shareLiveData.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class ErrorStateHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<T>{

    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)

            viewModel.shareLiveData.postValue(
                    Resource(
                            ResourceStatus.ERROR,
                            null
                    )
            )

    }
}
