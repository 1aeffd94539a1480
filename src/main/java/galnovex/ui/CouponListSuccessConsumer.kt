/*
 * RxJava success consumer for the coupon-list request. It casts the emitted value to a coupon list
 * and posts it as SUCCESS.
 */
package galnovex.ui

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.coupons.CouponDataModel
import io.reactivex.functions.Consumer as d

class CouponListSuccessConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        val couponList = t as List<CouponDataModel>
        viewModel.couponListLiveData.postValue(Resource(ResourceStatus.SUCCESS, couponList))
    }
}
