/*
 * Ignores every value; instance is one shared copy for Throwables.
 */
package garlavo.main.ui

import io.reactivex.functions.Consumer

class NoOpErrorConsumer<T> : Consumer<T> {
    override fun accept(t: T) {}

    companion object {
        val instance = NoOpErrorConsumer<Throwable>()
    }
}
