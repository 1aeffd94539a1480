package app.catalog.feed4

import io.reactivex.functions.Consumer

class FetchErrorConsumer<T>(private val owner: FetchErrorOwner):Consumer<T> {
    /**
     * Each error emitted is cast to Throwable, so a value of another type throws
     * ClassCastException here.
     */
    override fun accept(t: T) =owner.outer.handleError(t as Throwable)
}
