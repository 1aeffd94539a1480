/*
 * Casts any error it receives to Throwable and passes it to FarmingViewModel.handleError.
 */
package app.brc.catalog

import io.reactivex.functions.Consumer

class FarmingErrorConsumer<T : Any>(private val viewModel: FarmingViewModel) : Consumer<T> {

    override fun accept(response: T) {
        response as Throwable
        viewModel.handleError(response)
    }
}
