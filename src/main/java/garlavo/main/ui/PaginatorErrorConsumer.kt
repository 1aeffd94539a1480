package garlavo.main.ui

/**
 * t must be a Throwable, or the cast throws ClassCastException.
 */
class PaginatorErrorConsumer<T>(val owner: NavigationCoordinator) : e4.a.c0.d<T> {
    override fun accept(t: T) {
        owner.handleNetworkError(t as Throwable)
    }
}
