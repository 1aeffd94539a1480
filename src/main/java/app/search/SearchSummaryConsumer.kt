package app.search

import g.g.d.s
import io.reactivex.functions.Consumer

class SearchSummaryConsumer(private val viewModel: SearchViewModel) : Consumer<s?> {
    override fun accept(genericResponse: s?) {
        // Posts the raw response object unchanged for observers to parse.
        viewModel.jsonLiveData.postValue(genericResponse)
    }
}
