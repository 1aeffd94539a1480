/*
 * Success consumer that ignores the response and raises the stored impression count by one.
 */
package app.util.feed

import app.util.CatalogFeedContract
import io.reactivex.functions.Consumer

/**
 * Counts a recorded personalised tile impression in the contract's impression repository.
 */
class TileImpressionSuccessConsumer<T>(private val contract: CatalogFeedContract) : Consumer<T> {

    override fun accept(response: T) {
        // The repository is fetched from the contract again on each response rather than held.
        val repository = contract.getRepository()
        repository.setImpressionTrackCount(repository.getImpressionTrackCount() + 1)
    }
}
