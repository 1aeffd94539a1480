/*
 * On success, posts the response body with the isLoading flag to resultLiveData; postValue
 * delivers it on the main thread.
 */
package app.obvirio

import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class SubmitResponseConsumer(private val viewModel: ObviRioScoreReasonViewModel, private val isLoading: Boolean) :
    Consumer<Any> {

    override fun accept(param: Any) {
        viewModel.resultLiveData.postValue(Pair(param as ResponseBody, isLoading))
    }
}
