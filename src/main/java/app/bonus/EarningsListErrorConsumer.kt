/*
 * Adapts an Rx error callback to BonusEarningsListViewModel.handleError by casting each emitted
 * value to Throwable.
 */
package app.bonus

import io.reactivex.functions.Consumer

class EarningsListErrorConsumer<T>(private val viewModel: BonusEarningsListViewModel) : Consumer<T> {

    override fun accept(t: T) {
        // Assumes every emission is a Throwable and sends it to the shared error handling.
        viewModel.handleError(t as Throwable)
    }
}
