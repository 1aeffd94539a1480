/*
 * Success callback for submitRating: it saves the current time as USER_NPS_SUBMIT_TIME, which
 * initialize later formats, then posts the response with the showFeedbackHelp flag to
 * submitResult.
 */
package app.zalvora

import com.ixneto.globalnps.GlobalNPSRatingResponse
import app.core.bundle.UiUtils
import io.reactivex.functions.Consumer

class ResponseConsumer<T>(private val viewModel: NpsViewModel, private val showFeedbackHelp: Boolean) : Consumer<T> {

    override fun accept(value: T) {
        val currentTime = System.currentTimeMillis()
        UiUtils.saveLongPreference(this.viewModel.userRepository.userPreferences.preferences, "USER_NPS_SUBMIT_TIME", currentTime)
        this.viewModel.submitResult.postValue(Pair(value as GlobalNPSRatingResponse, this.showFeedbackHelp))
    }
}
