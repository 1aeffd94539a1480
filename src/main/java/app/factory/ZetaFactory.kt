/*
 * Produces a WholesalerFeedViewModel on each invoke. This is the same construction ThetaFactory
 * performs, with differently named fields of the same six types.
 */
package app.factory

import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.LeafCategoryRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.network2.NetworkErrorMapper
import app.wholesaler.feed.WholesalerFeedViewModel
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Lambda

class ZetaFactory(val schedulerProvider: SchedulerProvider,
                  val compositeDisposable: CompositeDisposable,
                  val networkHelper: NetworkErrorMapper,
                  val wholesalerFeedRepository: LeafCategoryRepository,
                  val userRepository: StorePreferencesRepository,
                  val impressionRepositry: CatalogImpressionRepository) : Lambda<WholesalerFeedViewModel>(0), Function0<WholesalerFeedViewModel> {
    override fun invoke(): WholesalerFeedViewModel {
        // Each call supplies a new empty ArrayList and the result of its own createCheckedSubject
        // call, so those two arguments are per instance. The six fields are shared by every view
        // model this factory builds.
        return WholesalerFeedViewModel(schedulerProvider, compositeDisposable, networkHelper, wholesalerFeedRepository, userRepository, impressionRepositry, ArrayList(), UiUtils.createCheckedSubject("PublishProcessor.create()"))
    }
}
