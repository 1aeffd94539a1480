/*
 * Supplies a view holder's dependencies from two sources. App-wide objects are fetched from the
 * parent AppComponent on each call. Per-holder adapters, a layout manager and a lifecycle registry
 * are built by factory providers from the ViewHolderWrapper. The create methods make a new view
 * model, presenter or repository every time and null-check each parent value first. The per-holder
 * providers are memoized in the constructor, so within one component each object is made on its
 * first get() and then reused.
 */
package app.di;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melvevia.client.remote.NetworkService;

import app.ixmeria.IxmeRiaRepository;
import app.help.ui.GenericDetailPresenter;
import app.help.ui.ImageItemAdapter;
import app.help.ui.VideoAdapter;
import app.catalog.data.CatalogWishlistRepository;
import app.catalog.data.StorePreferencesRepository;
import app.feed.personalized.SubCategoryAdapter;
import app.catalog.feed4.IxbeTixAdapter;
import app.factory.CartProvider;
import app.factory.CheckoutProvider;
import app.factory.DataModelProvider;
import app.factory.LayoutManagerProvider;
import app.factory.LifecycleRegistryProvider;
import app.factory.IxbeTixAdapterProvider;
import app.factory.QueryProvider;
import app.factory.ResultProvider;
import app.factory.ViewHolderWrapper;
import app.feed.personalized.PersonalizedTileAdapter;
import app.network2.NetworkErrorMapper;
import app.share.content.adapter.StoreViewModel;
import app.galvovio.GalvoVioViewModel;
import app.util.AppPreferences;
import g.a.a.h.scheduler.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ScreenComponent implements ViewHolderComponent {
    /**
     * Source of every app-wide object here; nothing fetched from it is cached, so each create call
     * or getter asks it again.
     */
    public final AppComponent parentComponent;
    /**
     * Given to every per-holder provider, which reads module.viewHolder only when its get() first
     * runs, not at construction.
     */
    public final ViewHolderWrapper module;
    /**
     * Memoized, so every get() after the first returns the same registry owned by the view holder.
     */
    public Provider<LifecycleRegistry> lifecycleRegistryProvider;
    public Provider<LinearLayoutManager> layoutManagerProvider;
    public Provider<IxbeTixAdapter> presenterProvider;
    /**
     * The field names follow the factory classes (DataModelProvider, CartProvider, QueryProvider,
     * ResultProvider); the generic types give the adapter each one yields.
     */
    public Provider<SubCategoryAdapter> dataModelProvider;
    public Provider<PersonalizedTileAdapter> cartProvider;
    public Provider<ImageItemAdapter> queryProvider;
    public Provider<VideoAdapter> resultProvider;

    /**
     * Builds a new GalvoVioViewModel on each call. catalogDataSource() and eventBusProvider() are
     * the parent methods that yield the SchedulerProvider and NetworkErrorMapper. A null from any
     * of the three makes checkNotNull throw NullPointerException before the constructor runs.
     */
    public GalvoVioViewModel createMainFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = parentComponent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new GalvoVioViewModel(schedulerProvider, compositeDisposable, networkErrorMapper);
    }

    /**
     * Takes the same three parent objects as createMainFeature, in the same order with the same
     * null checks, but returns a new GenericDetailPresenter each time.
     */
    public GenericDetailPresenter createHelperFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = parentComponent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new GenericDetailPresenter(schedulerProvider, compositeDisposable, networkErrorMapper);
    }

    /**
     * A new IxmeRiaRepository per call, built from the parent's network service and preferences;
     * either one being null throws before construction.
     */
    public IxmeRiaRepository createServiceFacade() {
        NetworkService networkService = parentComponent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        AppPreferences appPreferences = parentComponent.userPreferences();
        Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable component method");
        return new IxmeRiaRepository(networkService, appPreferences);
    }

    /**
     * Same inputs and checks as createServiceFacade, but yields a new CatalogWishlistRepository
     * and fulfils the ViewHolderComponent method.
     */
    @Override
    public CatalogWishlistRepository createCacheFacade() {
        NetworkService networkService = parentComponent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        AppPreferences appPreferences = parentComponent.userPreferences();
        Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable component method");
        return new CatalogWishlistRepository(networkService, appPreferences);
    }

    /**
     * Checks run in fetch order. A null scheduler throws before the disposable, store preferences
     * or error mapper is even requested from the parent.
     */
    public StoreViewModel createLayoutFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = parentComponent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository = parentComponent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new StoreViewModel(schedulerProvider, compositeDisposable, storePreferencesRepository, networkErrorMapper);
    }

    /**
     * Constructing the component builds no adapter, layout manager or registry; each provider only
     * captures module. The view holder in module therefore has to be in place by the time any
     * provider's get() is first called.
     */
    public ScreenComponent(ViewHolderWrapper module, AppComponent appComponent, Builder builder) {
        super();
        this.parentComponent = appComponent;
        this.module = module;
        // Each provider is wrapped in DoubleCheck unless it already is one, so within this component
        // repeated get() calls share one instance.
        Provider provider = (Provider)(new LifecycleRegistryProvider(module));
        provider = DoubleCheck.provider(provider);

        this.lifecycleRegistryProvider = provider;
        // The similar-catalog adapter provider is built but never kept.
        if ((Object) new CheckoutProvider(module) instanceof DoubleCheck) {
        }

        provider = ((Provider)(new LayoutManagerProvider(module)));
        provider = DoubleCheck.provider(provider);

        this.layoutManagerProvider = provider;
        // The field name does not match its type: this provider yields a IxbeTixAdapter.
        provider = ((Provider)(new IxbeTixAdapterProvider(module)));
        provider = DoubleCheck.provider(provider);

        this.presenterProvider = provider;
        // The order of these assignments does not change behaviour: each provider's constructor
        // takes only module, and none reads another provider.
        provider = (Provider)(new DataModelProvider(module));
        provider = DoubleCheck.provider(provider);

        this.dataModelProvider = provider;
        provider = (Provider)(new CartProvider(module));
        provider = DoubleCheck.provider(provider);

        this.cartProvider = provider;
        provider = (Provider)(new QueryProvider(module));
        provider = DoubleCheck.provider(provider);

        this.queryProvider = provider;
        provider = (Provider)(new ResultProvider(module));
        provider = DoubleCheck.provider(provider);

        this.resultProvider = provider;
    }

    @Override
    public AppComponent getParentComponent() {
        return parentComponent;
    }

    // The holders read the app component as appComponent as well as parentComponent.
    public AppComponent getAppComponent() {
        return parentComponent;
    }

    @Override
    public ViewHolderWrapper getModule() {
        // The same wrapper object the constructor handed to every per-holder provider.
        return module;
    }

    @Override
    public Provider<LifecycleRegistry> getLifecycleRegistryProvider() {
        // Hands out the memoized provider itself, so callers that call get() on it share the
        // registry that getGetLifecyleRegistry returns.
        return lifecycleRegistryProvider;
    }

    /**
     * The view holder's own lifecycle registry, the one lifecycleRegistryProvider hands out.
     */
    @Override
    public LifecycleRegistry getGetLifecyleRegistry() {
        // The first call creates the registry with module.viewHolder as its owner; later calls
        // return that same object.
        return lifecycleRegistryProvider.get();
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        // Unlike the create methods, these three delegates return the parent's value without a
        // null check.
        return parentComponent.catalogDataSource();
    }

    @Override
    public CompositeDisposable compositeDisposable() {
        return parentComponent.compositeDisposable();
    }

    @Override
    public NetworkErrorMapper networkErrorMapper() {
        return parentComponent.eventBusProvider();
    }

    // The same three under the property names Kotlin view holders read (screenComponent.schedulerProvider).
    public SchedulerProvider getSchedulerProvider() {
        return schedulerProvider();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable();
    }

    public NetworkErrorMapper getNetworkErrorMapper() {
        return networkErrorMapper();
    }

    /**
     * Only sets the constructor apart; never instantiated.
     */
    public interface Builder {}
}
