/*
 * Lets the user pick a store type, then sends them to the dashboard once the selection succeeds.
 * injectComponent builds two view models by hand from the parent component's providers. The base
 * view model goes through ViewModelProvider and survives configuration changes. StoreTypeViewModel
 * is a plain instance made on each injection. observeViewModel watches that instance's selection
 * result, so injection must run first.
 */
package com.o1.shop.ui.storeType

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import com.o1.shop.ui.dashboard.DashboardActivity
import app.catalog.data.StoreRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.storetype.ui.StoreTypeBaseViewModel
import app.storetype.ui.StoreTypeFragment
import app.storetype.ui.StoreTypeViewModel
import app.util.ViewModelFactory
import dagger.internal.Preconditions

class StoreTypeActivity : BaseActivity<StoreTypeBaseViewModel>() {

    /**
     * Not kept by ViewModelProvider, so it is built again whenever injectComponent runs. It must
     * be set before observeViewModel, or reading it throws.
     */
    private lateinit var storeTypeViewModel: StoreTypeViewModel

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        // checkNotNull throws a NullPointerException with this message if a provider returns null,
        // stopping the screen at setup.
        val schedulerProvider = Preconditions.checkNotNull(
            component.parent.provideSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"
        )
        val compositeDisposable = Preconditions.checkNotNull(
            component.parent.provideCompositeDisposable(),
            "Cannot return null from a non-@Nullable component method"
        )
        val networkHelper = Preconditions.checkNotNull(
            component.parent.provideNetworkHelper(),
            "Cannot return null from a non-@Nullable component method"
        )
        // The factory builds the base view model from the three checked dependencies above, and is
        // only used if the provider has no instance yet.
        val viewModelFactory = ViewModelFactory(StoreTypeBaseViewModel::class) {
            StoreTypeBaseViewModel(schedulerProvider, compositeDisposable, networkHelper)
        }
        // Created through ViewModelProvider, so the same StoreTypeBaseViewModel is kept across configuration
        // changes.
        viewModel = ViewModelProvider(activityModule.activity, viewModelFactory).get(StoreTypeBaseViewModel::class.java)

        // The providers are called again here. Whether these are the same objects as above depends
        // on the component's scoping.
        storeTypeViewModel = StoreTypeViewModel(
            Preconditions.checkNotNull(
                component.parent.provideSchedulerProvider(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                component.parent.provideCompositeDisposable(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                component.parent.provideNetworkHelper(),
                "Cannot return null from a non-@Nullable component method"
            ),
            Preconditions.checkNotNull(
                component.parent.provideUserRepository(),
                "Cannot return null from a non-@Nullable component method"
            ),
            StoreRepository(
                Preconditions.checkNotNull(
                    component.parent.provideNetworkService(),
                    "Cannot return null from a non-@Nullable component method"
                )
            )
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_empty_fragment_container
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Added only on a fresh start; after recreation the fragment manager restores the
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) addFragment(R.id.fragment_container, StoreTypeFragment(), "StoreTypeFragment")
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Only successful results act; failed selections are left for other code to show.
        storeTypeViewModel.selectedStoreTypeLiveData.observe(this, Observer {
            if (it.isSuccess) {
                startActivity(DashboardActivity.createIntent(this))
                // finishAffinity closes this activity and those below it in the task, so back from
                // the dashboard does not return here.
                finishAffinity()
            }
        })
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
