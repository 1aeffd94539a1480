/*
 * Loads the store's subscription details from the remote source, applies coupons to the current
 * plan, and verifies or reports the outcome of a Razorpay payment. Each request posts its progress
 * as a Resource on its own LiveData, runs on the io scheduler and is held in compositeDisposable.
 * initialize sets currentPlan, and applyCoupon replaces it with the plan the server returns.
 * verifyPayment and notifyPaymentFailure read postSubscriptionResponse, which must be assigned
 * before verifyPayment runs.
 */
package app.sollabex.feature

import androidx.lifecycle.MutableLiveData
import app.catalog.data.AddressRemoteSource
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.network2.NetworkError
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.SuccessResponse
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import com.ixneto.premiumfeatures.PostSubscriptionResponseModel
import com.ixneto.sollabex.RapidDomainResponse
import io.reactivex.disposables.CompositeDisposable

class SubscriptionViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val userRepository: StorePreferencesRepository,
    val sollaBexRepository : AddressRemoteSource
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    val rapidDomainLiveData = MutableLiveData<Resource<RapidDomainResponse>>()
    val planLiveData = MutableLiveData<Resource<DefaultSubscriptionPlan>>()
    val postSubscriptionLiveData = MutableLiveData<Resource<PostSubscriptionResponseModel>>()
    val paymentLiveData = MutableLiveData<Resource<NetworkError>>()
    val verifyLiveData = MutableLiveData<Resource<SuccessResponse>>()

    /**
     * Read once at construction, so later changes in the repository are not seen here.
     */
    val storeType : String = userRepository.getStoreType()
    var currentPlan: DefaultSubscriptionPlan? = null
    lateinit var postSubscriptionResponse: PostSubscriptionResponseModel

    override fun initialize() {
        rapidDomainLiveData.postValue(Resource.loading())
        compositeDisposable.add(
            sollaBexRepository.getRapidDomain(userRepository.getStoreId()!!)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Kept so that applyCoupon has a plan to send; it stays null until this
                    // succeeds.
                    currentPlan = it.storeSubscriptionDetail
                    rapidDomainLiveData.postValue(Resource.success(it))
                },{
                    // The error Resource carries no data; the throwable goes to handleError
                    // instead.
                    rapidDomainLiveData.postValue(Resource.error(null))
                    handleError(it)
                })
        )
    }


    fun applyCoupon(couponCode: String){
        planLiveData.postValue(Resource.loading())
        // Without a loaded plan nothing is sent, and the check below posts an error so that
        // loading does not stay pending.
        currentPlan?.let { plan ->
            compositeDisposable.add(
                sollaBexRepository.validateCouponCode(userRepository.getStoreId()!!, couponCode, plan)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        planLiveData.postValue(Resource.success(it))
                        // The returned plan replaces the current one, so a second coupon is
                        // checked against the plan returned for the first.
                        currentPlan = it
                    }, {
                        planLiveData.postValue(Resource.error(null))
                        handleError(it)
                    })
            )
        }

        // This runs right after the request is queued, while currentPlan still holds its old
        // value, so it catches only the no-plan case.
        if(currentPlan == null){
            planLiveData.postValue(Resource.error(null))
        }
    }



    fun verifyPayment(paymentId: String, signature: String){
        verifyLiveData.postValue(Resource.loading())
        // postSubscriptionResponse is lateinit, so calling this before it is assigned throws
        // UninitializedPropertyAccessException; a null store id throws through !!.
        compositeDisposable.add(
            sollaBexRepository.verifyRazorpaySignature(userRepository.getStoreId()!!,
                postSubscriptionResponse.storeSubscriptionId,
               paymentId ,postSubscriptionResponse.razorpayOrderId ,signature)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    verifyLiveData.postValue(Resource.success(it))
                }, {
                    verifyLiveData.postValue(Resource.error(null))
                    handleError(it)
                })
        )
    }

    /**
     * Tells the server that the Razorpay payment of the pending subscription failed, so that the
     * subscription is not left waiting for it. Nothing is sent before a subscription was created.
     */
    fun notifyPaymentFailure() {
        if (!::postSubscriptionResponse.isInitialized) return
        // Unlike the other calls, a null store id is sent as 0, nothing observes on ui, no
        // LiveData changes and success is ignored.
        compositeDisposable.add(
            sollaBexRepository.networkService.notifyPaymentFailure(userRepository.getStoreId() ?: 0L,
                postSubscriptionResponse.storeSubscriptionId, postSubscriptionResponse.razorpayOrderId)
                .subscribeOn(schedulerProvider.io())
                .subscribe({}, ErrorLogConsumer(this))
        )
    }


}
