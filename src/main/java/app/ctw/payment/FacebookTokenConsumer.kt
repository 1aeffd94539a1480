/*
 * Success callback for a token request: posts the whole response wrapped as a SUCCESS resource to
 * the setup view model, then turns its Facebook loading flag off.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus
import com.ixneto.FacebookTokenResponse
import io.reactivex.functions.Consumer

class FacebookTokenConsumer<T>(private val viewModel: CtwSetupViewModel) : Consumer<FacebookTokenResponse>{
    override fun accept(response: FacebookTokenResponse) {
        viewModel.facebookToken.postValue(Resource(ResourceStatus.SUCCESS,response))
        viewModel.isFacebookLoading.postValue(false)
    }
}
