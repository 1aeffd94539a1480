package garlavo.main.ui

class ViewModelErrorConsumer<T>(val viewModel: NavigationCoordinator) :
    e4.a.c0.d<T>  {
    /**
     * t must be a Throwable, or the cast throws ClassCastException.
     */
    override fun accept(t: T) {
        viewModel.handleNetworkError(t as Throwable)
    }
}
