/*
 * Displays a saved collage through a single fragment. injectComponent gets a BaseCollageViewModel
 * from a ViewModelProvider scoped to the activity. Its factory builds the model with the parent
 * component's scheduler, disposables and error mapper. initViews then puts CollagePreviewFragment
 * into the empty container layout, with the intent extras as its arguments.
 */
package com.o1.shop.ui.collageCreator

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.collage.creator.BaseCollageViewModel
import app.collage.creator.CollagePreviewFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.HandlerProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R

/**
 * Shows one saved collage (the "COLLAGE_INFO" extra) in CollagePreviewFragment, which takes it
 * from its arguments.
 */
class CollagePreviewActivity : BaseActivity<BaseCollageViewModel>() {

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The component must be a ViewModelComponent, or the cast throws. The provider returns the
        // existing model after a configuration change, so the factory runs only when the activity
        // has no model yet.
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider(
                            module.activity,
                            ViewModelFactory(BaseCollageViewModel::class) {
                                HandlerProvider(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper()).invoke() as BaseCollageViewModel
                            }
                    )
                    .get(BaseCollageViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The extras (COLLAGE_INFO, and CURRENT_IMAGE when given) become the fragment's arguments.
        if (savedInstanceState == null) addFragment(R.id.fragment_container, CollagePreviewFragment().apply {
            // The fragment gets a copy of the extras, or an empty bundle when the intent has none.
            arguments = Bundle(intent.extras ?: Bundle())
        }, "CollagePreviewFragment")
    }

    override fun getLayoutRes() = R.layout.activity_empty_fragment_container

    override fun onSessionCleared() {
        finish()
    }

    /**
     * Returning from the background tracks nothing on this screen.
     */
    override fun onReturnFromBackground() {
    }
}
