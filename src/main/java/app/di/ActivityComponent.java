/*
 * Declares what an activity's component supplies. Its accessors return the activity module and the
 * app-wide schedulers, disposables, error mapper, network service and store preferences. It adds
 * one inject overload per supported activity class. Java picks the overload by the argument's
 * declared type, so an activity must be passed as its own class to reach its inject method.
 */
package app.di;

import com.melvevia.client.remote.NetworkService;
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
import com.o1.shop.ui.sollabex.SollaBexActivity;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.address.delivery.AddressListAdapter;
import app.catalog.data.StorePreferencesRepository;
import app.factory.ActivityHolder;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

/**
 * What an activity gets from its component in injectComponent: the activity module, the shared
 * app-wide objects, and inject methods that set a screen's view model and helpers. BaseActivity
 * builds one per activity through DaggerActivityComponent.
 */
public interface ActivityComponent {
    /**
     * Returns the ActivityHolder, not a module type.
     */
    ActivityHolder getActivityModule();

    SchedulerProvider getSchedulerProvider();

    CompositeDisposable getCompositeDisposable();

    NetworkErrorMapper getNetworkHelper();

    NetworkService getNetworkService();

    StorePreferencesRepository getStorePreferencesRepository();

    LinearLayoutManager createActivityLayoutManager();

    /**
     * Despite its name, this returns an AddressListAdapter.
     */
    AddressListAdapter createActivityLifecycleBinding();

    /**
     * Each inject overload takes exactly one activity class, and an activity not listed here has
     * no inject method on this component.
     */
    void inject(WholesalerFeedActivity activity);

    void inject(EnterCustomerPriceActivity activity);

    void inject(RealImagesAlbumActivity activity);

    void inject(ProductDetailsActivity activity);

    void inject(ProductListActivity activity);

    void inject(ProductCollectionActivity activity);

    void inject(SupplySuborderDetailsMainActivity activity);

    void inject(ShareYourShopActivity activity);

    void inject(DorraLioActivity activity);

    void inject(WalletTermsAndUsageFaqsActivity activity);

    void inject(SollaBexActivity activity);
}
