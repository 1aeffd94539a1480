package app.factory

import android.app.Application
import app.catalog.data.CatalogWishlistRepository
import app.catalog.data.StorePreferencesRepository
import app.core.bundle.UiUtils
import app.earnings.rx.EarningsRemoteDataSource
import app.earnings.rx.VideoCatalogViewModel
import app.network2.NetworkErrorMapper
import g.a.a.h.scheduler.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * Video catalog viewmodel with wishlist and earnings sources.
 */
class LauncherProvider(
    private val scheduler: SchedulerProvider,
    private val disposables: CompositeDisposable,
    private val catalogWishlistRepository: CatalogWishlistRepository,
    private val storePreferences: StorePreferencesRepository,
    private val earningsRemoteDataSource: EarningsRemoteDataSource,
    private val errorMapper: NetworkErrorMapper,
    private val application: Application
) : () -> VideoCatalogViewModel {
    /**
     * Each call builds a new page event subject for its view model. The app's Application, the
     * wishlist repository, the earnings source, the preferences and the disposables container are
     * shared by all instances made here.
     */
    override fun invoke(): VideoCatalogViewModel {
        return VideoCatalogViewModel(
            schedulerProvider = scheduler,
            compositeDisposable = disposables,
            catalogsRepository = catalogWishlistRepository,
            userRepository = storePreferences,
            context = application,
            paginator = UiUtils.createCheckedSubject("PublishProcessor.create()"),
            videoCatalogsRepository = earningsRemoteDataSource,
            networkHelper = errorMapper
        )
    }
}
