/*
 * Consumer of settled visible ranges that reads all its state from the FeedHost and hands each
 * visible catalog to ImpressionRecorder under the host's feed key.
 */
package app.util.feed

import app.ui.decor.FeedEvent
import io.reactivex.functions.Consumer

/**
 * Records an impression for each catalog of the host's visible range; positions past the end of
 * the list are skipped.
 */
class FeedErrorHandler(private val host: FeedHost) : Consumer<FeedEvent.VisibleState> {

    override fun accept(visibleState: FeedEvent.VisibleState) {
        // A negative first position gives no usable range, so nothing is recorded.
        if (visibleState.first < 0) return
        // Example: first 3 and last 9 with 6 catalogs records positions 3 to 5; with no catalogs
        // the range 3..-1 is empty.
        for (position in visibleState.first..minOf(visibleState.last, host.catalogs.size - 1)) {
            ImpressionRecorder.record(host.impressionRepositry, host.disposable,
                    host.catalogs[position].catalogueId, host.feedKey, position)
        }
    }
}
