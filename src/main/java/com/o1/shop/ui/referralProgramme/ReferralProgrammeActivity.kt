/*
 * Hosts the referral programme fragment in an empty container layout. It supplies a
 * ReferralStubViewModel, which injectComponent builds from the app component's scheduler,
 * disposables, error mapper, order remote source and store preferences.
 */
package com.o1.shop.ui.referralProgramme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.catalog.data.OrderRemoteSource
import app.factory.AddressScreenFactory
import app.factory.addFragment
import app.referral2.ReferralProgrammeFragment
import app.referral2.ReferralStubViewModel
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R

/**
 * The referral programme (screen code 545): hosts ReferralProgrammeFragment, which loads and shows
 * the programme itself; CloseActivityClickListener closes this screen.
 */
class ReferralProgrammeActivity : BaseActivity<ReferralStubViewModel>() {

    override fun injectComponent(component: ActivityComponent) {
        with(component as ViewModelComponent) {
            viewModel = ViewModelProvider(module.activity,
                ViewModelFactory(ReferralStubViewModel::class) {
                    AddressScreenFactory(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper(),
                        OrderRemoteSource(parent.networkService()), parent.storePreferencesRepository()).invoke() as ReferralStubViewModel
                }
            ).get(ReferralStubViewModel::class.java)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_empty_fragment_container

    override fun initViews(savedInstanceStatus: Bundle?) {
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceStatus == null) {
            addFragment(R.id.fragment_container, ReferralProgrammeFragment(), "ReferralProgrammeFragment")
        }
    }

    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {
    }

    companion object {
        /**
         * JvmStatic lets Java callers use ReferralProgrammeActivity.createIntent without going
         * through the Companion reference.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ReferralProgrammeActivity::class.java)
    }
}
