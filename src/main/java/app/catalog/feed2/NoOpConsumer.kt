package app.catalog.feed2

import io.reactivex.functions.Consumer

/**
 * Accepts a g.g.d.s and discards it.
 */
object NoOpConsumer : Consumer<g.g.d.s> {
  override fun accept(t: g.g.d.s) {}
}
