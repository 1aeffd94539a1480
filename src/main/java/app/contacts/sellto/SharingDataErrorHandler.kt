/*
 * Marks a failed sharing-data request by posting an ERROR Resource with null data to
 * sharingDataLiveData, without passing the error to the view model.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer

class SharingDataErrorHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<T>{

    override fun accept(t: T) {

            viewModel.sharingDataLiveData.postValue(
                Resource(
                    ResourceStatus.ERROR,
                    null
                )
            )

    }
}
