/*
 * Passes each error reaching it to the coordinator's handleError, cast to Throwable.
 */
package garlavo.main.ui

import io.reactivex.functions.Consumer

class ViewModelErrorConsumer<T>(val viewModel: NavigationCoordinator) :
    Consumer<T>  {
    override fun accept(t: T) {
        viewModel.handleError(t as Throwable)
    }
}
