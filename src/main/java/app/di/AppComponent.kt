package app.di

import android.app.Application
import app.catalog.data.CatalogImpressionRepository
import app.catalog.data.StorePreferencesRepository
import app.device.image.GalleryProvider
import app.ui.logogenerator.LogoRepository
import app.network2.NetworkErrorMapper
import app.util.AppPreferences
import app.util.TypefaceCache3
import g.a.a.h.scheduler.SchedulerProvider
import com.melvevia.client.remote.NetworkService
import io.reactivex.disposables.CompositeDisposable

/**
 * Lists the app-wide objects a component exposes. Several accessor names differ from their return
 * types, so callers should go by the type.
 */
interface AppComponent {
    fun application(): Application
    fun networkService(): NetworkService
    fun userPreferences(): AppPreferences
    fun compositeDisposable(): CompositeDisposable
    fun catalogDataSource(): SchedulerProvider
    fun eventBusProvider(): NetworkErrorMapper
    fun appConfigProvider(): GalleryProvider
    fun featureComponent(): LogoRepository
    fun appNavigator(): TypefaceCache3
    fun catalogImpressionRepository() : CatalogImpressionRepository
    fun storePreferencesRepository() : StorePreferencesRepository
}
