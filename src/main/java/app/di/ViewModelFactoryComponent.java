/*
 * Takes the app-wide dependencies from AppComponent and turns them into screen objects for the one
 * fragment held in FragmentHolder: view models, repositories and list adapters. Most view model
 * methods follow one path. They fetch the shared SchedulerProvider, CompositeDisposable,
 * NetworkErrorMapper and StorePreferencesRepository, build a screen repository over
 * NetworkService, and wrap everything in a creator. They then ask androidx ViewModelProvider for
 * the instance, so a new view model is only made when the chosen ViewModelStore lacks one. That
 * store is either the fragment's or its activity's, and the choice decides whether sibling
 * fragments share one instance. Repositories, adapters and ProfileViewModel are made fresh on
 * every call, and the inject methods push view models and adapters into fragments through their
 * setters.
 */
package app.di;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.bankdetails.viewmodel.BankDetailsViewModel;
import app.bonus.BonusViewModel;
import app.businesscard.ui.BusinessCardViewModel;
import app.catalog.data.BankRepository;
import app.catalog.data.OrderRepository;
import app.catalog.data.FeedbackRepository;
import app.catalog.data.ProfileRemoteSource;
import app.catalog.data.SupportRemoteSource;
import app.catalog.data.LocationRemoteSource;
import app.catalog.data.WishlistRemoteSource;
import app.catalog.data.ProductRepository;
import app.catalog.data.SellerRepository;
import app.catalog.data.StorePreferencesRepository;
import app.catalog.data.NotificationRemoteSource;
import app.collage.creator.CollageImagesViewModel;
import app.contacts.sellto.ContactProfileViewModel;
import app.ctw.payment.CtwSetupViewModel;
import app.ctw.payment.WhatsAppRepository;
import app.teldelio.TeldeLioViewModel;
import app.torreria.TorreRiaShareViewModel;
import app.dash.settings.CategoriesOptionViewModel;
import app.dash.settings.DashCategoriesOptionRepository;
import app.telrotia.viewmodel.TelroTiaViewModel;
import app.factory.PhiFactory;
import app.factory.PaymentFactory;
import app.factory.ListenerProvider;
import app.factory.ReviewScreenFactory;
import app.factory.RhoFactory;
import app.factory.ChiFactory;
import app.factory.OmicronFactory;
import app.factory.BannerProvider;
import app.factory.ThetaTwoFactory;
import app.factory.FragmentHolder;
import app.factory.KappaFactory;
import app.factory.NotificationProvider;
import app.factory.HistoryProvider;
import app.factory.SellToContactsFactory;
import app.factory.StoreSettingsFactory;
import app.factory.EpsilonFactory;
import app.filter.viewmodel.CategoryRepository;
import app.filter.viewmodel.FilterViewModel;
import app.helppage.HelpPageViewModel;
import app.ui.logogenerator.LogoGeneratorViewModel;
import app.ui.logogenerator.LogoRepository;
import app.logo.list.LogoListAdapter;
import app.onboarding.OnboardingFlowViewModel;
import app.sideMenu.ProfileViewModel;
import app.stories.promotion.StoriesPromotionViewModel;
import app.ui.base.BaseViewModelFragment;
import app.util.AppPreferences;
import app.util.FileTypefaceCache;
import app.util.ViewModelFactory;
import app.device.image.GalleryProvider;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.SchedulerProvider;

import com.o1.shop.data.repository.SellToContactsRepository;
import com.melvevia.client.remote.NetworkService;

import dagger.internal.Preconditions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.reflect.KClass;

// Builds the view models and repositories for a fragment; some view models are scoped to its activity.
public final class ViewModelFactoryComponent implements ModuleMarker {
   /**
    * Its fragment is the ViewModelStore owner for fragment-scoped view models and the source of
    * the activity for activity-scoped ones. It must be attached to an activity before any
    * activity-scoped method runs, or those methods throw.
    */
   public final FragmentHolder fragmentHolder;
   /**
    * Source of every shared dependency. Each provider method calls these getters afresh, so
    * whether repeated calls see the same object or a new one is decided by AppComponent, not here.
    */
   public final AppComponent appComponent;

   /**
    * The return type is CtwSetupViewModel even though the method name says WhatsApp. The key
    * and cast below must stay CtwSetupViewModel, or the cast at the end fails.
    */
   public final CtwSetupViewModel provideWhatsAppViewModel() {
      // Fragment-scoped. A second call from the same fragment, or one after a configuration
      // change, returns the instance the fragment's ViewModelStore already holds. In that case the
      // WhatsAppRepository and StoreSettingsFactory built during the call go unused.
      FragmentHolder holder = this.fragmentHolder;
      // The SchedulerProvider comes from the catalogDataSource() getter; every view model method
      // here reads it the same way.
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      // Dagger's Preconditions.checkNotNull throws a NullPointerException carrying this message
      // when AppComponent returns null, so a missing dependency fails here rather than later
      // inside the view model.
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      // A new WhatsAppRepository over the shared NetworkService is built on every call, even when
      // the store already holds the view model.
      WhatsAppRepository whatsAppRepository = new WhatsAppRepository(networkService);
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      // These Kotlin parameter checks repeat the non-null checks made just before, under the
      // creator's parameter names. They cannot fail once the Preconditions calls have passed, and
      // the repository was constructed just now.
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(whatsAppRepository, "whatsAppRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      BaseViewModelFragment fragment = holder.fragment;
      // The Kotlin class of the requested view model, which ViewModelFactory takes together with
      // the creator.
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(CtwSetupViewModel.class);
      // Arguments are positional and follow StoreSettingsFactory's constructor: SchedulerProvider,
      // CompositeDisposable, NetworkErrorMapper, then WhatsAppRepository before
      // StorePreferencesRepository.
      StoreSettingsFactory creator = new StoreSettingsFactory(schedulerProvider, compositeDisposable, networkHelper, whatsAppRepository, userRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      // ViewModelProvider.get looks the class up in the fragment's store and only asks the factory
      // to create when nothing is stored under it. The key is derived from the class's canonical
      // name, so the class passed here decides which stored instance comes back.
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(CtwSetupViewModel.class);
      // Asserts that get returned a non-null value, failing with this message otherwise.
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026entViewModel::class.java)");
      // The result was held as a plain ViewModel, so the cast restores the declared return type.
      // It succeeds because get was called with this same class.
      return (CtwSetupViewModel)viewModel;
   }

   /**
    * Activity-scoped, so every fragment of one activity shares a single BankDetailsViewModel.
    * Example: fragments A and B of one activity each call this once. A's call has its factory
    * create the view model through PhiFactory; B's call gets A's instance, and the BankRepository
    * and PhiFactory that B's call built are dropped.
    */
   public final BankDetailsViewModel provideBankDetailsViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      BankRepository bankDetailsRepository = new BankRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(bankDetailsRepository, "bankDetailsRepository");
      // getActivity returns null when the fragment is not attached; an activity-scoped view model
      // then has no store to live in.
      FragmentActivity activity = holder.fragment.getActivity();
      if (activity == null) {
         // Intrinsics.throwNpe throws a NullPointerException, so the throw null that follows is
         // never reached and only closes the branch for the compiler.
         Intrinsics.throwNpe();
         throw null;
      }
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(BankDetailsViewModel.class);
      // PhiFactory takes StorePreferencesRepository before BankRepository, the reverse of the
      // order in which the repository was built relative to the fetches.
      PhiFactory creator = new PhiFactory(schedulerProvider, compositeDisposable, networkHelper, userRepository, bankDetailsRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      // The activity, not the fragment, owns this store, so the instance outlives this fragment
      // and is kept until the activity finishes for good.
      ViewModel viewModel = (new ViewModelProvider(activity, factory)).get(BankDetailsViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026ailViewModel::class.java)");
      return (BankDetailsViewModel)viewModel;
   }

   /**
    * Fragment-scoped. The OrderRepository built here is passed as the creator's bonus repository,
    * and PaymentFactory takes it before StorePreferencesRepository.
    */
   public final BonusViewModel provideBonusViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      OrderRepository bonusRepository = new OrderRepository(networkService);
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(bonusRepository, "bonusRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      // The fragment itself is the owner here, so no attachment check is needed, unlike the
      // activity-scoped methods.
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(BonusViewModel.class);
      PaymentFactory creator = new PaymentFactory(schedulerProvider, compositeDisposable, networkHelper, bonusRepository, userRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(BonusViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026nusViewModel::class.java)");
      return (BonusViewModel)viewModel;
   }

   /**
    * Fragment-scoped, following the same pattern. The FeedbackRepository built here goes to
    * ListenerProvider after StorePreferencesRepository.
    */
   public final BusinessCardViewModel provideBusinessCardViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      FeedbackRepository businessCardRepository = new FeedbackRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(businessCardRepository, "businessCardRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(BusinessCardViewModel.class);
      ListenerProvider creator = new ListenerProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, businessCardRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(BusinessCardViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026inessCardFVM::class.java)");
      return (BusinessCardViewModel)viewModel;
   }

   /**
    * Returns a new SellerRepository on every call; nothing caches it, and only NetworkService is
    * passed to it.
    */
   public final SellerRepository provideSellerRepository() {
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      AppPreferences appPreferences = this.appComponent.appPreferences();
      Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable component method");
      return new SellerRepository(networkService);
   }

   /**
    * Activity-scoped, so the fragments of one activity share a single CollageImagesViewModel. A
    * detached fragment fails at the getActivity check with a NullPointerException.
    */
   public final CollageImagesViewModel provideCollageImagesViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      // The repository comes from provideCollageCreatorRepository, so it is a fresh
      // ProfileRemoteSource whose NetworkService has passed the same null check.
      ProfileRemoteSource collageCreatorRepository = this.provideCollageCreatorRepository();
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(collageCreatorRepository, "collageCreatorRepository");
      FragmentActivity activity = holder.fragment.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(CollageImagesViewModel.class);
      ReviewScreenFactory creator = new ReviewScreenFactory(schedulerProvider, compositeDisposable, networkHelper, userRepository, collageCreatorRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      // The store belongs to the activity, so a collage fragment recreated within the same
      // activity gets back the instance it had before.
      ViewModel viewModel = (new ViewModelProvider(activity, factory)).get(CollageImagesViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026geCreatorFVM::class.java)");
      return (CollageImagesViewModel)viewModel;
   }

   /**
    * Builds a fresh ProfileRemoteSource over NetworkService on each call.
    * provideCollageImagesViewModel uses it for its repository.
    */
   public final ProfileRemoteSource provideCollageCreatorRepository() {
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      return new ProfileRemoteSource(networkService);
   }

   /**
    * Fragment-scoped. The SupportRemoteSource built here goes to RhoFactory before
    * StorePreferencesRepository.
    */
   public final TeldeLioViewModel provideTeldeLioViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      SupportRemoteSource teldeLioPanelRepository = new SupportRemoteSource(networkService);
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(teldeLioPanelRepository, "teldeLioPanelRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(TeldeLioViewModel.class);
      RhoFactory creator = new RhoFactory(schedulerProvider, compositeDisposable, networkHelper, teldeLioPanelRepository, userRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(TeldeLioViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026nelViewModel::class.java)");
      return (TeldeLioViewModel)viewModel;
   }

   /**
    * Fragment-scoped. The LocationRemoteSource built here goes to ChiFactory before
    * StorePreferencesRepository.
    */
   public final TorreRiaShareViewModel provideTorreRiaShareViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      LocationRemoteSource torreRiaRepository = new LocationRemoteSource(networkService);
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(torreRiaRepository, "torreRiaRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(TorreRiaShareViewModel.class);
      ChiFactory creator = new ChiFactory(schedulerProvider, compositeDisposable, networkHelper, torreRiaRepository, userRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(TorreRiaShareViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026istViewModel::class.java)");
      return (TorreRiaShareViewModel)viewModel;
   }

   /**
    * Fragment-scoped. DashCategoriesOptionRepository goes to OmicronFactory after
    * StorePreferencesRepository. provideWebsiteSettingsViewModel builds the same repository type
    * for a different view model.
    */
   public final CategoriesOptionViewModel provideCategoriesOptionViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      DashCategoriesOptionRepository dashCategoriesOptionRepository = new DashCategoriesOptionRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(dashCategoriesOptionRepository, "dashCategoriesOptionRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(CategoriesOptionViewModel.class);
      OmicronFactory creator = new OmicronFactory(schedulerProvider, compositeDisposable, networkHelper, userRepository, dashCategoriesOptionRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(CategoriesOptionViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026entViewModel::class.java)");
      return (CategoriesOptionViewModel)viewModel;
   }

   /**
    * Does not go through ViewModelProvider. Each call constructs a new ProfileViewModel that no
    * ViewModelStore holds, so two calls give two distinct instances and nothing keeps one across a
    * configuration change. It also never reads the fragment, so attachment does not matter.
    */
   public final ProfileViewModel provideProfileViewModel() {
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      AppPreferences appPreferences = this.appComponent.appPreferences();
      Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable component method");
      // The profile screen's repository is the side menu's (network service and user preferences).
      app.sideMenu.SideMenuRepository profileRepository = new app.sideMenu.SideMenuRepository(networkService, userRepository);
      // Argument order follows ProfileViewModel's constructor: the side menu repository comes
      // before StorePreferencesRepository, and that same StorePreferencesRepository object is also
      // inside the side menu repository.
      return new ProfileViewModel(schedulerProvider, compositeDisposable, networkHelper, profileRepository, userRepository);
   }

   /**
    * Fragment-scoped, and the only explicit method that builds from GalleryProvider rather than
    * NetworkService. BannerProvider takes four arguments and no StorePreferencesRepository.
    */
   public final TelroTiaViewModel provideTelroTiaViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      GalleryProvider galleryProvider = this.appComponent.galleryProvider();
      Preconditions.checkNotNull(galleryProvider, "Cannot return null from a non-@Nullable component method");
      // A new GalleryHolder wrapping AppComponent's GalleryProvider on every call.
      app.catalog.data.GalleryHolder repository = new app.catalog.data.GalleryHolder(galleryProvider);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(repository, "repository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(TelroTiaViewModel.class);
      BannerProvider creator = new BannerProvider(schedulerProvider, compositeDisposable, networkHelper, repository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(TelroTiaViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026eryViewModel::class.java)");
      return (TelroTiaViewModel)viewModel;
   }

   /**
    * Activity-scoped, so fragments of one activity share one FilterViewModel. ThetaTwoFactory gets
    * only the CategoryRepository, with no StorePreferencesRepository.
    */
   public final FilterViewModel provideFeedViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      CategoryRepository feedRepository = new CategoryRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(feedRepository, "feedRepository");
      FragmentActivity activity = holder.fragment.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(FilterViewModel.class);
      ThetaTwoFactory creator = new ThetaTwoFactory(schedulerProvider, compositeDisposable, networkHelper, feedRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      // FilterViewModel is keyed by its own class, so it sits beside any other activity-scoped
      // view model in the same store without clashing.
      ViewModel viewModel = (new ViewModelProvider(activity, factory)).get(FilterViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026ersViewModel::class.java)");
      return (FilterViewModel)viewModel;
   }

   /**
    * The help pages (help, FAQ list and detail, learn, contact us) share the activity's
    * HelpContentViewModel, built as ViewModelComponent.createHelpViewModel() builds it.
    */
   public final app.help.ui.HelpContentViewModel provideHelpViewModel() {
      // Goes through activityViewModel, which uses requireActivity. A detached fragment therefore
      // gets an IllegalStateException here rather than the NullPointerException the explicit
      // methods throw. AppComponent's values reach ReviewProvider without the Preconditions checks
      // the explicit methods make.
      AppComponent c = this.appComponent;
      // ReviewProvider and its ReportRemoteSource are built before activityViewModel runs, so on
      // calls where the activity already holds the view model they are discarded.
      return activityViewModel(app.help.ui.HelpContentViewModel.class, new app.factory.ReviewProvider(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.catalog.data.ReportRemoteSource(c.networkService())));
   }

   /**
    * Each call returns a new adapter whose initial list is a new empty ArrayList; only the
    * FileTypefaceCache is shared between adapters.
    */
   public final LogoListAdapter provideLogoListAdapter() {
      FileTypefaceCache fontProvider = this.appComponent.fontProvider();
      Preconditions.checkNotNull(fontProvider, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
      return new LogoListAdapter(new ArrayList<>(), fontProvider);
   }

   /**
    * Activity-scoped. LogoRepository is taken straight from AppComponent rather than built here.
    * NotificationProvider takes FileTypefaceCache before StorePreferencesRepository and
    * LogoRepository.
    */
   public final LogoGeneratorViewModel provideLogoGeneratorViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      FileTypefaceCache fontProvider = this.appComponent.fontProvider();
      Preconditions.checkNotNull(fontProvider, "Cannot return null from a non-@Nullable component method");
      LogoRepository logoGeneratorRepository = this.appComponent.logoRepository();
      Preconditions.checkNotNull(logoGeneratorRepository, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
      Intrinsics.checkNotNullParameter(logoGeneratorRepository, "logoGeneratorRepository");
      FragmentActivity activity = holder.fragment.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(LogoGeneratorViewModel.class);
      NotificationProvider creator = new NotificationProvider(schedulerProvider, compositeDisposable, networkHelper, fontProvider, userRepository, logoGeneratorRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(activity, factory)).get(LogoGeneratorViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026torViewModel::class.java)");
      return (LogoGeneratorViewModel)viewModel;
   }

   /**
    * Fragment-scoped. It builds its own SellerRepository instead of calling
    * provideSellerRepository, so the two never share a repository instance.
    */
   public final OnboardingFlowViewModel provideOnboardingFlowViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      SellerRepository onBoardingFlowRepository = new SellerRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(onBoardingFlowRepository, "onBoardingFlowRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(OnboardingFlowViewModel.class);
      // HistoryProvider takes StorePreferencesRepository before the SellerRepository.
      HistoryProvider creator = new HistoryProvider(schedulerProvider, compositeDisposable, networkHelper, userRepository, onBoardingFlowRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(OnboardingFlowViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026lowViewModel::class.java)");
      return (OnboardingFlowViewModel)viewModel;
   }

   /**
    * A new ProductRepository per call, built from NetworkService and AppPreferences.
    * provideNetworkRepository and provideInteractionRepository both come through here.
    */
   public final ProductRepository provideProductRepository() {
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      AppPreferences appPreferences = this.appComponent.appPreferences();
      Preconditions.checkNotNull(appPreferences, "Cannot return null from a non-@Nullable component method");
      return new ProductRepository(networkService, appPreferences);
   }

   /**
    * Activity-scoped. WishlistRemoteSource goes to KappaFactory after StorePreferencesRepository.
    * provideHelpViewModel stores a different class in the same activity store, so the two never
    * collide.
    */
   public final HelpPageViewModel provideHelpPageViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      WishlistRemoteSource repository = new WishlistRemoteSource(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(repository, "repository");
      FragmentActivity activity = holder.fragment.getActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(HelpPageViewModel.class);
      KappaFactory creator = new KappaFactory(schedulerProvider, compositeDisposable, networkHelper, userRepository, repository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(activity, factory)).get(HelpPageViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026elpViewModel::class.java)");
      return (HelpPageViewModel)viewModel;
   }

   /**
    * Fragment-scoped. SellToContactsRepository is built over NetworkService the same way as the
    * other screen repositories, and SellToContactsFactory takes it last.
    */
   public final ContactProfileViewModel provideSellToContactsViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      SellToContactsRepository repository = new SellToContactsRepository(networkService);
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      Intrinsics.checkNotNullParameter(repository, "sellToContactRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(ContactProfileViewModel.class);
      SellToContactsFactory creator = new SellToContactsFactory(schedulerProvider, compositeDisposable, networkHelper, userRepository, repository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(ContactProfileViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026ctsViewModel::class.java)");
      return (ContactProfileViewModel)viewModel;
   }

   /**
    * Fragment-scoped. The NotificationRemoteSource built here goes to EpsilonFactory before
    * StorePreferencesRepository.
    */
   public final StoriesPromotionViewModel provideStoriesPromotionViewModel() {
      FragmentHolder holder = this.fragmentHolder;
      SchedulerProvider schedulerProvider = this.appComponent.catalogDataSource();
      Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method");
      CompositeDisposable compositeDisposable = this.appComponent.compositeDisposable();
      Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method");
      NetworkErrorMapper networkHelper = this.appComponent.eventBusProvider();
      Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method");
      NetworkService networkService = this.appComponent.networkService();
      Preconditions.checkNotNull(networkService, "Cannot return null from a non-@Nullable component method");
      NotificationRemoteSource storiesPromotionRepository = new NotificationRemoteSource(networkService);
      StorePreferencesRepository userRepository = this.appComponent.storePreferencesRepository();
      Preconditions.checkNotNull(userRepository, "Cannot return null from a non-@Nullable component method");
      Intrinsics.checkNotNullParameter(schedulerProvider, "schedulerProvider");
      Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
      Intrinsics.checkNotNullParameter(networkHelper, "networkHelper");
      Intrinsics.checkNotNullParameter(storiesPromotionRepository, "storiesPromotionRepository");
      Intrinsics.checkNotNullParameter(userRepository, "userRepository");
      BaseViewModelFragment fragment = holder.fragment;
      KClass viewModelClass = Reflection.getOrCreateKotlinClass(StoriesPromotionViewModel.class);
      EpsilonFactory creator = new EpsilonFactory(schedulerProvider, compositeDisposable, networkHelper, storiesPromotionRepository, userRepository);
      ViewModelFactory factory = new ViewModelFactory<>(viewModelClass, creator);
      ViewModel viewModel = (new ViewModelProvider(fragment, factory)).get(StoriesPromotionViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(fragme\u2026ionViewModel::class.java)");
      return (StoriesPromotionViewModel)viewModel;
   }

   /**
    * Nothing is validated here: a null holder or component only surfaces when a provider method
    * first reads it.
    */
   public ViewModelFactoryComponent(FragmentHolder fragmentHolder, AppComponent appComponent, ComponentBuilder componentBuilder) {
      super();
      // ModuleMarker is implemented as an interface, so super() reaches Object. Both fields are
      // final, so one instance always serves the same fragment and component.
      this.appComponent = appComponent;
      this.fragmentHolder = fragmentHolder;
   }

   // The names the fragments read the two parts by (fragmentModule, appComponent / getAppComponent()).
   public final FragmentHolder getFragmentModule() {
      // Returns the same holder the provider methods scope by, so callers see the fragment these
      // view models belong to.
      return this.fragmentHolder;
   }

   public final AppComponent getAppComponent() {
      return this.appComponent;
   }

   // The same view models and adapter under the names other fragments ask for them by.
   public final OnboardingFlowViewModel provideOnBoardingViewModel() {
      // Each alias calls its target, so it shares that target's store entry and scope. For
      // example, provideOnBoardingViewModel and provideOnboardingFlowViewModel called from one
      // fragment return the same instance.
      return provideOnboardingFlowViewModel();
   }

   public final StoriesPromotionViewModel provideStoriesViewModel() {
      return provideStoriesPromotionViewModel();
   }

   /**
    * Goes to provideSellToContactsViewModel, so the fragment's store keeps a single
    * ContactProfileViewModel under either name.
    */
   public final ContactProfileViewModel getSellToContactsViewModel() {
      return provideSellToContactsViewModel();
   }

   public final CategoriesOptionViewModel provideDashCategoriesViewModel() {
      return provideCategoriesOptionViewModel();
   }

   public final TorreRiaShareViewModel provideTorreRiaViewModel() {
      return provideTorreRiaShareViewModel();
   }

   /**
    * Goes to provideTelroTiaViewModel, so the view model is fragment-scoped and built from
    * GalleryProvider.
    */
   public final TelroTiaViewModel provideQueryViewModel() {
      return provideTelroTiaViewModel();
   }

   /**
    * Goes to provideCollageImagesViewModel and is therefore activity-scoped, throwing a
    * NullPointerException if the fragment is detached.
    */
   public final CollageImagesViewModel provideCollageCreatorViewModel() {
      return provideCollageImagesViewModel();
   }

   /**
    * Unlike the view model aliases, two calls here give two separate adapters, each with its own
    * empty list.
    */
   public final LogoListAdapter provideTextItemsAdapter() {
      return provideLogoListAdapter();
   }

   // The groups repository the recommended-catalogs and groups fragments build their view models with.
   public final app.ixmeria.IxmeRiaRepository provideServiceRepository() {
      // A new IxmeRiaRepository per call, with no null checks on AppComponent's values. It takes
      // userPreferences(), not the appPreferences() the product repository uses.
      return new app.ixmeria.IxmeRiaRepository(this.appComponent.networkService(), this.appComponent.userPreferences());
   }

   /**
    * The subscription screen's view model, scoped to the activity as LanraNiaActivity builds it, so
    * its fragments share the activity's instance.
    */
   public final app.lanrania.LanraNiaViewModel provideSubscriptionViewModel() {
      // requireActivity throws IllegalStateException when the fragment is detached, before any
      // dependency is fetched.
      FragmentActivity activity = this.fragmentHolder.fragment.requireActivity();
      // The SettingsProvider and LanraNiaRepository are built on every call, but only the first
      // call for a given activity store has its factory asked to create the view model.
      app.factory.SettingsProvider creator = new app.factory.SettingsProvider(this.appComponent.catalogDataSource(),
            this.appComponent.compositeDisposable(), this.appComponent.eventBusProvider(),
            this.appComponent.storePreferencesRepository(), new app.lanrania.LanraNiaRepository(this.appComponent.networkService()));
      ViewModelFactory factory = new ViewModelFactory<>(Reflection.getOrCreateKotlinClass(app.lanrania.LanraNiaViewModel.class), creator);
      // No non-null check follows get here, unlike the explicit methods.
      return new ViewModelProvider(activity, factory).get(app.lanrania.LanraNiaViewModel.class);
   }

   // Builds the view model through ViewModelFactory; the fragment keeps it (fragmentViewModel) or its activity does,
   // so that the activity's fragments share one instance (activityViewModel).
   private <T extends ViewModel> T fragmentViewModel(Class<T> type, kotlin.jvm.functions.Function0 creator) {
      // Uses the fragment's own store. A new ViewModelProvider and ViewModelFactory are made on
      // each call, while the stored instance is reused once it exists.
      return new ViewModelProvider(this.fragmentHolder.fragment, new ViewModelFactory(Reflection.getOrCreateKotlinClass(type), creator)).get(type);
   }

   private <T extends ViewModel> T activityViewModel(Class<T> type, kotlin.jvm.functions.Function0 creator) {
      // requireActivity throws IllegalStateException if the fragment has no activity. The
      // activity's store is shared by all of its fragments.
      return new ViewModelProvider(this.fragmentHolder.fragment.requireActivity(), new ViewModelFactory(Reflection.getOrCreateKotlinClass(type), creator)).get(type);
   }

   // The dashboard's view model (DashboardFragment; the share pages record their shares through it).
   public final app.dashboard.click.DashboardFragmentViewModel provideDashboardViewModel() {
      AppComponent c = this.appComponent;
      // The creator is a lambda, so DashboardFragmentViewModel and its DashboardDependencies are
      // constructed only when the lambda is invoked, not on every call as with the prebuilt
      // creators elsewhere.
      return fragmentViewModel(app.dashboard.click.DashboardFragmentViewModel.class, () -> new app.dashboard.click.DashboardFragmentViewModel(
            c.catalogDataSource(), c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.dashboard.click.DashboardDependencies(c.networkService(), c.appPreferences())));
   }

   /**
    * Another name for provideDashboardViewModel, returning the same fragment-scoped instance.
    */
   public final app.dashboard.click.DashboardFragmentViewModel provideDataRepository() {
      return provideDashboardViewModel();
   }

   /**
    * Fragment-scoped. WishlistProvider receives a DashCategoriesOptionRepository, the same
    * repository type provideCategoriesOptionViewModel uses.
    */
   public final app.dash.settings.WebsiteSettingsFVM provideWebsiteSettingsViewModel() {
      AppComponent c = this.appComponent;
      return fragmentViewModel(app.dash.settings.WebsiteSettingsFVM.class, new app.factory.WishlistProvider(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.dash.settings.DashCategoriesOptionRepository(c.networkService())));
   }

   // The hold-order pages (details, address edit, success, delivery reattempt) share the activity's instance.
   public final app.supplyorder.holdorder.HoldOrderViewModel provideHoldOrderViewModel() {
      AppComponent c = this.appComponent;
      // OmegaFactory's argument order is its own: the ReAttemptDeliveryUseCase comes third and
      // NetworkErrorMapper comes last.
      return activityViewModel(app.supplyorder.holdorder.HoldOrderViewModel.class, new app.factory.OmegaFactory(c.catalogDataSource(),
            c.compositeDisposable(), new app.garlavo.ReAttemptDeliveryUseCase(c.networkService()), c.storePreferencesRepository(),
            c.eventBusProvider()));
   }

   /**
    * Another name for provideHoldOrderViewModel, returning the same activity-scoped instance.
    */
   public final app.supplyorder.holdorder.HoldOrderViewModel provideFeedbackRepository() {
      return provideHoldOrderViewModel();
   }

   // The product filter tabs share the filter screen's instance (applied filter, component counts).
   public final app.productfilter.viewmodel.ProductFilterViewModel provideSettingsViewModel() {
      // HistoryFactory gets a NetworkServiceHolder wrapping NetworkService as its repository,
      // after StorePreferencesRepository.
      AppComponent c = this.appComponent;
      return activityViewModel(app.productfilter.viewmodel.ProductFilterViewModel.class, new app.factory.HistoryFactory(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.productfilter.viewmodel.NetworkServiceHolder(c.networkService())));
   }

   // The support call-back pages (submit, success, failed, no slot) share the activity's instance.
   public final app.support.callback.request.ValueFormatter provideOptionsViewModel() {
      // ItemBinderProvider gets a FormatterSettings over NetworkService as its repository.
      // ValueFormatter is the ViewModel subclass kept under its own class key in the activity
      // store.
      AppComponent c = this.appComponent;
      return activityViewModel(app.support.callback.request.ValueFormatter.class, new app.factory.ItemBinderProvider(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.support.callback.request.FormatterSettings(c.networkService())));
   }

   /**
    * Another name for provideProductRepository, so it returns a new ProductRepository on each
    * call.
    */
   public final ProductRepository provideNetworkRepository() {
      return provideProductRepository();
   }

   // The product list of the collection screen, kept by the activity as ViewModelComponent.createCatalogViewModel() does.
   public final app.catalog.feed2.CatalogProductViewModel provideInteractionRepository() {
      AppComponent c = this.appComponent;
      // provideProductRepository runs, with its Preconditions checks, on every call, even when the
      // activity's store already holds the view model. ApplicationScopedProvider also receives the
      // Application from AppComponent, as its last argument.
      return activityViewModel(app.catalog.feed2.CatalogProductViewModel.class, new app.factory.ApplicationScopedProvider(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), provideProductRepository(), c.storePreferencesRepository(), c.application()));
   }

   public final app.earnings.bank.EarningsViewModel provideEarningsViewModel() {
      AppComponent c = this.appComponent;
      // Fragment-scoped. ZetaTwoFactory receives EarningsRepository and then BankRepository, both
      // built over NetworkService; BankRepository is the same type provideBankDetailsViewModel
      // builds.
      return fragmentViewModel(app.earnings.bank.EarningsViewModel.class, new app.factory.ZetaTwoFactory(c.catalogDataSource(),
            c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.earnings.bank.EarningsRepository(c.networkService()), new BankRepository(c.networkService())));
   }

   // The fragments that take their view model (and helpers) through inject(this).
   public final void inject(app.storetype.ui.StoreTypeFragment fragment) {
      AppComponent c = this.appComponent;
      // Sets the fragment's view model through its setter. A repeat call with the same fragment
      // hands it the instance its store already holds, while the PagerProvider and StoreRepository
      // built during that call are discarded.
      fragment.setViewModel(fragmentViewModel(app.storetype.ui.StoreTypeViewModel.class, new app.factory.PagerProvider(
            c.catalogDataSource(), c.compositeDisposable(), c.eventBusProvider(), c.storePreferencesRepository(),
            new app.catalog.data.StoreRepository(c.networkService()))));
   }

   public final void inject(app.welrorel.ui.WelroRelFragment fragment) {
      AppComponent c = this.appComponent;
      // Lambda creator: WelroRelViewModel and WelroRelRepository are constructed only when the
      // lambda is invoked.
      fragment.setViewModel(fragmentViewModel(app.welrorel.ui.WelroRelViewModel.class, () -> new app.welrorel.ui.WelroRelViewModel(
            c.catalogDataSource(), c.compositeDisposable(), c.eventBusProvider(),
            new app.welrorel.ui.WelroRelRepository(c.networkService()), c.storePreferencesRepository())));
      // The three lifecycle-taking adapters below share the fragment's Lifecycle; PeldaLioAdapter
      // takes none.
      androidx.lifecycle.Lifecycle lifecycle = fragment.getLifecycle();
      // Each inject call makes new adapters with empty lists and passes them to the fragment's
      // setters, while the view model set just before may be a reused instance.
      fragment.setOrdersAdapter(new welrorel.arrivingtoday.ArrivingTodayAdapter(lifecycle, new ArrayList<>()));
      fragment.setGetCustomersDailyAdapter(new app.catalog.share.CatalogShareAdapter(lifecycle, new ArrayList<>()));
      fragment.setBuildRegularCustomerAdapter(new app.brc.share.BrcShareAdapter(lifecycle, new ArrayList<>()));
      fragment.setStrTileAdapter(new welrorel.strtiles.StrTileAdapter(lifecycle, new ArrayList<>()));
      fragment.setPeldaLioAdapter(new app.peldalio.PeldaLioAdapter(new ArrayList<>()));
   }

   public final void inject(app.earnings.rx.VideoFeedFragment fragment) {
      AppComponent c = this.appComponent;
      // LauncherProvider's argument order is its own: CatalogWishlistRepository comes third,
      // EarningsRemoteDataSource fifth, NetworkErrorMapper sixth and the Application last.
      fragment.setViewModel(fragmentViewModel(app.earnings.rx.VideoCatalogViewModel.class, new app.factory.LauncherProvider(
            c.catalogDataSource(), c.compositeDisposable(), new app.catalog.data.CatalogWishlistRepository(c.networkService(), c.appPreferences()),
            c.storePreferencesRepository(), new app.earnings.rx.EarningsRemoteDataSource(c.networkService()), c.eventBusProvider(),
            c.application())));
   }

   /**
    * Only sets the constructor apart; never instantiated.
    */
   public interface ComponentBuilder {}
}
