/*
 * Forwards each emitted value, cast to Throwable, to the view model's handleError.
 */
package app.dashboard.click

import io.reactivex.functions.Consumer

class RefreshErrorConsumer<T>(private val viewModel: DashboardFragmentViewModel) : Consumer<T> {
    override fun accept(it: T) {
        viewModel.handleError(it as Throwable)
    }
}
