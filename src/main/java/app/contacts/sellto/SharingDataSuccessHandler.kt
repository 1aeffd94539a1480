/*
 * Marks a successful sharing-data request by posting a SUCCESS Resource to sharingDataLiveData.
 */
package app.contacts.sellto

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.melvevia.client.remote.response.SharingDataResponse
import io.reactivex.functions.Consumer

class SharingDataSuccessHandler<T>(private val viewModel: ContactProfileViewModel) : Consumer<T>
{
    override fun accept(t: T) {
        val sharingDataResponse = t as SharingDataResponse
        // The Resource carries null rather than the response, so observers learn only that the
        // request succeeded.
        viewModel.sharingDataLiveData.postValue(
                    Resource(
                            ResourceStatus.SUCCESS,
                            null
                    )
            )
    }
}
