/*
 * Builds the application-wide object graph. The builder collects two modules, and the constructor
 * wraps each module-backed factory in a DoubleCheck provider. The accessor methods then hand out
 * either those cached instances or objects built fresh on each call. The application, context,
 * network service, preferences, error mapper, both repositories, the typeface cache and the
 * database are each created on the first get() and reused after that. Scheduler providers,
 * composite disposables, gallery providers and logo repositories are constructed anew on every
 * call, and every alias at the end inherits the caching behaviour of the accessor it calls.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.o1.shop.data.room.Shop101Database;
import com.melvevia.client.remote.NetworkService;

import java.util.Objects;

import app.font.LogoFontDao;
import app.catalog.data.CatalogImpressionRepository;
import app.main.core.data.repository.CatalogImpressionRepositoryFactory;
import app.catalog.data.StorePreferencesRepository;
import app.main.core.data.repository.StorePreferencesRepositoryFactory;
import app.factory.ApplicationHolder;
import app.factory.ApplicationProvider;
import app.factory.ApplicationContextProvider;
import app.factory.DatabaseModule;
import app.factory.DatabaseProvider;
import app.factory.AuthSessionProvider;
import app.factory.NetworkServiceProvider;
import app.factory.SharedPreferencesProvider;
import app.factory.ContextHelperProvider;
import app.ui.logogenerator.LogoRepository;
import app.util.AppPreferences;
import app.util.FileTypefaceCache;
import app.device.image.GalleryProvider;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.DefaultSchedulerProvider;
import g.a.a.h.scheduler.SchedulerProvider;
import dagger.internal.DoubleCheck;
import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each instance owns its own cached providers, so two components built from the same modules hand
 * out separate singletons. The provider fields are assigned only in the constructor.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Read again after construction. appConfigProvider takes the application from it, and
     * catalogDataSource and compositeDisposable null-check it before building their results.
     */
    public final ApplicationHolder appModule;
    /**
     * Kept for featureComponent, which null-checks it before taking the DAO from the cached
     * database.
     */
    public final DatabaseModule databaseModule;
    public Provider<Application> applicationProvider;
    public Provider<Context> contextProvider;
    /**
     * Shared by both repository factories and by featureComponent, so all of them see the same
     * NetworkService instance.
     */
    public Provider<NetworkService> networkServiceProvider;
    public Provider<AppPreferences> preferenceStoreProvider;
    public Provider<NetworkErrorMapper> networkHelperProvider;
    public Provider<StorePreferencesRepository> storePreferencesRepositoryProvider;
    public Provider<CatalogImpressionRepository> catalogImpressionRepositoryProvider;
    public Provider<FileTypefaceCache> typefaceCacheProvider;
    public Provider<Shop101Database> databaseProvider;

    /**
     * Both modules are required. The setters may be called in any order, and a second call
     * replaces the earlier value.
     */
    public static final class Builder {
        public ApplicationHolder appModule;
        public DatabaseModule databaseModule;

        /**
         * The marker argument only distinguishes this constructor and is ignored; builder() passes
         * null.
         */
        public Builder(AppComponentMarker appComponentMarker) {}

        public Builder appModule(ApplicationHolder appModule) {
            this.appModule = appModule;
            return this;
        }

        /**
         * Fails with IllegalStateException if either module was never set, so a missing module
         * shows up here rather than at first use. Example: builder().appModule(holder).build()
         * throws for DatabaseModule.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, ApplicationHolder.class);
            Preconditions.checkBuilderRequirement(databaseModule, DatabaseModule.class);
            return new AppComponent2(appModule, databaseModule, null);
        }

        public Builder databaseModule(DatabaseModule databaseModule) {
            this.databaseModule = databaseModule;
            return this;
        }
    }

    /**
     * Each raw factory is wrapped in DoubleCheck, so its object is created on the first get() and
     * the same instance is returned afterwards. Order matters here: networkServiceProvider and
     * preferenceStoreProvider must be assigned before the two repository factories read those
     * fields, and contextProvider must be assigned before the typeface factory. If those
     * assignments moved later, the factories would receive null.
     */
    public AppComponent2(ApplicationHolder appModule, DatabaseModule databaseModule, AppComponentMarker appComponentMarker) {
        this.appModule = appModule;
        this.databaseModule = databaseModule;
        Provider applicationFactory = new ApplicationProvider(appModule);
        this.applicationProvider = DoubleCheck.provider(applicationFactory);
        Provider contextFactory = new ApplicationContextProvider(appModule);
        this.contextProvider = DoubleCheck.provider(contextFactory);
        Provider networkServiceFactory = new NetworkServiceProvider(appModule);
        this.networkServiceProvider = DoubleCheck.provider(networkServiceFactory);
        Provider preferenceStoreFactory = new SharedPreferencesProvider(appModule);
        this.preferenceStoreProvider = DoubleCheck.provider(preferenceStoreFactory);
        Provider networkHelperFactory = new AuthSessionProvider(appModule);
        this.networkHelperProvider = DoubleCheck.provider(networkHelperFactory);
        Provider storePreferencesRepositoryFactory = new StorePreferencesRepositoryFactory(this.networkServiceProvider, this.preferenceStoreProvider);
        this.storePreferencesRepositoryProvider = DoubleCheck.provider(storePreferencesRepositoryFactory);
        Provider catalogImpressionRepositoryFactory = new CatalogImpressionRepositoryFactory(this.networkServiceProvider, this.preferenceStoreProvider);
        this.catalogImpressionRepositoryProvider = DoubleCheck.provider(catalogImpressionRepositoryFactory);
        Provider typefaceCacheFactory = new ContextHelperProvider(appModule, this.contextProvider);
        this.typefaceCacheProvider = DoubleCheck.provider(typefaceCacheFactory);
        // Nothing is built until the first databaseProvider.get(), which in this class happens
        // only inside featureComponent.
        Provider databaseFactory = new DatabaseProvider(databaseModule);
        this.databaseProvider = DoubleCheck.provider(databaseFactory);
    }

    public static Builder builder() {
        return new Builder(null);
    }

    @Override
    public Application application() {
        return this.applicationProvider.get();
    }

    @Override
    public CatalogImpressionRepository catalogImpressionRepository() {
        return this.catalogImpressionRepositoryProvider.get();
    }

    @Override
    public FileTypefaceCache appNavigator() {
        return this.typefaceCacheProvider.get();
    }

    /**
     * Not cached: each call builds a new GalleryProvider around the application context read from
     * the app module. The checks throw if the module or that context is null.
     */
    @Override
    public GalleryProvider appConfigProvider() {
        ApplicationHolder appModule = this.appModule;
        Objects.requireNonNull(appModule);
        Object companion = GalleryProvider.Companion;
        Context applicationContext = appModule.application.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "application.applicationContext");
        return new GalleryProvider(applicationContext);
    }

    @Override
    public NetworkErrorMapper eventBusProvider() {
        return this.networkHelperProvider.get();
    }

    @Override
    public AppPreferences userPreferences() {
        return this.preferenceStoreProvider.get();
    }

    /**
     * Returns a new DefaultSchedulerProvider on every call, so no two callers share one. The
     * module check makes a missing module fail here.
     */
    @Override
    public SchedulerProvider catalogDataSource() {
        Objects.requireNonNull(this.appModule);
        return new DefaultSchedulerProvider();
    }

    /**
     * A new, empty container on every call, so disposing one caller's subscriptions leaves every
     * other caller's untouched.
     */
    @Override
    public CompositeDisposable compositeDisposable() {
        Objects.requireNonNull(this.appModule);
        return new CompositeDisposable();
    }

    @Override
    public StorePreferencesRepository storePreferencesRepository() {
        return this.storePreferencesRepositoryProvider.get();
    }

    /**
     * Builds a new LogoRepository on each call, but all four inputs come from cached providers, so
     * every LogoRepository shares one network service, typeface cache, preference store and
     * database. The DAO check throws if logoFontDao returns null.
     */
    @Override
    public LogoRepository featureComponent() {
        NetworkService networkService = this.networkServiceProvider.get();
        FileTypefaceCache typefaceCache3 = this.typefaceCacheProvider.get();
        AppPreferences preferenceStore = this.preferenceStoreProvider.get();
        DatabaseModule databaseModule = this.databaseModule;
        Shop101Database shop101Database = this.databaseProvider.get();
        Objects.requireNonNull(databaseModule);
        Intrinsics.checkNotNullParameter(shop101Database, "db");
        LogoFontDao logoFontDao = shop101Database.logoFontDao();
        Preconditions.checkNotNull(logoFontDao, "Cannot return null from a non-@Nullable @Provides method");
        return new LogoRepository(networkService, typefaceCache3, preferenceStore, logoFontDao);
    }

    @Override
    public NetworkService networkService() {
        return this.networkServiceProvider.get();
    }

    // The names below hand out the same objects as the methods above.
    @Override
    public SchedulerProvider schedulerProvider() {
        // All five scheduler aliases reach catalogDataSource, so each call here yields a fresh
        // instance rather than a shared object.
        return catalogDataSource();
    }

    @Override
    public SchedulerProvider getSchedulerProvider() {
        return catalogDataSource();
    }

    @Override
    public SchedulerProvider provideSchedulerProvider() {
        return catalogDataSource();
    }

    @Override
    public SchedulerProvider providesSchedulerProvider() {
        return catalogDataSource();
    }

    @Override
    public SchedulerProvider provideActivitySchedulerProvider() {
        return catalogDataSource();
    }

    @Override
    public CompositeDisposable getCompositeDisposable() {
        // Like compositeDisposable, each of these four aliases returns a new, empty container on
        // every call.
        return compositeDisposable();
    }

    @Override
    public CompositeDisposable provideCompositeDisposable() {
        return compositeDisposable();
    }

    @Override
    public CompositeDisposable providesCompositeDisposable() {
        return compositeDisposable();
    }

    @Override
    public CompositeDisposable provideActivityCompositeDisposable() {
        return compositeDisposable();
    }

    @Override
    public NetworkErrorMapper networkHelper() {
        // All seven error-mapper aliases resolve to the single cached instance behind
        // eventBusProvider.
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper getNetworkHelper() {
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper provideNetworkHelper() {
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper networkErrorMapper() {
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper getNetworkErrorMapper() {
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper provideNetworkErrorMapper() {
        return eventBusProvider();
    }

    @Override
    public NetworkErrorMapper providesNetworkError() {
        return eventBusProvider();
    }

    @Override
    public NetworkService getNetworkService() {
        return networkService();
    }

    @Override
    public NetworkService provideNetworkService() {
        return networkService();
    }

    @Override
    public StorePreferencesRepository getStorePreferencesRepository() {
        return storePreferencesRepository();
    }

    @Override
    public StorePreferencesRepository provideStorePreferencesRepository() {
        return storePreferencesRepository();
    }

    @Override
    public StorePreferencesRepository userRepository() {
        return storePreferencesRepository();
    }

    @Override
    public StorePreferencesRepository getUserRepository() {
        return storePreferencesRepository();
    }

    @Override
    public StorePreferencesRepository provideUserRepository() {
        return storePreferencesRepository();
    }

    @Override
    public CatalogImpressionRepository impressionRepository() {
        return catalogImpressionRepository();
    }

    @Override
    public CatalogImpressionRepository getCatalogImpressionRepository() {
        return catalogImpressionRepository();
    }

    @Override
    public AppPreferences appPreferences() {
        return userPreferences();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return userPreferences();
    }

    @Override
    public GalleryProvider galleryProvider() {
        // Both gallery aliases go through appConfigProvider, so each call constructs another
        // GalleryProvider.
        return appConfigProvider();
    }

    @Override
    public GalleryProvider getGalleryProvider() {
        return appConfigProvider();
    }

    @Override
    public FileTypefaceCache fontProvider() {
        return appNavigator();
    }

    @Override
    public LogoRepository logoRepository() {
        // Delegates to featureComponent, so every call returns a new LogoRepository built on the
        // shared cached inputs.
        return featureComponent();
    }

    /**
     * Only sets the builder's constructor apart; never instantiated.
     */
    public interface AppComponentMarker {}
}
