/*
 * Hosts CategoriesOptionFragment on a screen with a white top toolbar titled from the
 * categories_visible string. The overrides give BaseActivity its layout, a
 * CategoriesOptionViewModel built through a ViewModelFactory backed by a LoginProvider, and view
 * setup that wires the toolbar, the back button and the fragment container.
 */
package com.o1.shop.ui.categoriesOption

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.LoginProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import categories.option.BackClickListener
import categories.option.CategoriesOptionFragment
import categories.option.CategoriesOptionViewModel
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class CategoriesOptionActivity : BaseActivity<CategoriesOptionViewModel>() {

    companion object {
        val TAG: String = CategoriesOptionActivity::class.java.simpleName
        private val DEFAULT_INDEX = 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_categories_option
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val vmComponent: ViewModelComponent = activityComponent as ViewModelComponent
        val activity: AppCompatActivity = vmComponent.module.activity

        // The provider is scoped to the module's activity, so later requests from that owner,
        // including after a configuration change, return the same view model instead of building a
        // new one. Each elvis throws NullPointerException if the app component yields null for a
        // dependency.
        viewModel = ViewModelProvider(
            activity, ViewModelFactory(
                CategoriesOptionViewModel::class,
                LoginProvider(
                    vmComponent.appComponent.schedulerProvider()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
                    vmComponent.appComponent.compositeDisposable()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method"),
                    vmComponent.appComponent.networkErrorMapper()
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
                )
            )
        ).get(CategoriesOptionViewModel::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, DEFAULT_INDEX)
        findViewById<ImageView>(R.id.backButton).setOnClickListener(BackClickListener(this))
        findViewById<CustomTextView>(R.id.titleToolbar).apply {
            text = getString(R.string.categories_visible)
            setTextColor(ContextCompat.getColor(this@CategoriesOptionActivity, R.color.grey_shade_4))
        }
        // Only on a fresh start: after recreation the fragment manager restores the earlier
        // fragment, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) addFragment(
            R.id.frame_categories_option_fragment_container, CategoriesOptionFragment(),
            CategoriesOptionFragment.TAG
        )
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
