/*
 * Hosts CtwPaymentSetupFragment under a toolbar titled with ctw_confirm_details, handing it a
 * CTWResponse read from the launching Intent. injectComponent obtains CtwPaymentStepViewModel
 * through ViewModelProvider, using a factory backed by AddressProvider. initViews reads the
 * parcelable extra, then adds the fragment under a fixed tag or shows the one the fragment manager
 * already holds. It stores that fragment in currentFragment.
 */
package com.o1.shop.ui.whatsappads

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ctw.payment.CtwPaymentSetupFragment
import app.ctw.payment.CtwPaymentStepViewModel
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.AddressProvider
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.CTWResponse

class CTWPaymentStepActivity : BaseActivity<CtwPaymentStepViewModel>() {

    private var viewCache: HashMap<Int, View?>? = null
    private var currentFragment: Fragment? = null
    /**
     * Stays null when the Intent has no extras or no CTW_PROGRESS_RESPONSE entry, and that null is
     * still passed to newInstance.
     */
    private var ctwResponse: CTWResponse?=null

    override fun onReturnFromBackground() {
        /*nothing to be done here*/
    }

    override fun onSessionCleared() {

    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // Throws ClassCastException for any component that is not a ViewModelComponent. The
        // parent's scheduler, disposables and network helper build the AddressProvider.
        val viewModelComponent = (activityComponent as ViewModelComponent)
        val activityModule = viewModelComponent.module
        val parentComponent = viewModelComponent.parent
        val scheduleProvider = parentComponent.schedulerProvider()
        val compositeDisposable = parentComponent.compositeDisposable()
        val networkErrorTransformer = parentComponent.networkHelper()

        val viewModelFactory = ViewModelFactory(
            CtwPaymentStepViewModel::class, AddressProvider(
                scheduleProvider,
                compositeDisposable,
                networkErrorTransformer
            )
        )
        val viewModelProvider = ViewModelProvider(activityModule.activity, viewModelFactory).get(
            CtwPaymentStepViewModel::class.java
        )

        viewModel = viewModelProvider
    }


    override fun initViews(savedInstanceState: Bundle?) {

        toolbar = getCachedView(R.id.new_toolbar) as Toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

        (getCachedView(R.id.titleToolbar) as CustomTextView).apply {
            text = resources.getString(R.string.ctw_confirm_details)
            setTextColor(ContextCompat.getColor(this@CTWPaymentStepActivity, R.color.grey_shade_4))
        }

        // No newIntent or key constant exists here, so whatever starts this activity must put the
        // parcelable under the literal CTW_PROGRESS_RESPONSE.
        if (intent != null && intent.extras != null) {
            intent.extras?.let { bundle ->
                ctwResponse = bundle.getParcelable("CTW_PROGRESS_RESPONSE")
            }
        }

        // currentFragment is null on a fresh instance, so this block runs. After recreation the
        // tag lookup returns the surviving fragment, which is shown again with its original
        // response instead of being added a second time.
        if (currentFragment !is CtwPaymentSetupFragment) {
            supportFragmentManager.beginTransaction().apply {
                val tag = "CTWPaymentStepFragment"
                var fragment: CtwPaymentSetupFragment? =
                    supportFragmentManager.findFragmentByTag(tag) as CtwPaymentSetupFragment?

                if (fragment == null) {
                    fragment = CtwPaymentSetupFragment.newInstance(ctwResponse)
                    add(R.id.fragment_container_ctw_payment_setup, fragment, tag)
                } else {
                    show(fragment)
                }

                // Hides another fragment shown earlier; when currentFragment is null, the
                // transaction only adds or shows.
                currentFragment?.let {
                    hide(it)
                }
                // The transaction is only scheduled here. currentFragment is set without waiting
                // for it to run.
                commit()
                currentFragment = fragment
            }
        }
    }


    override fun getLayoutRes(): Int {
        return R.layout.activity_ctw_payment_step
    }

    /**
     * Returns the view for resId, searching the layout only while the cache has no non-null view
     * for that id.
     */
    fun getCachedView(resId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }
}
