/*
 * Accepts any emitted value, null included, and ignores it.
 */
package orderplaced

import io.reactivex.functions.Consumer

object DiscardingConsumer : Consumer<Any?> {
    override fun accept(opRes: Any?) {}
}
