/*
 * Forwards any search failure, which may be null, to the search view model.
 */
package app.search

import io.reactivex.functions.Consumer

class SearchErrorConsumer(private val viewModel: SearchViewModel) :
    Consumer<Throwable?> {
    override fun accept(throwable: Throwable?) {
        viewModel.onSearchError(throwable)
    }
}
