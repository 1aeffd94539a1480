/*
 * Entry screen for the collage creator. It sets up a toolbar with a back arrow and hosts the
 * collage creator fragment. The toolbar becomes the support action bar, so a tap on its navigation
 * icon arrives as the home menu item. onOptionsItemSelected routes that item to back navigation.
 */
package com.o1.shop.ui.collageCreator

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.collage.creator.CollageBaseViewModel
import app.collage.creator.CollageCreatorFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.AlphaFactory
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.AppUtils
import app.util.ViewModelFactory
import com.o1.dash101.R

class CollageHomeActivity: BaseActivity<CollageBaseViewModel>() {


    override fun injectComponent(activityComponent: ActivityComponent) {
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider(
                            module.activity,
                            ViewModelFactory(
                                    CollageBaseViewModel::class,
                                    AlphaFactory(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper())
                            )
                    )
                    .get(CollageBaseViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        val collageToolbar: Toolbar = findViewById(R.id.app_toolbar)

        collageToolbar.navigationIcon = AppUtils.getCompatDrawable(R.drawable.ic_navigation_back_arrow, this)
        setSupportActionBar(collageToolbar)
        // These flags make the action bar show the navigation icon as up and report taps on it as
        // android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Added only on first creation and without a tag. After recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) addFragment(R.id.fragment_container, CollageCreatorFragment())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true consumes the up tap so the superclass does not handle it again. Every
        // other item falls through to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutRes() = R.layout.activity_collage_creator_home

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
