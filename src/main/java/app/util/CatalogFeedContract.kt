/*
 * Implementers supply the catalog map, repository, disposables and source name; the default
 * handler wraps this contract in a FeedEventConsumer, which reads those members afresh on every
 * event.
 */
package app.util

import app.catalog.data.CatalogImpressionRepository
import app.ui.decor.FeedEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

/**
 * A feed kept as an ordered map (banners, filters, catalogs under their keys) whose visible
 * catalogs are recorded as impressions: ThrottleUtilityForMap hands each settled visible range to
 * visibleStateHandler().
 */
interface CatalogFeedContract {
    fun getDisposables(): CompositeDisposable
    fun getRepository(): CatalogImpressionRepository
    /**
     * Visible positions index this map's values in insertion order, so that order must match the
     * feed's rows.
     */
    fun getAllCatalogs(): LinkedHashMap<String, *>

    /** The page name the impressions are recorded under. */
    fun getSourceName(): String

    fun visibleStateHandler(): Consumer<FeedEvent.VisibleState> = FeedEventConsumer(this)
}
