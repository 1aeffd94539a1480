/*
 * Contract a catalog feed screen fulfils so the feed helpers can record impressions: it supplies
 * the list, the subscription bag, the repository and the page key.
 */
package app.util.feed

import app.catalog.data.CatalogImpressionRepository
import app.ui.decor.FeedEvent
import com.ixneto.catalogs.Catalog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * A list feed whose visible catalogs are recorded as impressions: ThrottleUtility hands each
 * settled visible range to visibleStateHandler().
 */
interface FeedHost {
    /**
     * Impression calls are added to this bag, so disposing it cancels calls still in flight.
     */
    val disposable: CompositeDisposable
    val catalogs: ArrayList<Catalog>
    val feedObserver: Consumer<FeedEvent.VisibleState>

    /** The page name the impressions are recorded under. */
    val feedKey: String
    val impressionRepositry: CatalogImpressionRepository

    /**
     * Defaults to feedObserver; an implementer can override it to hand out another consumer.
     */
    fun visibleStateHandler(): Consumer<FeedEvent.VisibleState> = feedObserver
}
