/*
 * Builds activity-scoped view models and per-call repositories from two sources: the application
 * component held as parent and the activity holder held as module. Each view-model method fetches
 * shared dependencies from the parent and builds any remote source it needs around the parent's
 * network service. It then wraps a creator in a ViewModelFactory and asks a ViewModelProvider
 * bound to module.activity for the class. ViewModelProvider keys its store by class, so repeated
 * requests for one class within one activity return one instance, and the factory is consulted
 * only when no entry exists yet. The inject methods push these view models, plus freshly made
 * adapters, into concrete activities through their setters.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melvevia.client.remote.NetworkService;

import java.util.Objects;

import com.o1.shop.ui.activity.WholesalerFeedActivity;
import com.o1.shop.ui.activity.entercustomerprice.EnterCustomerPriceActivity;
import com.o1.shop.ui.dorralio.DorraLioActivity;
import com.o1.shop.ui.dorralio.termsandusagefaqs.WalletTermsAndUsageFaqsActivity;
import com.o1.shop.ui.garlaVo.suborderDetails.SupplySuborderDetailsMainActivity;
import com.o1.shop.ui.productCollection.ProductCollectionActivity;
import com.o1.shop.ui.productDetails.ProductDetailsActivity;
import com.o1.shop.ui.product.ProductListActivity;
import com.o1.shop.ui.realImages.RealImagesAlbumActivity;
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity;

import java.util.ArrayList;

import app.businesscard.ui.BusinessCardViewModel;
import app.catalog.data.BannerRemoteSource;
import app.catalog.data.CatalogImpressionRepository;
import app.catalog.data.CatalogRemoteSource;
import app.catalog.data.FeedbackRepository;
import app.catalog.data.LeafCategoryRepository;
import app.dashboard.click.DashboardDependencies;
import app.dashboard.click.DashboardFragmentViewModel;
import app.dorralio.ui.DorraLioBaseViewModel;
import app.factory.ActivityFeatureProvider;
import app.factory.ContactListFactory;
import app.factory.ControllerProvider;
import app.factory.InsightsProvider;
import app.factory.ModelBindingProvider;
import app.factory.PublishProcessorFactory;
import app.factory.SettingsFactory;
import app.factory.ThetaFactory;
import app.gallery.images.AlbumsAdapter;
import app.productcollection.DefaultViewModel;
import app.share.content.adapter.ShareYourShopViewModel;
import app.share.content.adapter.SharedContentAdapter;
import app.supply.cancellation.SupplyOrderCancellationViewModel;
import app.ui.realimages.RealImagesAlbumViewModel;
import app.wallet.termsfaqs.NoOpWalletTermsFaqsViewModel;
import app.wholesaler.feed.WholesalerFeedViewModel;
import app.cart.customerprice.EnterCustomerPriceViewModel;
import g.a.a.a.productshare.ProductDetailsRepository;
import g.a.a.a.productshare.ProductShareViewModel;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.functions.Function0;

import app.catalog.data.CartRemoteSource;
import app.catalog.data.LocationRemoteSource;
import app.catalog.data.NotificationRemoteSource;
import app.catalog.data.ProductRepository;
import app.catalog.data.ReportRemoteSource;
import app.catalog.data.StorePreferencesRepository;
import app.catalog.data.WishlistRemoteSource;
import app.factory.ActivityHolder;
import app.factory.DialogScreenFactory;
import app.factory.ApplicationScopedProvider;
import app.factory.ChiFactory;
import app.factory.KappaFactory;
import app.factory.ReviewProvider;
import app.factory.CartScreenFactory;
import app.factory.EpsilonFactory;
import app.factory.ThemeScreenFactory;
import app.address.delivery.AddressViewModel;
import app.catalog.feed2.CatalogProductViewModel;
import app.torreria.TorreRiaShareViewModel;
import app.help.ui.HelpContentViewModel;
import app.helppage.HelpPageViewModel;
import app.cart.adapter.CartRepository;
import app.payment.dialog.OrderPlacer;
import app.factory.ProfileProvider;
import app.ixrero.DirectShipmentViewModel;
import app.referral.ReferralViewModel;
import app.stories.promotion.StoriesPromotionViewModel;
import app.garlavo.ReAttemptDeliveryUseCase;
import app.garlavo.GarlaVoMainViewModel;
import app.garlavo.GarlaVoRepository;
import app.ctw.payment.WhatsAppRepository;
import app.util.AppPreferences;
import app.util.ViewModelFactory;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;
import dagger.internal.Preconditions;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Keeps no caches of its own. Anything reused across calls lives either in the parent component or
 * in the activity's ViewModelStore.
 */
public class ViewModelComponent implements ActivityComponent {

    /**
     * Typed as the AppComponent interface. With AppComponent2 behind it, the network service,
     * preferences, repositories and error mapper are shared singletons, while scheduler providers
     * and composite disposables are new on each call.
     */
    public final AppComponent parent;
    /**
     * Supplies the activity that acts as ViewModelStoreOwner. Every view model below is stored in
     * that activity, so its lifetime follows the activity's store rather than this component.
     */
    public final ActivityHolder module;

    /**
     * Stores both references without checks. A null activityModule is reported only when a
     * view-model method runs, and the marker argument is ignored.
     */
    public ViewModelComponent(ActivityHolder activityModule, AppComponent parent, ViewModelComponentMarker viewModelComponentMarker) {
        this.parent = parent;
        this.module = activityModule;
    }

    /**
     * Each dependency is checked right after it is fetched, then checked again under the creator's
     * parameter names, so a null fails with a message naming that dependency. The module
     * null-check comes only after every parent lookup has run. A new OrderPlacer is built on every
     * call, even when the activity already stores an AddressViewModel and the factory is never
     * consulted.
     */
    public final AddressViewModel createPaymentViewModel() {
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        // providePaymentRepository does its own null check on the network service, so no
        // Preconditions call follows this line.
        OrderPlacer paymentRepository = providePaymentRepository();
        Application application = this.parent.application();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        Intrinsics.checkNotNullParameter(paymentRepository, "paymentRepository");
        Intrinsics.checkNotNullParameter(application, "application");
        DialogScreenFactory viewModelCreator = new DialogScreenFactory(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, paymentRepository, application);
        ViewModelFactory viewModelFactory = new ViewModelFactory(Reflection.getOrCreateKotlinClass(AddressViewModel.class), viewModelCreator);
        // get first looks in the activity's ViewModelStore under this class; only on a miss does
        // the factory build a view model. That object stays stored until the activity's store is
        // cleared. Example: two calls in one activity return the same AddressViewModel.
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(AddressViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…essViewModel::class.java)");
        return (AddressViewModel) viewModel;
    }

    /**
     * Returns a new OrderPlacer on every call around the parent's network service; a caller that
     * needs one instance must keep the reference itself.
     */
    public final OrderPlacer providePaymentRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new OrderPlacer(networkService);
    }

    /**
     * Builds a new CartRepository on every call from the parent's network service.
     * inject(EnterCustomerPriceActivity) and the two cart aliases reach it.
     */
    public final CartRepository provideUserRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new CartRepository(networkService);
    }

    /**
     * The direct-shipment view model, built from the parent's dependencies and kept by the activity
     * (ProductCategorySelectionActivity and DirectShipmentActivity read it).
     */
    public final DirectShipmentViewModel provideProfileRepository() {
        // Unlike the other view-model methods, this one goes through activityViewModel with a
        // lambda. The four dependencies are still fetched and checked eagerly and captured by the
        // lambda, so a null from the parent fails here even if the activity already holds the view
        // model. The module is not null-checked here; a null holder fails inside activityViewModel
        // instead.
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        return activityViewModel(DirectShipmentViewModel.class, () -> new DirectShipmentViewModel(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2));
    }

    /**
     * A new NotificationRemoteSource is built on each call, and it reaches a view model only when
     * the activity has no StoriesPromotionViewModel yet. EpsilonFactory receives the remote source
     * before the user repository.
     */
    public final StoriesPromotionViewModel createStoriesViewModel() {
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        NotificationRemoteSource notificationRemoteSource = new NotificationRemoteSource(networkService);
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(notificationRemoteSource, "storiesPromotionRepository");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        EpsilonFactory viewModelCreator = new EpsilonFactory(schedulerProvider2, compositeDisposable2, networkErrorMapper2, notificationRemoteSource, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(StoriesPromotionViewModel.class), viewModelCreator);
        // inject(ShareYourShopActivity) also reaches this method, storing the result beside the
        // other view models it sets in that activity.
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(StoriesPromotionViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…ionViewModel::class.java)");
        return (StoriesPromotionViewModel) viewModel;
    }

    /**
     * Despite the method name, this returns the activity's TorreRiaShareViewModel, backed by
     * a new LocationRemoteSource.
     */
    public final TorreRiaShareViewModel createCheckoutViewModel() {
        // inject(ShareYourShopActivity) uses this as its daily promotions view model, and
        // createCartViewModel returns the same stored instance. The LocationRemoteSource is made
        // fresh on each call and goes fourth to ChiFactory.
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        LocationRemoteSource torreRiaRepository = new LocationRemoteSource(networkService);
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(torreRiaRepository, "torreRiaRepository");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        ChiFactory viewModelCreator = new ChiFactory(schedulerProvider2, compositeDisposable2, networkErrorMapper2, torreRiaRepository, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(TorreRiaShareViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(TorreRiaShareViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…istViewModel::class.java)");
        return (TorreRiaShareViewModel) viewModel;
    }

    /**
     * Returns the activity's HelpContentViewModel. The parameter order differs from the stories and
     * referral methods: the user repository comes before the remote source here. This must match
     * ReviewProvider's constructor.
     */
    public final HelpContentViewModel createHelpViewModel() {
        // The ReportRemoteSource is built on every call and checked under the name helpRepository
        // before ReviewProvider receives it as its last argument.
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        ReportRemoteSource reportRemoteSource = new ReportRemoteSource(networkService);
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        Intrinsics.checkNotNullParameter(reportRemoteSource, "helpRepository");
        ReviewProvider viewModelCreator = new ReviewProvider(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, reportRemoteSource);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(HelpContentViewModel.class), viewModelCreator);
        // HelpContentViewModel and HelpPageViewModel are separate classes, so they are stored separately
        // in the same activity even though their assertion texts match.
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(HelpContentViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…elpViewModel::class.java)");
        return (HelpContentViewModel) viewModel;
    }

    /**
     * Same shape as createStoriesViewModel, apart from the remote source and creator: a new
     * CartRemoteSource goes to CartScreenFactory fourth, ahead of the user repository.
     */
    public final ReferralViewModel createReferAndEarnViewModel() {
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        CartRemoteSource cartRemoteSource = new CartRemoteSource(networkService);
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(cartRemoteSource, "referAndEarnRepositry");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        CartScreenFactory viewModelCreator = new CartScreenFactory(schedulerProvider2, compositeDisposable2, networkErrorMapper2, cartRemoteSource, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(ReferralViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(ReferralViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…arnViewModel::class.java)");
        return (ReferralViewModel) viewModel;
    }

    /**
     * Follows the layout of createHelpViewModel, with the user repository before the new
     * WishlistRemoteSource. The two view models have different classes, so one activity can hold
     * both.
     */
    public final HelpPageViewModel createSaasHelpViewModel() {
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        WishlistRemoteSource wishlistRemoteSource = new WishlistRemoteSource(networkService);
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        Intrinsics.checkNotNullParameter(wishlistRemoteSource, "saasHelpPageRepository");
        KappaFactory viewModelCreator = new KappaFactory(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, wishlistRemoteSource);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(HelpPageViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(HelpPageViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…elpViewModel::class.java)");
        return (HelpPageViewModel) viewModel;
    }

    /**
     * Returns a new ProductRepository on every call, combining the parent's network service and
     * preference store. createCatalogViewModel, inject(ProductDetailsActivity) and the supply
     * cancellation lambda each build their own.
     */
    public final ProductRepository provideCatalogRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        AppPreferences preferenceStore = this.parent.userPreferences();
        Preconditions.checkNotNull(preferenceStore, "Cannot return null from a non-@Nullable component method");
        return new ProductRepository(networkService, preferenceStore);
    }

    /**
     * Both inject(ProductDetailsActivity) and inject(ProductListActivity) set their view model
     * through this method. Any later call within the same activity returns the stored instance.
     */
    public final CatalogProductViewModel createCatalogViewModel() {
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        // Runs before the store lookup, so a second call in one activity still builds a
        // ProductRepository that is then left unreferenced.
        ProductRepository provideCatalogRepository = provideCatalogRepository();
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        Application application = this.parent.application();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        Intrinsics.checkNotNullParameter(provideCatalogRepository, "catalogProductRepository");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        Intrinsics.checkNotNullParameter(application, "application");
        // The creator is built inline, unlike the other methods. Its argument order still has to
        // match ApplicationScopedProvider's constructor.
        ViewModelFactory viewModelFactory = new ViewModelFactory(Reflection.getOrCreateKotlinClass(CatalogProductViewModel.class), new ApplicationScopedProvider(schedulerProvider2, compositeDisposable2, networkErrorMapper2, provideCatalogRepository, storePreferencesRepository2, application));
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(CatalogProductViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…istViewModel::class.java)");
        return (CatalogProductViewModel) viewModel;
    }

    /**
     * Builds a new ReAttemptDeliveryUseCase on every call from the network service. The two
     * aliases further down and the supply cancellation lambda reach it.
     */
    public final ReAttemptDeliveryUseCase provideLoginRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new ReAttemptDeliveryUseCase(networkService);
    }

    /**
     * Here the error mapper is fetched last and passed last. ThemeScreenFactory
     * takes it after the user repository, unlike the other creators.
     */
    public final GarlaVoMainViewModel createGarlaVoViewModel() {
        // Because the error mapper is fetched after the repository and user repository, a null
        // network service or user repository fails before the mapper is looked up.
        ActivityHolder activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        GarlaVoRepository garlaVoRepository = new GarlaVoRepository(networkService);
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        Objects.requireNonNull(activityModule);
        Intrinsics.checkNotNullParameter(schedulerProvider2, "schedulerProvider");
        Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
        Intrinsics.checkNotNullParameter(garlaVoRepository, "garlaVoMainRepository");
        Intrinsics.checkNotNullParameter(storePreferencesRepository2, "userRepository");
        Intrinsics.checkNotNullParameter(networkErrorMapper2, "networkHelper");
        ThemeScreenFactory viewModelCreator = new ThemeScreenFactory(schedulerProvider2, compositeDisposable2, garlaVoRepository, storePreferencesRepository2, networkErrorMapper2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(GarlaVoMainViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(GarlaVoMainViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(activi…ersViewModel::class.java)");
        return (GarlaVoMainViewModel) viewModel;
    }

    /**
     * Returns a new WhatsAppRepository on every call. enterWhatsAppNumberRepository is the only
     * alias that reaches it.
     */
    public final WhatsAppRepository provideCheckoutRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new WhatsAppRepository(networkService);
    }

    // The component under the names the screens read it by.

    public final AppComponent getAppComponent() {
        // Both getters return the parent reference itself, so callers share its cached providers.
        return parent;
    }

    public final AppComponent getApplicationComponent() {
        return parent;
    }

    @Override
    public final ActivityHolder getActivityModule() {
        return module;
    }

    public final ActivityHolder getActivityHolder() {
        return module;
    }

    // The activity's layout manager and address adapter, made by ProviderFactories.
    @Override
    public final androidx.recyclerview.widget.LinearLayoutManager createActivityLayoutManager() {
        // Both delegates pass the whole activity holder to ProviderFactories; nothing is cached
        // here, so each call goes to ProviderFactories again.
        return app.factory.ProviderFactories.createActivityLayoutManager(module);
    }

    @Override
    public final app.address.delivery.AddressListAdapter createActivityLifecycleBinding() {
        return app.factory.ProviderFactories.createActivityLifecycleBinding(module);
    }

    /**
     * These getters skip the null checks the create methods apply, so a null from the parent
     * passes straight to the caller. The inject methods build their creators from them.
     */
    @Override
    public final SchedulerProvider getSchedulerProvider() {
        return parent.catalogDataSource();
    }

    @Override
    public final CompositeDisposable getCompositeDisposable() {
        return parent.compositeDisposable();
    }

    @Override
    public final NetworkErrorMapper getNetworkHelper() {
        return parent.eventBusProvider();
    }

    @Override
    public final NetworkService getNetworkService() {
        return parent.networkService();
    }

    @Override
    public final StorePreferencesRepository getStorePreferencesRepository() {
        return parent.storePreferencesRepository();
    }

    /**
     * Each alias call builds another OrderPlacer through providePaymentRepository.
     */
    public final OrderPlacer paymentRepository() {
        return providePaymentRepository();
    }

    public final OrderPlacer getPaymentRepository() {
        return providePaymentRepository();
    }

    /**
     * Each call builds another CartRepository through provideUserRepository.
     */
    public final CartRepository cartRepository() {
        return provideUserRepository();
    }

    public final CartRepository getCartRepository() {
        return provideUserRepository();
    }

    /**
     * Each call returns a new ReAttemptDeliveryUseCase through provideLoginRepository.
     */
    public final ReAttemptDeliveryUseCase garlaVoRepository() {
        return provideLoginRepository();
    }

    public final ReAttemptDeliveryUseCase provideGarlaVoRepository() {
        return provideLoginRepository();
    }

    public final WhatsAppRepository enterWhatsAppNumberRepository() {
        return provideCheckoutRepository();
    }

    /**
     * The activity's view model of the given class, made by the creator the first time the
     * activity asks and kept in its ViewModelStore after that.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private <T extends ViewModel> T activityViewModel(Class<T> type, Function0 creator) {
        // The raw ViewModelFactory pairs the Kotlin class of type with the creator, which is where
        // the unchecked and raw-type warnings come from. Any Function0 works as the creator,
        // either a named factory such as ThetaFactory or a lambda.
        ViewModelFactory factory = new ViewModelFactory(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(type), creator);
        // module is dereferenced without a check, so a null holder throws here. get returns the
        // stored instance for type whenever the activity already has one.
        return new ViewModelProvider(module.activity, factory).get(type);
    }

    /**
     * Fetches the network service once for the LeafCategoryRepository. The catalog impression
     * repository comes straight from the parent, so with AppComponent2 it is the shared cached
     * instance. All arguments are evaluated before activityViewModel runs, so a new ThetaFactory
     * and repository are made even when the view model is already stored.
     */
    @Override
    public void inject(WholesalerFeedActivity activity) {
        NetworkService networkService = parent.networkService();
        activity.setViewModel(activityViewModel(WholesalerFeedViewModel.class, new ThetaFactory(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                new LeafCategoryRepository(networkService), getStorePreferencesRepository(),
                parent.catalogImpressionRepository())));
    }

    /**
     * Among the creators here, ActivityFeatureProvider alone receives the activity holder itself.
     * Its other inputs end with the error mapper, and provideUserRepository supplies a new
     * CartRepository.
     */
    @Override
    public void inject(EnterCustomerPriceActivity activity) {
        activity.setViewModel(activityViewModel(EnterCustomerPriceViewModel.class, new ActivityFeatureProvider(
                module, getSchedulerProvider(), getCompositeDisposable(), provideUserRepository(),
                getStorePreferencesRepository(), getNetworkHelper())));
    }

    /**
     * The view model comes from the activity's store, while the creator and its
     * CatalogRemoteSource are made on every inject call.
     */
    @Override
    public void inject(RealImagesAlbumActivity activity) {
        activity.setViewModel(activityViewModel(RealImagesAlbumViewModel.class, new PublishProcessorFactory(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                getStorePreferencesRepository(), new CatalogRemoteSource(parent.networkService()))));
        // A new AlbumsAdapter tied to the activity's lifecycle, starting from an empty list, is
        // made on each inject call, unlike the stored view model.
        activity.setRealImageAdapter(new AlbumsAdapter(activity.getLifecycle(), new ArrayList<>()));
    }

    /**
     * One network service feeds ProductDetailsRepository. SettingsFactory also takes a new
     * ProductRepository and the application.
     */
    @Override
    public void inject(ProductDetailsActivity activity) {
        NetworkService networkService = parent.networkService();
        activity.setViewModel(activityViewModel(ProductShareViewModel.class, new SettingsFactory(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                getStorePreferencesRepository(), provideCatalogRepository(), parent.application(),
                new ProductDetailsRepository(networkService))));
        // CatalogProductViewModel has its own class key, so it is stored next to
        // ProductShareViewModel in this activity without replacing it.
        activity.setProductListViewModel(createCatalogViewModel());
    }

    /**
     * The same call as the product-list part of inject(ProductDetailsActivity), but stored in this
     * activity's own ViewModelStore.
     */
    @Override
    public void inject(ProductListActivity activity) {
        activity.setViewModel(createCatalogViewModel());
    }

    /**
     * DefaultViewModel's creator gets only the three shared pieces: schedulers, disposables and
     * the error mapper.
     */
    @Override
    public void inject(ProductCollectionActivity activity) {
        activity.setViewModel(activityViewModel(DefaultViewModel.class, new ContactListFactory(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper())));
    }

    /**
     * The lambda defers every lookup, including the new ReAttemptDeliveryUseCase and
     * ProductRepository, until it runs, so none of them is built unless the creator is invoked.
     */
    @Override
    public void inject(SupplySuborderDetailsMainActivity activity) {
        activity.setViewModel(activityViewModel(SupplyOrderCancellationViewModel.class,
                () -> new SupplyOrderCancellationViewModel(getSchedulerProvider(), getCompositeDisposable(),
                        provideLoginRepository(), provideCatalogRepository(), getStorePreferencesRepository(),
                        getNetworkHelper())));
    }

    /**
     * A single network service is fetched up front and shared by BannerRemoteSource,
     * FeedbackRepository and DashboardDependencies. The five view models set here have distinct
     * classes, so all live in this activity's store without replacing one another.
     */
    @Override
    public void inject(ShareYourShopActivity activity) {
        NetworkService networkService = parent.networkService();
        activity.setViewModel(activityViewModel(ShareYourShopViewModel.class, new InsightsProvider(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                getStorePreferencesRepository(), new BannerRemoteSource(networkService))));
        // Four separate SharedContentAdapter instances, each with its own empty list, so filling
        // one never shows up in the others.
        activity.setShareContentAdapter(new SharedContentAdapter(activity.getLifecycle(), new ArrayList<>()));
        activity.setShareVisitingCardAdapter(new SharedContentAdapter(activity.getLifecycle(), new ArrayList<>()));
        activity.setShareStatusAdapter(new SharedContentAdapter(activity.getLifecycle(), new ArrayList<>()));
        activity.setShareRecentAdapter(new SharedContentAdapter(activity.getLifecycle(), new ArrayList<>()));
        activity.setDailyPromotionsViewModel(createCheckoutViewModel());
        activity.setStoriesPromotionViewModel(createStoriesViewModel());
        // The last two view models use lambdas, so their constructors and parent lookups run only
        // when the creator is invoked. The network service they capture was already fetched at the
        // start of the method.
        activity.setBusinessCardViewModel(activityViewModel(BusinessCardViewModel.class,
                () -> new BusinessCardViewModel(getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                        getStorePreferencesRepository(), new FeedbackRepository(networkService))));
        activity.setDashboardViewModel(activityViewModel(DashboardFragmentViewModel.class,
                () -> new DashboardFragmentViewModel(getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(),
                        getStorePreferencesRepository(), new DashboardDependencies(networkService, parent.userPreferences()))));
    }

    /**
     * As for ProductCollectionActivity, the creator receives only schedulers, disposables and the
     * error mapper.
     */
    @Override
    public void inject(DorraLioActivity activity) {
        activity.setViewModel(activityViewModel(DorraLioBaseViewModel.class, new ModelBindingProvider(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper())));
    }

    /**
     * Same three shared inputs as the previous method, stored under NoOpWalletTermsFaqsViewModel's
     * own class key.
     */
    @Override
    public void inject(WalletTermsAndUsageFaqsActivity activity) {
        activity.setViewModel(activityViewModel(NoOpWalletTermsFaqsViewModel.class, new ControllerProvider(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper())));
    }

    /**
     * Four shared pieces plus a remote source, here a new AddressRemoteSource built around the
     * parent's network service.
     */
    @Override
    public void inject(com.o1.shop.ui.sollabex.SollaBexActivity activity) {
        activity.setViewModel(activityViewModel(app.sollabex.feature.SubscriptionViewModel.class, new app.factory.TrackingFactory(
                getSchedulerProvider(), getCompositeDisposable(), getNetworkHelper(), getStorePreferencesRepository(),
                new app.catalog.data.AddressRemoteSource(parent.networkService()))));
    }

    // The same view models under the names other activities ask for them by.
    public final DirectShipmentViewModel createShipmentViewModel() {
        // These aliases return the same activity-scoped instance as their targets, because both
        // paths use the same class key in the activity's store.
        return provideProfileRepository();
    }

    public final TorreRiaShareViewModel createCartViewModel() {
        return createCheckoutViewModel();
    }

    /**
     * A method named parent. Called with parentheses it returns AddressViewModel, while the bare
     * name elsewhere in this class is the component field.
     */
    public final AddressViewModel parent() {
        return createPaymentViewModel();
    }

    /**
     * MuFactory gets a new InventoryRemoteSource, which is constructed even when the activity
     * already stores a GalnoVexViewModel.
     */
    public final galnovex.ui.GalnoVexViewModel createGalnoVexViewModel() {
        return activityViewModel(galnovex.ui.GalnoVexViewModel.class, new app.factory.MuFactory(getSchedulerProvider(),
                getCompositeDisposable(), getNetworkHelper(), getStorePreferencesRepository(),
                new app.catalog.data.InventoryRemoteSource(parent.networkService())));
    }

    /**
     * Only sets the constructor apart; never instantiated.
     */
    public interface ViewModelComponentMarker {}
}
