package garlavo.main.ui

/**
 * The value is ignored; every item posts true to successResult.
 */
class SuccessResponseConsumer<T>(val viewModel: NavigationCoordinator) :
    e4.a.c0.d<T> {
    override fun accept(t: T) {
        viewModel.successResult.postValue(true)
    }
}
