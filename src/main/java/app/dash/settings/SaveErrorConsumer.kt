/*
 * Rx error consumer that casts what it receives to Throwable and passes it to the view model's
 * handleError.
 */
package app.dash.settings

import io.reactivex.functions.Consumer

internal class SaveErrorConsumer<T>(private val viewModel: CategoriesOptionViewModel) : Consumer<Any> {

    @Throws(Exception::class)
    override fun accept(throwable: Any) {
        viewModel.handleError(throwable as Throwable)
    }
}
