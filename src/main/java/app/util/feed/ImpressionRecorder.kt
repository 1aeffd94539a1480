/*
 * Builds one catalog impression request stamped with the current time in milliseconds and sends it
 * on the io scheduler. The subscription goes into the caller's CompositeDisposable, so the
 * caller's dispose ends it.
 */
package app.util.feed

import app.catalog.data.CatalogImpressionRepository
import com.melvevia.client.remote.request.CatalogImpressionRequest
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

/**
 * Sends one tile impression; a tile counts as seen once it stayed fully visible for the 1.2 s the
 * visible states are debounced by. Each sent impression raises the stored track count.
 */
object ImpressionRecorder {

    fun record(repository: CatalogImpressionRepository, disposables: CompositeDisposable,
               catalogueId: String, page: String, position: Int) {
        val request = CatalogImpressionRequest(catalogueId, page, System.currentTimeMillis(), position, 1.2, 100)
        // Errors go to the shared TileImpressionErrorConsumer, so a failed call is reported and
        // the count is not raised; completion does nothing.
        disposables.add(repository.recordCatalogImpression(request)
                .subscribeOn(Schedulers.io())
                .subscribe({ repository.setImpressionTrackCount(repository.getImpressionTrackCount() + 1) },
                        TileImpressionErrorConsumer.instance, Functions.EMPTY_ACTION))
    }
}
