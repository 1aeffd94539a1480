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

    // The same objects under the names the components and screens ask for them by.
    fun schedulerProvider(): SchedulerProvider
    fun getSchedulerProvider(): SchedulerProvider
    fun provideSchedulerProvider(): SchedulerProvider
    fun providesSchedulerProvider(): SchedulerProvider
    fun provideActivitySchedulerProvider(): SchedulerProvider
    fun getCompositeDisposable(): CompositeDisposable
    fun provideCompositeDisposable(): CompositeDisposable
    fun providesCompositeDisposable(): CompositeDisposable
    fun provideActivityCompositeDisposable(): CompositeDisposable
    fun networkHelper(): NetworkErrorMapper
    fun getNetworkHelper(): NetworkErrorMapper
    fun provideNetworkHelper(): NetworkErrorMapper
    fun networkErrorMapper(): NetworkErrorMapper
    fun getNetworkErrorMapper(): NetworkErrorMapper
    fun provideNetworkErrorMapper(): NetworkErrorMapper
    fun providesNetworkError(): NetworkErrorMapper
    fun getNetworkService(): NetworkService
    fun provideNetworkService(): NetworkService
    fun getStorePreferencesRepository(): StorePreferencesRepository
    fun provideStorePreferencesRepository(): StorePreferencesRepository
    fun userRepository(): StorePreferencesRepository
    fun getUserRepository(): StorePreferencesRepository
    fun provideUserRepository(): StorePreferencesRepository
    fun impressionRepository(): CatalogImpressionRepository
    fun getCatalogImpressionRepository(): CatalogImpressionRepository
    fun appPreferences(): AppPreferences
    fun galleryProvider(): GalleryProvider
    fun fontProvider(): TypefaceCache3
    fun logoRepository(): LogoRepository
}
