/*
 * Posts true to successResult for every value received, ignoring the value.
 */
package garlavo.main.ui

import io.reactivex.functions.Consumer

class SuccessResponseConsumer<T>(val viewModel: NavigationCoordinator) :
    Consumer<T> {
    override fun accept(t: T) {
        viewModel.successResult.postValue(true)
    }
}
