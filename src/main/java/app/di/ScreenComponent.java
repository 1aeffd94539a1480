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
import app.catalog.feed3.SubCategoryAdapter;
import app.catalog.feed4.IxbeTixAdapter;
import app.factory.CartProvider;
import app.factory.CheckoutProvider;
import app.factory.DataModelProvider;
import app.factory.LayoutManagerProvider;
import app.factory.LifecycleRegistryProvider;
import app.factory.PresenterProvider2;
import app.factory.QueryProvider;
import app.factory.ResultProvider;
import app.factory.ViewHolderWrapper;
import app.feed.personalized.PersonalizedTileAdapter;
import app.network2.NetworkErrorMapper;
import app.share.content.adapter.StoreViewModel;
import app.galvovio.GalvoVioViewModel;
import app.util.AppPreferences;
import g.a.a.h.scheduler.SchedulerProvider;

/**
 * Per-view-holder scope; every view-scoped provider reads from the same ViewHolderWrapper module,
 * and app-wide dependencies come from the parent component.
 */
public final class ScreenComponent implements ScopeMarker {
    public final AppComponent parentComponent;
    public final ViewHolderWrapper module;
    public g4.a.a<LifecycleRegistry> lifecycleRegistryProvider;
    public g4.a.a<LinearLayoutManager> layoutManagerProvider;
    public g4.a.a<IxbeTixAdapter> presenterProvider;
    public g4.a.a<SubCategoryAdapter> dataModelProvider;
    public g4.a.a<PersonalizedTileAdapter> cartProvider;
    public g4.a.a<ImageItemAdapter> queryProvider;
    public g4.a.a<VideoAdapter> resultProvider;

    /**
     * Each call builds a new view model; the three dependencies are fetched from the parent and
     * null-checked, so a null from the parent fails here with that message.
     */
    public GalvoVioViewModel createMainFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        g.n.a.j.g(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        e4.a.b0.b compositeDisposable = parentComponent.compositeDisposable();
        g.n.a.j.g(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        g.n.a.j.g(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new GalvoVioViewModel(schedulerProvider, compositeDisposable, networkErrorMapper);
    }

    /**
     * Same dependency set and null checks as createMainFeature, but builds a
     * GenericDetailPresenter; each call returns a new instance.
     */
    public GenericDetailPresenter createHelperFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        g.n.a.j.g(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        e4.a.b0.b compositeDisposable = parentComponent.compositeDisposable();
        g.n.a.j.g(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        g.n.a.j.g(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new GenericDetailPresenter(schedulerProvider, compositeDisposable, networkErrorMapper);
    }

    /**
     * Returns a new repository on every call; network service and preferences come from the parent
     * and must be non-null.
     */
    public IxmeRiaRepository createServiceFacade() {
        NetworkService networkService = parentComponent.networkService();
        g.n.a.j.g(networkService, "Cannot return null from a non-@Nullable component method");
        AppPreferences appPreferences = parentComponent.userPreferences();
        g.n.a.j.g(appPreferences, "Cannot return null from a non-@Nullable component method");
        return new IxmeRiaRepository(networkService, appPreferences);
    }

    /**
     * Same inputs as createServiceFacade, giving a CatalogWishlistRepository; no instance is
     * cached here.
     */
    public CatalogWishlistRepository createCacheFacade() {
        NetworkService networkService = parentComponent.networkService();
        g.n.a.j.g(networkService, "Cannot return null from a non-@Nullable component method");
        AppPreferences appPreferences = parentComponent.userPreferences();
        g.n.a.j.g(appPreferences, "Cannot return null from a non-@Nullable component method");
        return new CatalogWishlistRepository(networkService, appPreferences);
    }

    /**
     * Needs the store preferences repository in addition to the shared scheduler, disposable and
     * error mapper; argument order follows the StoreViewModel constructor.
     */
    public StoreViewModel createLayoutFeature() {
        SchedulerProvider schedulerProvider = parentComponent.catalogDataSource();
        g.n.a.j.g(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        e4.a.b0.b compositeDisposable = parentComponent.compositeDisposable();
        g.n.a.j.g(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository = parentComponent.storePreferencesRepository();
        g.n.a.j.g(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = parentComponent.eventBusProvider();
        g.n.a.j.g(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        return new StoreViewModel(schedulerProvider, compositeDisposable, storePreferencesRepository, networkErrorMapper);
    }

    public ScreenComponent(ViewHolderWrapper module, AppComponent appComponent, Builder builder) {
        super();
        this.parentComponent = appComponent;
        this.module = module;
        // Each provider is wrapped in c4.a.a unless it already is one, so within this component
        // repeated get() calls share one instance.
        g4.a.a provider = (g4.a.a)(new LifecycleRegistryProvider(module));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.lifecycleRegistryProvider = provider;
        // The similar-catalog adapter provider is built but never kept.
        if ((Object) new CheckoutProvider(module) instanceof c4.a.a) {
        }

        // The cast and wrap pattern repeats for each field; the assignment order only matters in
        // that each field must be set before the constructor returns.
        provider = ((g4.a.a)(new LayoutManagerProvider(module)));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.layoutManagerProvider = provider;
        // The field name does not match its type: this provider yields a IxbeTixAdapter.
        provider = ((g4.a.a)(new PresenterProvider2(module)));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.presenterProvider = provider;
        // Gives a SubCategoryAdapter despite the field name.
        provider = (g4.a.a)(new DataModelProvider(module));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.dataModelProvider = provider;
        // Gives a PersonalizedTileAdapter despite the field name.
        provider = (g4.a.a)(new CartProvider(module));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.cartProvider = provider;
        // Gives an ImageItemAdapter despite the field name.
        provider = (g4.a.a)(new QueryProvider(module));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.queryProvider = provider;
        // Gives a VideoAdapter despite the field name.
        provider = (g4.a.a)(new ResultProvider(module));
        if (!(provider instanceof c4.a.a)) {
            Object uninitialized = c4.a.a.c;
            provider = (g4.a.a)(new c4.a.a(provider));
        }

        this.resultProvider = provider;
    }
}
