/*
 * On a successful submit, stores the current time under USER_NPS_SUBMIT_TIME and then posts the
 * response with the showSuccess flag to resultLiveData.
 */
package app.zalvora

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class SubmitResponseConsumer<T>(private val viewModel: HappinessReviewViewModel,
                                private val showSuccess:Boolean) : Consumer<T>{
    override fun accept(t: T) {
        // The cast throws for anything other than a ResponseBody.
        t as ResponseBody
        val time = System.currentTimeMillis()
        viewModel.userRepository.userPreferences.sharedPreferences.edit().putLong("USER_NPS_SUBMIT_TIME", time).apply()
        // postValue is used so the result can be published from any thread.
        viewModel.resultLiveData.postValue(Pair(t, showSuccess))
    }
}
