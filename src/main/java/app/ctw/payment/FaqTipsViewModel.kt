/*
 * Fetches two kinds of tip lists through the repository's network service and exposes them as live
 * data. Each fetch raises the loading flag first, then its paired consumers post a SUCCESS or
 * ERROR resource and lower it. Both fetches write one live data, so if both run, the result that
 * arrives last is what observers see.
 */
package app.ctw.payment

import androidx.lifecycle.MutableLiveData
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.ixneto.FaqTipsResponse
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class FaqTipsViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper,
    val faqTipsRepository: FaqTipsRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){
    override fun initialize() {

    }

    var faqTipsLiveData: MutableLiveData<Resource<List<FaqTipsResponse>>>  = MutableLiveData()
    var isLoading = MutableLiveData<Boolean>()

    /** Tips on why and whom to refer (refer-and-earn screen). */
    fun fetchReferralTips() {
        isLoading.postValue(true)
        // No observeOn follows, so the consumers run on the IO thread, which is why they use
        // postValue; the subscription is kept in the shared disposable container.
        compositeDisposable.add(faqTipsRepository.networkService.getReferralTips()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(FaqTipsListConsumer<List<FaqTipsResponse>>(this), FaqTipsErrorConsumer<Throwable>(this)))
    }

    /** Tips on talking to customers (click-to-WhatsApp ads). */
    fun fetchCustomerTips() {
        isLoading.postValue(true)
        compositeDisposable.add(faqTipsRepository.networkService.getCustomerTips()
                .subscribeOn(schedulerProvider.ioScheduler)
                .subscribe(FaqTipsResultConsumer<List<FaqTipsResponse>>(this), FaqTipsFailureConsumer<Throwable>(this)))
    }

}
