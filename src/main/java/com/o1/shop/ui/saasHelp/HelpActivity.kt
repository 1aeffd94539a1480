/*
 * Hosts HelpFragment in an empty fragment container. createLandingIntent carries the wanted tab as
 * an int extra; initViews reads it, with -1 when the caller gave none, and passes it to
 * HelpFragment.newInstance along with true. The view model comes from the activity component, and
 * clearing the session closes the screen.
 */
package com.o1.shop.ui.saasHelp

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.addFragment
import app.help.ui.HelpFragment
import app.helppage.HelpPageViewModel
import app.ui.base.BaseActivity
import com.o1.dash101.R

/**
 * Help for the store side, opened from the dashboard, settings and order screens: the help tabs
 * (HelpFragment) with a back button, on the tab the caller asks for (createLandingIntent) or on
 * the one the help landing picks.
 */
class HelpActivity : BaseActivity<HelpPageViewModel>() {

    override fun injectComponent(component: ActivityComponent) {
        // The cast throws ClassCastException if the component passed in is not a
        // ViewModelComponent.
        viewModel = (component as ViewModelComponent).createSaasHelpViewModel()
    }

    override fun getLayoutRes(): Int = R.layout.activity_empty_fragment_container

    override fun initViews(savedInstanceStatus: Bundle?) {
        // Only on first creation: after recreation the fragment manager restores the fragment, so
        // adding it again would stack a second copy.
        if (savedInstanceStatus == null) {
            val page = intent.getIntExtra(EXTRA_PAGE_TO_SELECT, -1)
            addFragment(R.id.fragment_container, HelpFragment.newInstance(page, true), "HelpFragment")
        }
    }

    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {
    }

    companion object {
        private const val EXTRA_PAGE_TO_SELECT = "PAGE_TO_SELECT"

        /** Opens help on the tab at pageToSelect (0 learn, 1 FAQ, 2 contact us). */
        @JvmStatic
        fun createLandingIntent(context: Context, pageToSelect: Int): Intent =
            Intent(context, HelpActivity::class.java).putExtra(EXTRA_PAGE_TO_SELECT, pageToSelect)
    }
}
