/*
 * Shows the contact-us screen: injectComponent builds an activity-scoped HelpViewModel from
 * app-level dependencies, and initViews titles the toolbar and places a ContactUsFragment with
 * empty arguments in its container.
 */
package com.o1.shop.ui.help

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.help.ui.ContactUsFragment
import app.help.ui.HelpViewModel
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class ContactUsActivity : BaseActivity<HelpViewModel>() {

    override fun getLayoutRes(): Int {
        return R.layout.activity_contact_us
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The cast requires the component passed in to be a ViewModelComponent; any other type
        // throws ClassCastException.
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkHelper = component.appComponent.networkHelper()

        // The factory lambda runs only when the activity has no HelpViewModel yet, so a recreated
        // activity reuses the existing one.
        viewModel = ViewModelProvider(activityModule.activity,
                ViewModelFactory(HelpViewModel::class) { HelpViewModel(schedulerProvider, compositeDisposable, networkHelper) })
                .get(HelpViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        findViewById<CustomTextView>(R.id.titleToolbar).text = resources.getString(R.string.other_issues)

        // This runs on every creation, including recreation; replace removes whatever fragment the
        // container holds, so the container ends up with only the new ContactUsFragment.
        val contactUsArgs = Bundle()
        val contactUsFragment = ContactUsFragment()
        contactUsFragment.arguments = contactUsArgs
        val contactUsTransaction = supportFragmentManager?.beginTransaction()
        contactUsTransaction?.replace(R.id.container_contact_us_fragment, contactUsFragment)
        contactUsTransaction?.commit()
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
    }
}
