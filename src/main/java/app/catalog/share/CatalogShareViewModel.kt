/*
 * Exposes catalog sharing and the margin-popup check to a list item through LiveData. shareCatalog
 * sends a share request on the IO scheduler and posts the result to shareData, or an error text to
 * shareMessage. checkMarginStatusOfCatalog asks the user repository, and MarginStatusConsumer
 * posts the answer to marginModalState, paired with the catalog held in dataLiveData when the
 * answer arrives. That catalog should therefore be bound before the check completes. Both methods
 * add their subscriptions to compositeDisposable.
 */
package app.catalog.share

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.ui.base.ListItemViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import com.google.gson.JsonObject
import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CatalogShareViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        private val catalogsRepository: CatalogWishlistRepository,
        val userRepository: StorePreferencesRepository,
        networkHelper: NetworkErrorMapper
) : ListItemViewModel<Catalog>(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Holds an empty string after a successful share, otherwise the text built by getErrorMessage.
     */
    val shareMessage = MutableLiveData<String>()
    val shareData = MutableLiveData<JsonObject>()
    /**
     * The first value says whether the margin popup is due; the second is the catalog that was
     * bound when that answer arrived.
     */
    val marginModalState = MutableLiveData<Pair<Boolean, Catalog>>()

    /**
     * No setup is done here.
     */
    override fun initialize() {

    }

    fun shareCatalog(catalogId: Long, discount: Int, isMarginApplied: Boolean, margin: Int, activityContext : Context) {
        // The default margin percent is read from the repository with the given context on each
        // call, and the last request flag is fixed to true.
        val shareCatalogRequest = ShareCatalogRequest(catalogId, margin, discount, catalogsRepository.getDefaultMarginPercent(activityContext), isMarginApplied, true)

        val disposable = catalogsRepository.getShareCatalog(catalogId, shareCatalogRequest)
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(Consumer {
                    shareData.postValue(it)
                    // Posted after shareData, so an observer of shareMessage sees success as an
                    // empty string.
                    shareMessage.postValue("")
                }, Consumer {
                    shareMessage.postValue(getErrorMessage(it))
                })
        // Kept in compositeDisposable so the request is disposed along with the model's other
        // subscriptions.
        compositeDisposable.add(disposable)

    }

    /**
     * Asks whether the catalog's margin popup is due (the website link decides the request);
     * marginModalState then carries the answer with the bound catalogue.
     */
    fun checkMarginStatusOfCatalog(networkCall: Boolean, catalogId: Long) {
        compositeDisposable.add(userRepository.shouldShowMarginPopupOnCatalog(networkCall, catalogId)
                .observeOn(schedulerProvider.getMainScheduler())
                .subscribeOn(schedulerProvider.getIoScheduler())
                .subscribe(MarginStatusConsumer(this), ShareErrorConsumer(this)))
    }
}
