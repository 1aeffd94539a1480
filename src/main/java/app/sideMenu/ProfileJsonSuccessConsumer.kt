/*
 * When a profile save succeeds, posts the returned JSON as a SUCCESS resource on jsonLive and
 * turns loadingLive off.
 */
package app.sideMenu

import io.reactivex.functions.Consumer
import org.json.JSONObject
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus

class ProfileJsonSuccessConsumer(private val viewModel: ProfileViewModel) : Consumer<JSONObject> {
    override fun accept(response: JSONObject) {
        viewModel.jsonLive.postValue(Resource(ResourceStatus.SUCCESS, response))
        viewModel.loadingLive.postValue(false)
    }
}
