/*
 * Posts the nullable summary response unchanged to the search view model's jsonLiveData.
 */
package app.search

import com.google.gson.JsonObject as s
import io.reactivex.functions.Consumer

class SearchSummaryConsumer(private val viewModel: SearchViewModel) : Consumer<s?> {
    override fun accept(genericResponse: s?) {
        viewModel.jsonLiveData.postValue(genericResponse)
    }
}
