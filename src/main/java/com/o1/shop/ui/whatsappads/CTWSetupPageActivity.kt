/*
 * Hosts the store setup flow: initViews styles the toolbar and then puts a single CtwSetupFragment
 * into the container. It reuses the instance found under its tag or adds a fresh one with empty
 * arguments. currentFragment records what is shown, so a repeat call does nothing once a
 * CtwSetupFragment is current. Any other fragment held there is hidden in the same transaction.
 */
package com.o1.shop.ui.whatsappads

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.ctw.payment.CtwSetupFragment
import app.ctw.payment.CtwSetupViewModel
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class CTWSetupPageActivity : BaseActivity<CtwSetupViewModel>() {

    /**
     * Fragment that initViews last made visible; it is null until the first transaction.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutRes(): Int = R.layout.activity_ctw_setup

    override fun injectComponent(activityComponent: ActivityComponent) {
        val viewModelComponent = activityComponent as ViewModelComponent
        // Built directly rather than through a ViewModelProvider, so each call here creates a new
        // instance.
        viewModel = CtwSetupViewModel(
            viewModelComponent.parent.schedulerProvider(),
            viewModelComponent.parent.compositeDisposable(),
            viewModelComponent.parent.networkErrorMapper(),
            viewModelComponent.provideCheckoutRepository(),
            viewModelComponent.parent.storePreferencesRepository()
        )
    }

    override fun onReturnFromBackground() {
        //no tracking
    }

    override fun onSessionCleared() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        val singleTitleTV = findViewById<CustomTextView>(R.id.titleToolbar)
        singleTitleTV.text = singleTitleTV.resources.getString(R.string.store_setup)
        singleTitleTV.setTextColor(ContextCompat.getColor(this, R.color.grey_shade_4))
        // Skipped once a CtwSetupFragment is current, because a null value already fails the type
        // check.
        if (currentFragment == null || currentFragment !is CtwSetupFragment) {

            // Looking up by tag first finds a fragment the manager restored after recreation, so a
            // second copy is not added to the container.
            var fragment: CtwSetupFragment? =
                supportFragmentManager.findFragmentByTag("CTWSetupFragment") as CtwSetupFragment?
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            if (fragment == null) {
                val data = bundleOf(
                )
                fragment = CtwSetupFragment()
                fragment.arguments = data

                fragmentTransaction.add(
                    R.id.fragment_container_ctw_setup, fragment,
                    "CTWSetupFragment"
                )
            } else {
                fragmentTransaction.show(fragment)
            }

            // Hides the fragment that was shown before; on the first run this is null and nothing
            // is hidden.
            currentFragment?.let {
                fragmentTransaction.hide(it)
            }

            // commit runs the transaction asynchronously, but currentFragment is updated straight
            // away.
            fragmentTransaction.commit()
            currentFragment = fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
