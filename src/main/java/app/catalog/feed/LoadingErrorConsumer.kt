/*
 * On failure, posts false to showWelcomeLive, then passes the Throwable to handleError.
 */
package app.catalog.feed

import io.reactivex.functions.Consumer

class LoadingErrorConsumer(private val viewModel: PopularFeedViewModel) : Consumer<Any> {
    override fun accept(t: Any?) {
        t as Throwable
        viewModel.showWelcomeLive.postValue(false)
        viewModel.handleError(t)
    }

}
