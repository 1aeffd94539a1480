package app.sideMenu

import androidx.lifecycle.MutableLiveData
import com.melvevia.client.remote.request.SideMenuModels.UserProfileAttributesModel
import com.ixneto.storeproductmanagement.ImageUploadResponseModel
import app.ui.base.BaseViewModel
import app.catalog.data.StorePreferencesRepository
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject
import app.network2.NetworkErrorMapper
import app.ui.decor.Resource
import g.a.a.h.scheduler.SchedulerProvider

/**
 * Holds profile screen state; every stream is written with postValue so background consumers may
 * update it.
 */
class ProfileViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val sideMenuRepository: SideMenuRepository,
        val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Success consumers set this to false; error consumers leave it to handleError.
     */
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
    val userProfileLive: MutableLiveData<Resource<UserProfileAttributesModel>> = MutableLiveData()

    init {
        // Created but never kept.
        MutableLiveData<Any>()
    }

    val jsonLive: MutableLiveData<Resource<JSONObject>> = MutableLiveData()
    val imageUploadLive: MutableLiveData<Resource<ImageUploadResponseModel>> = MutableLiveData()

    /**
     * Nothing is loaded up front; results arrive only through the consumers.
     */
    override fun initialize() {}
}
