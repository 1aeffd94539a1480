/*
 * Holds the live data for one joined-group row and sends catalog share requests for it.
 * shareCatalogToGroup builds a request from the caller's values and the stored default margin,
 * sends it through the repository, and posts the response to shareDataLiveData or the mapped error
 * to messageLiveData2. marginModalLiveData is filled by a consumer outside this class and read by
 * the view holder.
 */
package app.ixmeria

import android.content.Context
import androidx.lifecycle.MutableLiveData

import com.melvevia.client.remote.request.ShareCatalogRequest
import com.ixneto.AlreadyJoinedFbGroupResponse
import com.ixneto.catalogs.Catalog

import app.catalog.data.StorePreferencesRepository
import app.network2.NetworkErrorMapper
import app.ui.base.ListItemViewModel
import app.util.AppPreferences
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import com.google.gson.JsonObject

class JoinedFbGroupViewModel(
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
    networkHelper: NetworkErrorMapper ,
    val userRepository: StorePreferencesRepository ,
    var ixmeRiaRepository: IxmeRiaRepository
) :
    ListItemViewModel<AlreadyJoinedFbGroupResponse>(
        schedulerProvider,
        compositeDisposable,
        networkHelper
    ) {

    /**
     * Nothing is loaded at start; data arrives through the inherited dataLiveData.
     */
    override fun initialize() {

       }

    val shareDataLiveData: MutableLiveData<JsonObject?> = MutableLiveData<JsonObject?>()

    val messageLiveData2: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Pairs the margin-popup answer, which may be null, with the catalog it was asked for.
     */
    val marginModalLiveData: MutableLiveData<Pair<Boolean?, Catalog>?> = MutableLiveData<Pair<Boolean?, Catalog>?>()

    fun shareCatalogToGroup(groupId :String, catalogId: Long ,  percent: Int, showCatalogOnWebsite:Boolean, venderMargin:Int ,context: Context) {

        // Falls back to 0 when no default margin percent has been stored.
        val defaultMargin = AppPreferences.getInstance(context).preferences.getInt(
            "DEFAULT_MARGIN_PERCENT",
            0
        );

        val shareCatalogRequest = ShareCatalogRequest(catalogId, venderMargin,percent,defaultMargin,showCatalogOnWebsite, true);

        // The group id string is converted to Long for the call; the request runs on the IO
        // scheduler and its result is delivered on the main scheduler.
        val disposable = ixmeRiaRepository.getShareCatalog(catalogId,shareCatalogRequest,groupId.toLong())
            .observeOn(schedulerProvider.getMainScheduler())
            .subscribeOn(schedulerProvider.getIoScheduler())
            .subscribe({




                shareDataLiveData.postValue(it);



            },{
                messageLiveData2.postValue(getErrorMessage(it));
            })
        // Kept in the shared composite so the request can be disposed together with the rest.
        compositeDisposable.add(disposable);

    }
}
