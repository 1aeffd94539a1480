/*
 * Turns each settled visible range into impression records, one per catalog position, using the
 * contract's repository, disposables and source name.
 */
package app.util

import app.ui.decor.FeedEvent
import app.util.feed.ImpressionRecorder
import com.ixneto.catalogs.Catalog
import io.reactivex.functions.Consumer

/**
 * Records an impression for each catalog among the visible entries of a map feed; banners,
 * filters and other entries in the range are skipped.
 */
class FeedEventConsumer(private val contract: CatalogFeedContract) : Consumer<FeedEvent.VisibleState> {

    override fun accept(visibleState: FeedEvent.VisibleState) {
        // A negative start has no visible entry, so the event is dropped.
        if (visibleState.first < 0) return
        val entries = contract.getAllCatalogs().values.toList()
        // The end is clamped to the last index, e.g. 3..9 over 6 entries visits 3..5; an empty map
        // gives an empty range.
        for (position in visibleState.first..minOf(visibleState.last, entries.size - 1)) {
            val catalog = entries[position] as? Catalog ?: continue
            ImpressionRecorder.record(contract.getRepository(), contract.getDisposables(),
                    catalog.catalogueId, contract.getSourceName(), position)
        }
    }
}
