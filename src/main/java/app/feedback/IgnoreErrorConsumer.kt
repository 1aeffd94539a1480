/*
 * Shared do-nothing error callback: the private constructor keeps instance as the one object, and
 * accept discards each error.
 */
package app.feedback

import io.reactivex.functions.Consumer

class IgnoreErrorConsumer private constructor() : Consumer<Throwable> {
    override fun accept(t: Throwable) {

    }

    companion object {
        val instance: IgnoreErrorConsumer = IgnoreErrorConsumer()
    }
}
