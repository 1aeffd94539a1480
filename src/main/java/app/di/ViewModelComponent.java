package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melvevia.client.remote.NetworkService;

import java.util.Objects;

import app.catalog.data.CartRemoteSource;
import app.catalog.data.LocationRemoteSource;
import app.catalog.data.NotificationRemoteSource;
import app.catalog.data.ProductRepository;
import app.catalog.data.ReportRemoteSource;
import app.catalog.data.StorePreferencesRepository;
import app.catalog.data.WishlistRemoteSource;
import app.main.core.di.module.ActivityModule;
import app.main.core.di.module.AddressViewModelCreator;
import app.main.core.di.module.CatalogProductViewModelCreator;
import app.main.core.di.module.DailyPromotionShareViewModelCreator;
import app.main.core.di.module.HelpPageViewModelCreator;
import app.main.core.di.module.HelpViewModelCreator;
import app.main.core.di.module.ReferralViewModelCreator;
import app.main.core.di.module.StoriesPromotionViewModelCreator;
import app.main.core.di.module.SupplyOrdersMainViewModelCreator;
import app.main.core.feature.address.payment.PaymentPresenter;
import app.main.core.feature.address.viewmodel.AddressViewModel;
import app.catalog.feed2.CatalogProductViewModel;
import app.torreria.TorreRiaShareViewModel;
import app.help.ui.HelpViewModel2;
import app.helppage.HelpPageViewModel;
import app.cart.adapter.CartRepository;
import app.payment.dialog.OrderPlacer;
import app.factory.ProfileProvider;
import app.referral.ReferralViewModel;
import app.stories.promotion.StoriesPromotionViewModel;
import app.garlavo.ReAttemptDeliveryUseCase;
import app.garlavo.GarlaVoMainViewModel;
import app.garlavo.GarlaVoRepository;
import app.ctw.payment.WhatsAppRepository;
import app.main.core.util.PreferenceStore;
import app.util.ViewModelFactory;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.SchedulerProvider;
import e4.a.b0.CompositeDisposable;
import g.n.a.Preconditions;
import h4.m.c.Intrinsics;
import h4.m.c.Reflection;

/**
 * Activity-scoped component that builds view models and repositories from the shared singletons
 * exposed by the parent AppComponent. View models are obtained through ViewModelProvider on the
 * module's activity, so each create method returns the same instance for the same activity until
 * that activity's ViewModelStore is cleared.
 */
public final class ViewModelComponent implements ActivityComponent {

    /**
     * Source of every application-wide dependency used below. Each call goes back through the
     * parent, so scoping (singleton or fresh) is decided there, not here.
     */
    public final AppComponent parent;
    public final ActivityModule module;

    /**
     * The marker argument is ignored. It only keeps this constructor apart from any other
     * constructor with the same first two parameters.
     */
    public ViewModelComponent(ActivityModule activityModule, AppComponent parent, ViewModelComponentMarker viewModelComponentMarker) {
        this.parent = parent;
        this.module = activityModule;
    }

    /**
     * Builds a fresh PaymentPresenter on every call; nothing is cached here. The scheduler
     * provider and composite disposable come back new from the parent each time, so this presenter
     * does not share subscriptions with any view model.
     */
    public final PaymentPresenter providePaymentPresenter() {
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        Application application = this.parent.application();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        // A new OrderPlacer is made for this presenter alone, separate from the one built inside
        // createPaymentViewModel.
        OrderPlacer paymentRepository = providePaymentRepository();
        return new PaymentPresenter(schedulerProvider, compositeDisposable, networkErrorMapper, application, storePreferencesRepository, paymentRepository);
    }

    /**
     * Returns the activity's AddressViewModel. The creator and factory built below are used only
     * when the provider has no stored instance yet. On later calls every dependency is still
     * fetched and checked, then discarded.
     */
    public final AddressViewModel createPaymentViewModel() {
        ActivityModule activityModule = this.module;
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
        OrderPlacer paymentRepository = providePaymentRepository();
        Application application = this.parent.application();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        // Fails fast with a NullPointerException if the component was built without an activity
        // module, before any dependency is handed on.
        Objects.requireNonNull(activityModule);
        // These Kotlin null checks repeat the Preconditions checks above under the parameter names
        // the creator expects, so a failure message names the creator's parameter.
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        Intrinsics.f(paymentRepository, "paymentRepository");
        Intrinsics.f(application, "application");
        AddressViewModelCreator viewModelCreator = new AddressViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, paymentRepository, application);
        // The factory is keyed to the AddressViewModel class. Asking this factory for any other
        // class would not match the creator passed here.
        ViewModelFactory viewModelFactory = new ViewModelFactory(Reflection.a(AddressViewModel.class), viewModelCreator);
        // The store is scoped to the activity, not a fragment, so every fragment of the same
        // activity that calls this gets the same instance.
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(AddressViewModel.class);
        // The message is only the text reported if get() ever returned null. Its shortened form
        // has no meaning at runtime.
        Intrinsics.b(viewModel, "ViewModelProvider(activi…essViewModel::class.java)");
        return (AddressViewModel) viewModel;
    }

    /**
     * Returns a new OrderPlacer on each call. Two callers never share state held inside it.
     */
    public final OrderPlacer providePaymentRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new OrderPlacer(networkService);
    }

    /**
     * Despite the method name, this returns a new CartRepository over the shared network service.
     */
    public final CartRepository provideUserRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new CartRepository(networkService);
    }

    /**
     * Builds a new ProfileProvider from the parent's dependencies. The scheduler provider and
     * disposable container are fresh instances, so disposing this one's subscriptions does not
     * touch any other consumer's.
     */
    public final ProfileProvider provideProfileRepository() {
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
        return new ProfileProvider(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2);
    }

    /**
     * The notification remote source is created before the provider lookup. If the activity
     * already holds a StoriesPromotionViewModel, that source is built and then dropped.
     */
    public final StoriesPromotionViewModel createStoriesViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        // The label is the creator's parameter name, not the type passed. It only shows up in the
        // null-check failure message.
        Intrinsics.f(notificationRemoteSource, "storiesPromotionRepository");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        StoriesPromotionViewModelCreator viewModelCreator = new StoriesPromotionViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, notificationRemoteSource, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(StoriesPromotionViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(StoriesPromotionViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…ionViewModel::class.java)");
        return (StoriesPromotionViewModel) viewModel;
    }

    /**
     * Despite the method name, this returns the activity's TorreRiaShareViewModel, backed by
     * a new LocationRemoteSource.
     */
    public final TorreRiaShareViewModel createCheckoutViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        Intrinsics.f(torreRiaRepository, "torreRiaRepository");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        DailyPromotionShareViewModelCreator viewModelCreator = new DailyPromotionShareViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, torreRiaRepository, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(TorreRiaShareViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(TorreRiaShareViewModel.class);
        // This assertion text is the same as the one in createCatalogViewModel. A failure message
        // alone does not tell the two call sites apart.
        Intrinsics.b(viewModel, "ViewModelProvider(activi…istViewModel::class.java)");
        return (TorreRiaShareViewModel) viewModel;
    }

    /**
     * Returns the activity's HelpViewModel2. The parameter order differs from the stories and
     * referral methods: the user repository comes before the remote source here. This must match
     * HelpViewModelCreator's constructor.
     */
    public final HelpViewModel2 createHelpViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        Intrinsics.f(reportRemoteSource, "helpRepository");
        HelpViewModelCreator viewModelCreator = new HelpViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, reportRemoteSource);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(HelpViewModel2.class), viewModelCreator);
        // HelpViewModel2 and HelpPageViewModel are separate classes, so they are stored separately
        // in the same activity even though their assertion texts match.
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(HelpViewModel2.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…elpViewModel::class.java)");
        return (HelpViewModel2) viewModel;
    }

    /**
     * Returns the activity's ReferralViewModel, backed by a new CartRemoteSource over the shared
     * network service.
     */
    public final ReferralViewModel createReferAndEarnViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        // The label must stay as the creator's parameter is spelled, since it is only reported
        // text. Changing it does not change any binding.
        Intrinsics.f(cartRemoteSource, "referAndEarnRepositry");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        ReferralViewModelCreator viewModelCreator = new ReferralViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, cartRemoteSource, storePreferencesRepository2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(ReferralViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(ReferralViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…arnViewModel::class.java)");
        return (ReferralViewModel) viewModel;
    }

    /**
     * Returns the activity's HelpPageViewModel. As in createHelpViewModel, the user repository
     * comes before the remote source, here a new WishlistRemoteSource.
     */
    public final HelpPageViewModel createSaasHelpViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        Intrinsics.f(wishlistRemoteSource, "saasHelpPageRepository");
        HelpPageViewModelCreator viewModelCreator = new HelpPageViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, storePreferencesRepository2, wishlistRemoteSource);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(HelpPageViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(HelpPageViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…elpViewModel::class.java)");
        return (HelpPageViewModel) viewModel;
    }

    /**
     * Each call creates a new ProductRepository. The network service and preference store inside
     * it are the parent's shared instances.
     */
    public final ProductRepository provideCatalogRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        PreferenceStore preferenceStore = this.parent.userPreferences();
        Preconditions.checkNotNull(preferenceStore, "Cannot return null from a non-@Nullable component method");
        return new ProductRepository(networkService, preferenceStore);
    }

    /**
     * The catalog repository is built before the provider lookup, so a new one is made even when
     * the stored view model is reused.
     */
    public final CatalogProductViewModel createCatalogViewModel() {
        ActivityModule activityModule = this.module;
        SchedulerProvider schedulerProvider = this.parent.catalogDataSource();
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
        SchedulerProvider schedulerProvider2 = schedulerProvider;
        CompositeDisposable compositeDisposable = this.parent.compositeDisposable();
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
        CompositeDisposable compositeDisposable2 = compositeDisposable;
        NetworkErrorMapper networkErrorMapper = this.parent.eventBusProvider();
        Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method");
        NetworkErrorMapper networkErrorMapper2 = networkErrorMapper;
        ProductRepository provideCatalogRepository = provideCatalogRepository();
        StorePreferencesRepository storePreferencesRepository = this.parent.storePreferencesRepository();
        Preconditions.checkNotNull(storePreferencesRepository, "Cannot return null from a non-@Nullable component method");
        StorePreferencesRepository storePreferencesRepository2 = storePreferencesRepository;
        Application application = this.parent.application();
        Preconditions.checkNotNull(application, "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(activityModule);
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        Intrinsics.f(provideCatalogRepository, "catalogProductRepository");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        Intrinsics.f(application, "application");
        // The creator is built inline, unlike the other methods. Its argument order still has to
        // match CatalogProductViewModelCreator's constructor.
        ViewModelFactory viewModelFactory = new ViewModelFactory(Reflection.a(CatalogProductViewModel.class), new CatalogProductViewModelCreator(schedulerProvider2, compositeDisposable2, networkErrorMapper2, provideCatalogRepository, storePreferencesRepository2, application));
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(CatalogProductViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…istViewModel::class.java)");
        return (CatalogProductViewModel) viewModel;
    }

    /**
     * Despite the method name, this returns a new ReAttemptDeliveryUseCase over the shared network
     * service.
     */
    public final ReAttemptDeliveryUseCase provideLoginRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new ReAttemptDeliveryUseCase(networkService);
    }

    /**
     * Here the error mapper is fetched last and passed last. SupplyOrdersMainViewModelCreator
     * takes it after the user repository, unlike the other creators.
     */
    public final GarlaVoMainViewModel createGarlaVoViewModel() {
        ActivityModule activityModule = this.module;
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
        Intrinsics.f(schedulerProvider2, "schedulerProvider");
        Intrinsics.f(compositeDisposable2, "compositeDisposable");
        Intrinsics.f(garlaVoRepository, "garlaVoMainRepository");
        Intrinsics.f(storePreferencesRepository2, "userRepository");
        Intrinsics.f(networkErrorMapper2, "networkHelper");
        SupplyOrdersMainViewModelCreator viewModelCreator = new SupplyOrdersMainViewModelCreator(schedulerProvider2, compositeDisposable2, garlaVoRepository, storePreferencesRepository2, networkErrorMapper2);
        ViewModelFactory viewModelFactory = new ViewModelFactory<>(Reflection.a(GarlaVoMainViewModel.class), viewModelCreator);
        ViewModel viewModel = new ViewModelProvider(activityModule.activity, viewModelFactory).get(GarlaVoMainViewModel.class);
        Intrinsics.b(viewModel, "ViewModelProvider(activi…ersViewModel::class.java)");
        return (GarlaVoMainViewModel) viewModel;
    }

    /**
     * Despite the method name, this returns a new WhatsAppRepository on each call.
     */
    public final WhatsAppRepository provideCheckoutRepository() {
        NetworkService networkService = this.parent.networkService();
        Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
        return new WhatsAppRepository(networkService);
    }
}
