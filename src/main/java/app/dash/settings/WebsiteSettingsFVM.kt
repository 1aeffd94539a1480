/*
 * Loads the store's category options for WebsiteSettings and publishes them through
 * categoriesLiveData.
 */
package app.dash.settings

import androidx.lifecycle.MutableLiveData
import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModel
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider
import com.ixneto.categoriesOption.CategoriesOptionModel
import io.reactivex.disposables.CompositeDisposable

class WebsiteSettingsFVM(
  schedulerProvider: SchedulerProvider,
  compositeDisposable: CompositeDisposable,
  networkHelper: NetworkErrorMapper,
  private val userRepository: StorePreferencesRepository,
  private val dashCategoriesOptionRepository: DashCategoriesOptionRepository)
  : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper){

  val categoriesLiveData = MutableLiveData<Resource<CategoriesOptionModel>>()

  override fun initialize() {
    // Posts a loading resource first, then fetches the options for the current store id on the io
    // scheduler. Results go to the success and error consumers, which post back into this view
    // model from that background thread.
    categoriesLiveData.postValue(Resource.loading())
    val d = dashCategoriesOptionRepository.networkService.getCategoriesOptions(userRepository.getStoreId())
        .subscribeOn(schedulerProvider.ioScheduler)
        .subscribe(CategoriesLoadSuccessConsumer(this),
            CategoriesLoadErrorConsumer(this))
    // Adding the subscription to compositeDisposable lets it be disposed together with the other
    // subscriptions that the composite holds.
    compositeDisposable.add(d)
  }
}
