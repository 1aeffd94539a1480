/*
 * RxJava error consumer for the coupon-list request. It marks couponListLiveData as ERROR with no
 * data, then passes the Throwable to the view model's handleError.
 */
package galnovex.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import io.reactivex.functions.Consumer as d

class CouponListErrorConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        viewModel.couponListLiveData.postValue(Resource(ResourceStatus.ERROR, null))
        viewModel.handleError(throwable)
    }
}
