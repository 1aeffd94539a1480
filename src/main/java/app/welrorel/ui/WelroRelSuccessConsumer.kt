package app.welrorel.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.welrorel.WelroRelResponse
import io.reactivex.functions.Consumer

/**
 * Publishes a successful action centre response and clears the loading flag; data must be an
 * WelroRelResponse or null.
 */
internal class WelroRelSuccessConsumer<T>(viewModel: WelroRelViewModel) : Consumer<T> {
        val viewModel = viewModel
        override fun accept(data:T) {
            viewModel.apply {
                welroRelResult.postValue(Resource(ResourceStatus.SUCCESS, data as WelroRelResponse?))
                loading.postValue(false)
            }
        }

}
