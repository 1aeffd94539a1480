/*
 * Lists what a view holder's component must offer: its parent AppComponent, its wrapper module, a
 * provider of LifecycleRegistry instances as well as a direct registry getter, a wishlist
 * repository, and the shared scheduler, disposables and error mapper. Extending ScopeMarker lets
 * such a component be passed around as a ScopeMarker and cast back.
 */
package app.di;

import androidx.lifecycle.LifecycleRegistry;

import javax.inject.Provider;

import app.catalog.data.CatalogWishlistRepository;
import app.factory.ViewHolderWrapper;
import app.network2.NetworkErrorMapper;
import g.a.a.h.scheduler.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

/**
 * What a view holder reads from the component BaseViewHolder hands it (a ScreenComponent): the
 * app component, its own lifecycle, and the shared scheduler, disposables and error mapper.
 */
public interface ViewHolderComponent extends ScopeMarker {
    AppComponent getParentComponent();

    ViewHolderWrapper getModule();

    Provider<LifecycleRegistry> getLifecycleRegistryProvider();

    LifecycleRegistry getGetLifecyleRegistry();

    CatalogWishlistRepository createCacheFacade();

    SchedulerProvider schedulerProvider();

    CompositeDisposable compositeDisposable();

    NetworkErrorMapper networkErrorMapper();
}
