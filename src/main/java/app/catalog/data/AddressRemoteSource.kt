package app.catalog.data

import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import com.ixneto.premiumfeatures.PostSubscriptionModel
import com.melvevia.client.remote.NetworkService

/**
 * Holds the network service for address calls, and the premium plan requests that go through it.
 */
class AddressRemoteSource(val networkService: NetworkService) {

    // The premium plan screen's requests: the rapid-domain offer, a coupon, the purchase and its
    // payment check.
    fun getRapidDomain(storeId: Long) = networkService.getRapidDomain(storeId)

    fun validateCouponCode(storeId: Long, couponCode: String, plan: DefaultSubscriptionPlan) =
        networkService.validateCouponCode(storeId, couponCode, plan)

    fun verifyRazorpaySignature(storeId: Long, storeSubscriptionId: Long?, paymentId: String, razorpayOrderId: String?, signature: String) =
        networkService.verifyRazorpaySignature(storeId, storeSubscriptionId, paymentId, razorpayOrderId, signature)

    fun subscribeSeller(storeId: Long, isUpgrade: Boolean, isDiscounted: Boolean, startDate: String, couponId: Long?, request: PostSubscriptionModel) =
        networkService.subscribeSeller(storeId, isUpgrade, isDiscounted, startDate, couponId, request)
}
