/*
 * When profile attributes load, posts them as a SUCCESS resource on userProfileLive and clears
 * loadingLive, which getUserProfileAttributes set to true.
 */
package app.sideMenu

import com.melvevia.client.remote.request.SideMenuModels.UserProfileAttributesModel
import io.reactivex.functions.Consumer
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class UserProfileSuccessConsumer(private val viewModel: ProfileViewModel) : Consumer<UserProfileAttributesModel> {
    override fun accept(response: UserProfileAttributesModel) {
        viewModel.userProfileLive.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loadingLive.postValue(false)
    }
}
