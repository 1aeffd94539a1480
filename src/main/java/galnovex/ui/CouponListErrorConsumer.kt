package galnovex.ui

import app.shop.core.util.resource.Resource
import app.shop.core.util.resource.ResourceStatus
import e4.a.c0.d

class CouponListErrorConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        // Observers get ERROR with no data before the throwable goes to the shared handler.
        viewModel.couponListLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
