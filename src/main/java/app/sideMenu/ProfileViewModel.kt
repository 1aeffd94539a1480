/*
 * Backs the profile edit screen. Each request method sets loadingLive, sends one call for the
 * stored user id on the io scheduler, and hands the result to a small consumer class. On success,
 * these consumers post a SUCCESS resource to userProfileLive, jsonLive or imageUploadLive and
 * clear loadingLive. On error, they pass the throwable to handleError. Each subscription goes into
 * compositeDisposable, which is handed to BaseViewModel.
 */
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

class ProfileViewModel(
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable,
        networkHelper: NetworkErrorMapper,
        val sideMenuRepository: SideMenuRepository,
        val userRepository: StorePreferencesRepository
) : BaseViewModel(schedulerProvider, compositeDisposable, networkHelper) {

    /**
     * Set true by every request method; only the success consumers set it back to false.
     */
    val loadingLive: MutableLiveData<Boolean> = MutableLiveData()
    val userProfileLive: MutableLiveData<Resource<UserProfileAttributesModel>> = MutableLiveData()

    init {
        // Created but never kept.
        MutableLiveData<Any>()
    }

    val jsonLive: MutableLiveData<Resource<JSONObject>> = MutableLiveData()
    val imageUploadLive: MutableLiveData<Resource<ImageUploadResponseModel>> = MutableLiveData()

    override fun initialize() {}

    /** Loads the user's profile attributes for the edit screen. */
    fun getUserProfileAttributes() {
        loadingLive.postValue(true)
        // When no user id is stored, 0 is sent. There is no observeOn, so the consumers run on the
        // io thread and post their values instead of setting them.
        compositeDisposable.add(sideMenuRepository.networkService.getUserProfileAttributes(userRepository.getUserId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(UserProfileSuccessConsumer(this), UserProfileErrorConsumer(this)))
    }

    /** Saves the edited profile fields (name, gender, dateOfBirth, occupation, storeName). */
    fun jsonUpload(payload: HashMap<String, String>) {
        loadingLive.postValue(true)
        compositeDisposable.add(sideMenuRepository.networkService.updateUserProfileAttributes(userRepository.getUserId() ?: 0L, payload)
                .subscribeOn(schedulerProvider.io())
                .subscribe(ProfileJsonSuccessConsumer(this), ProfileJsonErrorConsumer(this)))
    }

    /** Removes the user's profile picture. */
    fun deleteProfilePic() {
        loadingLive.postValue(true)
        // Deleting reuses the image upload consumers, so its result arrives on imageUploadLive.
        compositeDisposable.add(sideMenuRepository.networkService.deleteProfilePic(userRepository.getUserId() ?: 0L)
                .subscribeOn(schedulerProvider.io())
                .subscribe(ImageUploadSuccessConsumer(this), ImageUploadErrorConsumer(this)))
    }
}
