/*
 * Hosts the onboarding screen. injectComponent builds an OnboardingFlowViewModel from the parent
 * component's scheduler, disposable container, error mapper and store preferences repository, plus
 * a SellerRepository over the network service. That step is the only place the viewModel property
 * is assigned. initViews then puts a single fragment into fragment_container, chosen by an intent
 * flag.
 */
package com.o1.shop.ui.onboardingflow

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.catalog.data.SellerRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.onboarding.OnboardingFlowFragment
import app.onboarding.OnboardingFlowViewModel
import app.onboarding.OnboardingFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R

class OnboardingFlowActivity : BaseActivity<OnboardingFlowViewModel>() {

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let { viewModelComponent ->
            val schedulerProvider = viewModelComponent.parent.schedulerProvider()
            val compositeDisposable = viewModelComponent.parent.compositeDisposable()
            val networkHelper = viewModelComponent.parent.networkErrorMapper()
            val userRepository = viewModelComponent.parent.storePreferencesRepository()
            val onBoardingFlowRepository = SellerRepository(viewModelComponent.parent.networkService())
            // ViewModelProvider scoped to the activity hands back the existing instance after a
            // configuration change, so the factory lambda only runs when no instance exists yet.
            val viewModel = ViewModelProvider(
                viewModelComponent.module.activity,
                ViewModelFactory(OnboardingFlowViewModel::class) {
                    OnboardingFlowViewModel(
                        schedulerProvider,
                        compositeDisposable,
                        networkHelper,
                        userRepository,
                        onBoardingFlowRepository
                    )
                }
            ).get(OnboardingFlowViewModel::class.java)
            this.viewModel = viewModel
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_onboarding_flow

    override fun initViews(bundle: Bundle?) {
        // The fragment is added only when there is no saved state, because on recreation the
        // fragment manager restores it and adding again would stack a duplicate. A missing extra
        // reads as false, which picks OnboardingFlowFragment. Whichever fragment is picked, it is
        // tagged with OnboardingFlowFragment's simple name.
        if (bundle == null) addFragment(R.id.fragment_container,if(intent.getBooleanExtra("SHOULD_LAND_QUESIONARY",false)) OnboardingFragment() else OnboardingFlowFragment(),OnboardingFlowFragment::class.java.simpleName,null)
    }

    override fun onReturnFromBackground() {

    }

    override fun onSessionCleared() {

    }
}
