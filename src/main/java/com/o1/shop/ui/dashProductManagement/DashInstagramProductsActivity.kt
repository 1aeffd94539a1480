/*
 * Shows the Instagram drafts list under a white toolbar whose back button closes the screen. Its
 * view model comes from a ViewModelProvider scoped to the activity, built by a factory from the
 * app component's scheduler, disposable set and network helper. initViews sets up the toolbar and
 * title, then places the drafts fragment in the screen's container.
 */
package com.o1.shop.ui.dashProductManagement

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import app.instagram.products.ActivityFinishClickListener
import app.instagram.products.InstagramProductsViewModel
import app.store.ui.InstagramDraftsFragment
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProductScreenFactory
import app.factory.addFragment
import app.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_dash_instagram_products.*
import kotlinx.android.synthetic.main.layout_top_toolbar_white.*

class DashInstagramProductsActivity : BaseActivity<InstagramProductsViewModel>() {

  override fun injectComponent(activityComponent: ActivityComponent) {
    (activityComponent as ViewModelComponent).apply {
      // ViewModelProvider keyed on module.activity hands back the InstagramProductsViewModel
      // already stored for that owner, and the factory is used only when none exists yet.
      viewModel = ViewModelProvider(
          module.activity, ViewModelFactory(
          InstagramProductsViewModel::class,
          ProductScreenFactory(
              appComponent.schedulerProvider(),
              appComponent.compositeDisposable(),
              appComponent.networkHelper()
          )
      )
      ).get(InstagramProductsViewModel::class.java)
    }
  }

  override fun getLayoutRes(): Int {
    return R.layout.activity_dash_instagram_products
  }

  // Nothing is done on return from background or when the session is cleared.
  override fun onReturnFromBackground() {
  }

  override fun onSessionCleared() {
  }

  override fun initViews(bundle: Bundle?) {
    toolbar = new_toolbar
    // toolbar must be assigned from new_toolbar before setupToolbar receives it.
    setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

    backButton.setOnClickListener(ActivityFinishClickListener(this))

    titleToolbar.apply {
      text = getString(R.string.instagram_images_title)
      setTextColor(ContextCompat.getColor(this@DashInstagramProductsActivity, R.color.grey_shade_4))
    }

    // The fragment is added under InstagramDraftsFragment.TAG in
    // dash_instagram_products_fragment_container.
    addFragment(
        R.id.dash_instagram_products_fragment_container,
        InstagramDraftsFragment.newInstance(),
        InstagramDraftsFragment.TAG
    )
  }

  companion object {
    val NO_TAG: String = DashInstagramProductsActivity::class.java.simpleName
  }
}
