package galnovex.ui

import app.shop.core.util.resource.Resource
import app.shop.core.util.resource.ResourceStatus
import com.ixneto.coupons.CouponDataModel
import e4.a.c0.d

class CouponListSuccessConsumer<T>(private val viewModel: GalnoVexViewModel) : d<T> {
    override fun accept(t: T) {
        // Unchecked cast: any value that is not a list of coupons fails here, not earlier.
        val couponList = t as List<CouponDataModel>
        // postValue lets this run off the main thread; observers see SUCCESS with the list.
        viewModel.couponListLiveData.postValue(Resource(ResourceStatus.SUCCESS, couponList))
    }
}
