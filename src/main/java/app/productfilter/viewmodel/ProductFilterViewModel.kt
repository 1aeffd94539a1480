/*
 * Screen view model for the product filter: it fetches filter options on the IO scheduler and
 * clears filters on request. Progress goes out through loadingState and results through
 * responseLiveData. Small RxJava callback classes do the work and write back into these LiveData
 * fields and appliedFilter. Both subscriptions are added to the shared composite disposable.
 */
package app.productfilter.viewmodel

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import com.ixneto.productFilters.ProductFilter
import com.ixneto.productFilters.ProductFilterComponent
import com.ixneto.productFilters.ProductFilterResponse
import g.a.a.h.scheduler.SchedulerProvider
import app.network2.NetworkErrorMapper
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class ProductFilterViewModel(
	schedulerProvider: SchedulerProvider,
	compositeDisposable: CompositeDisposable,
	networkHelper: NetworkErrorMapper,
	private val userRepository: StorePreferencesRepository,
	private val repository: NetworkServiceHolder
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

	val loadingState: MutableLiveData<Resource<Void>> = MutableLiveData()
	val componentLiveData: MutableLiveData<ProductFilterComponent> = MutableLiveData()
	val responseLiveData: MutableLiveData<ProductFilterResponse> = MutableLiveData()

	/**
	 * Replaced by a copy of the given filter after a fetch that had one, and reset by
	 * clearFilters.
	 */
	var appliedFilter: ProductFilter = ProductFilter()
    
	override fun initialize() {
    }

	/** Loads the filter options of the store's inventory, marking those of the filter already applied. */
	fun fetchProductFilters(existingFilter: ProductFilter?) {
		compositeDisposable.add(
			repository.networkService.getProductFilters(userRepository.getStoreId() ?: 0L)
				.subscribeOn(schedulerProvider.io())
				.doOnSubscribe(LoadingConsumer(this))
				.subscribe(FilterResponseConsumer(this, existingFilter), FailureConsumer(this))
		)
	}

	/** Unchecks every option; the filter tabs clear their checkboxes on the SUCCESS that follows. */
	fun clearFilters() {
		// No scheduler is set, so the clearing runs on the calling thread.
		compositeDisposable.add(
			Completable.create(ClearFilterCompletable(this))
				.subscribe(SuccessAction(this), ErrorConsumer(this))
		)
	}
}
