/*
 * Forwards each page-fetch error to the coordinator's handleError, cast to Throwable.
 */
package garlavo.main.ui

import io.reactivex.functions.Consumer

class PaginatorErrorConsumer<T>(val owner: NavigationCoordinator) : Consumer<T> {
    override fun accept(t: T) {
        owner.handleError(t as Throwable)
    }
}
