/*
 * Posts true to exitIntentLiveData for every result, null included; the JsonObject contents are
 * never read.
 */
package app.feedback

import io.reactivex.functions.Consumer
import com.google.gson.JsonObject

class ExitIntentSuccessConsumer(private val viewModel: MainFeedPopupViewModel) : Consumer<JsonObject?> {
    override fun accept(t: JsonObject?) {
        viewModel.exitIntentLiveData.postValue(true)
    }
}
