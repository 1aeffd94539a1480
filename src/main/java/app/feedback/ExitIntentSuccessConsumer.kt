package app.feedback

import io.reactivex.functions.Consumer

/**
 * The received value is ignored; any success just signals exit intent done.
 */
class ExitIntentSuccessConsumer(private val viewModel: MainFeedPopupViewModel) : Consumer<g.g.d.s?> {
    override fun accept(t: g.g.d.s?) {
        viewModel.exitIntentLiveData.postValue(true)
    }
}
