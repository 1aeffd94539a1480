/*
 * Exposes the app-wide objects a component hands to screens and view models. Eleven base accessors
 * come first, one per type, and most of those types come again under the alias names that callers
 * use. Many methods therefore share a return type: six return SchedulerProvider and eight return
 * NetworkErrorMapper.
 */
package app.di;

import android.app.Application;

import app.catalog.data.CatalogImpressionRepository;
import app.catalog.data.StorePreferencesRepository;
import app.device.image.GalleryProvider;
import app.ui.logogenerator.LogoRepository;
import app.network2.NetworkErrorMapper;
import app.util.AppPreferences;
import app.util.FileTypefaceCache;
import g.a.a.h.scheduler.SchedulerProvider;
import com.melvevia.client.remote.NetworkService;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Lists the app-wide objects a component exposes. Several accessor names differ from their return
 * types, so callers should go by the type.
 * (A Java interface: the Kotlin screens read these both as calls, appComponent.schedulerProvider(),
 * and as properties, appComponent.schedulerProvider, which the get- names below give them.)
 */
public interface AppComponent {
    Application application();
    NetworkService networkService();
    AppPreferences userPreferences();
    CompositeDisposable compositeDisposable();
    /**
     * catalogDataSource returns the SchedulerProvider, the type schedulerProvider() below also
     * returns.
     */
    SchedulerProvider catalogDataSource();
    /**
     * eventBusProvider returns the NetworkErrorMapper, the type DashboardFragmentViewModel takes
     * as networkHelper.
     */
    NetworkErrorMapper eventBusProvider();
    /**
     * appConfigProvider returns the GalleryProvider that the album and image loaders read their
     * Context from.
     */
    GalleryProvider appConfigProvider();
    /**
     * featureComponent returns LogoRepository and appNavigator returns FileTypefaceCache, the same
     * types that logoRepository() and fontProvider() return.
     */
    LogoRepository featureComponent();
    FileTypefaceCache appNavigator();
    CatalogImpressionRepository catalogImpressionRepository();
    StorePreferencesRepository storePreferencesRepository();

    // The same objects under the names the components and screens ask for them by.
    SchedulerProvider schedulerProvider();
    SchedulerProvider getSchedulerProvider();
    SchedulerProvider provideSchedulerProvider();
    SchedulerProvider providesSchedulerProvider();
    SchedulerProvider provideActivitySchedulerProvider();
    CompositeDisposable getCompositeDisposable();
    CompositeDisposable provideCompositeDisposable();
    CompositeDisposable providesCompositeDisposable();
    CompositeDisposable provideActivityCompositeDisposable();
    NetworkErrorMapper networkHelper();
    NetworkErrorMapper getNetworkHelper();
    NetworkErrorMapper provideNetworkHelper();
    NetworkErrorMapper networkErrorMapper();
    NetworkErrorMapper getNetworkErrorMapper();
    NetworkErrorMapper provideNetworkErrorMapper();
    NetworkErrorMapper providesNetworkError();
    NetworkService getNetworkService();
    NetworkService provideNetworkService();
    StorePreferencesRepository getStorePreferencesRepository();
    StorePreferencesRepository provideStorePreferencesRepository();
    /**
     * StorePreferencesRepository is the type DashboardFragmentViewModel receives as
     * userRepository.
     */
    StorePreferencesRepository userRepository();
    StorePreferencesRepository getUserRepository();
    StorePreferencesRepository provideUserRepository();
    CatalogImpressionRepository impressionRepository();
    CatalogImpressionRepository getCatalogImpressionRepository();
    AppPreferences appPreferences();
    AppPreferences getAppPreferences();
    GalleryProvider galleryProvider();
    GalleryProvider getGalleryProvider();
    FileTypefaceCache fontProvider();
    LogoRepository logoRepository();
}
