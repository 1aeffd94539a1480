/*
 * Rx success callback for the help landing request. It stops loading and posts the response's
 * landingOnContactUs flag to landingLiveData; the error path posts false instead.
 */
package app.help.ui

import com.ixneto.help.HelpPageLandingResponse
import io.reactivex.functions.Consumer

class LandingSuccessConsumer(private val viewModel: HelpContentViewModel):Consumer<HelpPageLandingResponse> {
    override fun accept(t: HelpPageLandingResponse) {
        viewModel.loadingState.postValue(false)
        viewModel.landingLiveData.postValue(t.landingOnContactUs)
    }
}
