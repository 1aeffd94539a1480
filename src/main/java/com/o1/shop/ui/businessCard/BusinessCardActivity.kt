/*
 * Hosts the business-card screen in an empty fragment container. The view model is built through
 * CoreBindingProvider with the scheduler provider, composite disposable and network error mapper
 * from the parent component. BusinessCardFragment is added only on a fresh start.
 */
package com.o1.shop.ui.businessCard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import app.businesscard.ui.BusinessCardBaseViewModel
import app.businesscard.ui.BusinessCardFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.CoreBindingProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory

class BusinessCardActivity : BaseActivity<BusinessCardBaseViewModel>() {

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, BusinessCardActivity::class.java)
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).apply {
            viewModel = ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    BusinessCardBaseViewModel::class,
                    CoreBindingProvider(
                            parent.provideSchedulerProvider(),
                            parent.provideCompositeDisposable(),
                            parent.provideNetworkErrorMapper()
                    )
                )
            ).get(BusinessCardBaseViewModel::class.java)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_empty_fragment_container
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The tag lets the fragment be looked up later, and skipping the add on restored state
        // keeps a single instance.
        if (savedInstanceState == null) addFragment(R.id.fragment_container, BusinessCardFragment(), "BusinessCardFragment")
    }

    /**
     * Both hooks are empty, so nothing runs on session clear or on return from background.
     */
    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
