/*
 * Sends each customer-priced cart item to the server one after another and reports when all are
 * done. updateNextItem sends the item at apiIndex. CustomerPriceSyncObserver advances apiIndex and
 * calls updateNextItem again after each success, so the requests run in sequence. Once apiIndex
 * reaches the list size, isLoading becomes false and isCompleted becomes true.
 */
package app.cart.customerprice

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.cart.adapter.CartFetchRequest
import app.cart.adapter.CartRepository
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import app.ui.base.BaseViewModel
import com.ixneto.cart.CartItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import io.reactivex.processors.PublishProcessor

class EnterCustomerPriceViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    private val cartRespository: CartRepository,
    private val userRepository: StorePreferencesRepository,
    paginator: PublishProcessor<CartFetchRequest>,
    networkHelper: NetworkErrorMapper,
    val application: Application
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    override fun initialize() {

    }

    /**
     * Index of the next item to send; nothing shown resets it, so a second pass over the list
     * needs it set back to 0.
     */
    var apiIndex = 0
    val isLoading = MutableLiveData<Boolean>()
    val isCompleted = MutableLiveData<Boolean>()
    var customerPriceCartItems: ArrayList<CartItem> = ArrayList()


    // Sends one item at a time; the observer moves on to the next index on success
    fun updateNextItem() {
        if (customerPriceCartItems.size > apiIndex) {
            val item = customerPriceCartItems[apiIndex]
            val observer = CustomerPriceSyncObserver(this)
            compositeDisposable.add(observer)
            // getUserId()!! throws NullPointerException when no user id is stored. The fourth
            // argument is the per-unit difference: customerPrice 500, localProductTotal 400 and
            // productQuantity 2 give 50, rounded HALF_EVEN at the scale of the subtraction.
            cartRespository.setVariantMargin(
                userRepository.getUserId()!!,
                item.cartItemId,
                item.discountPercentage,
                (item.customerPrice.subtract(item.localProductTotal)).divide(
                    item.productQuantity, RoundingMode.HALF_EVEN
                ),
                true
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        } else {
            // An empty list reaches this branch on the first call, so it completes without sending
            // any request.
            isLoading.postValue(false)
            isCompleted.postValue(true)
        }
    }

}
