package galnovex.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer as d

class SuccessResponseConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        // Unchecked cast: only a SuccessResponse is accepted; anything else throws here.
        val successResponse = t as SuccessResponse
        // Posted rather than set so it works from a background thread.
        viewModel.successLiveData.postValue(Resource(ResourceStatus.SUCCESS, successResponse))
    }
}
