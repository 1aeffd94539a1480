/*
 * Hosts a single FbPagesListFragment under a white top toolbar titled from
 * R.string.link_facebook_page. injectComponent builds the FbPagesListViewModel from dependencies
 * taken from the ViewModelComponent. initViews then sets up the toolbar and attaches the fragment
 * to fragment_container_fb_pages_list, or shows it again if one already exists.
 */
package com.o1.shop.ui.whatsappads

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.ctw.payment.FbPagesListViewModel
import app.ctw.payment.FbPagesListFragment
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class FBPagesListActivity : BaseActivity<FbPagesListViewModel>() {

    override fun onSessionCleared() {}

    /**
     * Holds the fragment that initViews last put on screen. It is null for each new activity
     * instance, so the first initViews call always runs the fragment transaction.
     */
    private var currentFragment: Fragment? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent

        val schedulerProvider = component.parent.schedulerProvider()
        val compositeDisposable = component.parent.compositeDisposable()
        val errorMapper = component.parent.networkHelper()
        val repository = component.provideCheckoutRepository()
        val storePreferencesRepository = component.parent.userRepository()

        // Built with its constructor rather than through ViewModelProvider, so each
        // injectComponent call creates a fresh view model instead of getting one from a
        // ViewModelStore.
        viewModel = FbPagesListViewModel(
            schedulerProvider,
            compositeDisposable,
            errorMapper,
            repository,
            storePreferencesRepository
        )
    }

    override fun onReturnFromBackground() {}

    override fun getLayoutRes(): Int = R.layout.activity_fb_pages_list

    override fun initViews(savedInstanceState: Bundle?) {

        val toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        this.toolbar = toolbar
        setupToolbar(
            toolbar,
            this@FBPagesListActivity,
            R.layout.layout_top_toolbar_white,
            0
        )
        val tileToolbar = findViewById<CustomTextView>(R.id.titleToolbar)
        val activityTitle = tileToolbar.resources.getString(R.string.link_facebook_page)
        tileToolbar.text = activityTitle
        tileToolbar.setTextColor(ContextCompat.getColor(this, R.color.grey_shade_4))

        if (currentFragment !is FbPagesListFragment) {
            val fragmentManager = supportFragmentManager
            val transaction: FragmentTransaction = fragmentManager.beginTransaction()

            // The lookup by tag comes first so that a fragment the FragmentManager restored after
            // recreation is shown again instead of a second copy being added. The tag must match
            // the one passed to add below.
            var fragment = fragmentManager.findFragmentByTag("FBPagesListFragment") as FbPagesListFragment?
            if (fragment == null) {
                val args = Bundle()
                fragment = FbPagesListFragment()
                fragment.arguments = args
                transaction.add(R.id.fragment_container_fb_pages_list, fragment, "FBPagesListFragment")
            } else {
                transaction.show(fragment)
            }

            // Hides whichever other fragment was current. On first entry currentFragment is null,
            // so nothing is hidden.
            currentFragment?.let {
                transaction.hide(it)
            }

            transaction.commit()
            currentFragment = fragment
        }
    }

}
