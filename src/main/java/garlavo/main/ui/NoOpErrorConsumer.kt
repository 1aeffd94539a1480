package garlavo.main.ui

/**
 * Discards every value. The shared instance is typed for Throwable.
 */
class NoOpErrorConsumer<T> : e4.a.c0.d<T> {
    override fun accept(t: T) {}

    companion object {
        val instance = NoOpErrorConsumer<Throwable>()
    }
}
