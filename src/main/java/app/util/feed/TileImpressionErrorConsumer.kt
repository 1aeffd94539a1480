/*
 * Error consumer for impression calls that forwards every throwable to AnalyticsErrorReporter.
 */
package app.util.feed

import app.util.AnalyticsErrorReporter
import io.reactivex.functions.Consumer

/**
 * A failed impression call is only reported; the feed goes on.
 */
class TileImpressionErrorConsumer private constructor() : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        AnalyticsErrorReporter.reportException(throwable)
    }

    companion object {
        @JvmField
        val instance = TileImpressionErrorConsumer()
    }
}
