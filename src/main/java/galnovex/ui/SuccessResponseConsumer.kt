package galnovex.ui

import app.shop.core.util.resource.Resource
import app.shop.core.util.resource.ResourceStatus
import com.ixneto.SuccessResponse
import e4.a.c0.d

class SuccessResponseConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        // Unchecked cast: only a SuccessResponse is accepted; anything else throws here.
        val successResponse = t as SuccessResponse
        // Posted rather than set so it works from a background thread.
        viewModel.successLiveData.postValue(Resource(ResourceStatus.SUCCESS, successResponse))
    }
}
