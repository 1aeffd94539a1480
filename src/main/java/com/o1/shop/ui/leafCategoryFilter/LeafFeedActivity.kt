/*
 * Opens a feed screen for one leaf category by reading category ids and names from the launching
 * intent and passing them to a PopularLeafFeedFragment. The values come either from a JSON
 * screen-info extra or from separate extras, the ones written by newIntent. Both routes fill the
 * same five fragment arguments. The view model is built in injectComponent. A back press also pops
 * the shared analytics tracker's source entries.
 */
package com.o1.shop.ui.leafCategoryFilter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.catalog.feed3.CatalogFeedDetailsViewModel
import app.catalog.feed3.PopularLeafFeedFragment
import app.factory.CouponProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R
import com.melvevia.client.remote.response.LeafFeedCategoryScreenInfo

class LeafFeedActivity : BaseActivity<CatalogFeedDetailsViewModel>() {

  override fun getLayoutRes(): Int = R.layout.activity_leaf_feed

  override fun injectComponent(activityComponent: ActivityComponent) {
    with(activityComponent as ViewModelComponent) {
      // The view model is scoped to module.activity and comes from ViewModelFactory with a
      // CouponProvider wrapping the parent component's scheduler provider, composite disposable
      // and network helper.
      viewModel = ViewModelProvider(
              module.activity, ViewModelFactory(
              CatalogFeedDetailsViewModel::class,
              CouponProvider(
                  parent.schedulerProvider(),
                  parent.compositeDisposable(),
                  parent.networkHelper()
              )
          )
          )
          .get(CatalogFeedDetailsViewModel::class.java)
    }
  }

  override fun initViews(savedInstanceState: Bundle?) {

    var categoryId: Long
    var subCategoryId: Long
    var categoryName: String
    var selectedLeafCategoryId: Long
    var subCategoryName: String

    // Without an intent or extras the method returns before any fragment is added, so the
    // container stays empty.
    if (intent == null) {
      return
    }

    val extras = intent.extras
    if (extras == null) {
      return
    }

    // The JSON route shifts field names down one level: segment becomes category, category becomes
    // subcategory, and subcategory becomes leaf. For example, segmentId 5, categoryId 12 and
    // subcategoryId 40 give categoryId 5, subCategoryId 12 and leafCategoryId 40.
    if (extras.containsKey("DESTINATION_SCREEN_INFO")) {
      val destinationScreenInfoStr =
        extras
            .getString("DESTINATION_SCREEN_INFO", "")
      val destinationScreenInfo = Gson()
          .fromJson(
              destinationScreenInfoStr,
              LeafFeedCategoryScreenInfo::class.java
          )
      categoryName = destinationScreenInfo.segmentName
      subCategoryName = destinationScreenInfo.categoryName
      categoryId = destinationScreenInfo.segmentId
      subCategoryId = destinationScreenInfo.categoryId
      selectedLeafCategoryId = destinationScreenInfo.subcategoryId

    } else {
      // Missing keys fall back to an empty name or id 0, so the fragment always receives all five
      // arguments.
      categoryName = extras.getString("categoryName", "")
      subCategoryName = extras.getString("subCategoryName", "")
      categoryId = extras.getLong("categoryId", 0L)
      subCategoryId =
        extras.getLong("subCategoryId", 0L)
      selectedLeafCategoryId =
        extras.getLong("leafCategoryId", 0L)
    }

    val fragment = PopularLeafFeedFragment()
    val args = Bundle()
    args.putLong("categoryId", categoryId)
    args.putLong("subCategoryId", subCategoryId)
    args.putLong("leafCategoryId", selectedLeafCategoryId)
    args.putString("categoryName", categoryName)
    args.putString("subCategoryName", subCategoryName)
    fragment.arguments = args
    // The fragment is added only on a fresh start. After recreation the fragment manager restores
    // the earlier one, and the fragment built above is discarded.
    if (savedInstanceState == null) {
      addFragment(R.id.fragment_container, fragment = fragment, fragmentTag = "LeafCategoryCatalogFeed")
    }
  }

  /**
   * The tracker's source page name and source real estate are each popped once after the default
   * back handling.
   */
  override fun onBackPressed() {
    super.onBackPressed()
    val tracker = AnalyticsTracker.getInstance(this)
    tracker.popSourcePageName()
    tracker.popSourceRealEstate()
  }

  override fun onReturnFromBackground() {}

  override fun onSessionCleared() {}

  companion object LeafFeedLauncher {
    @JvmStatic
    fun newIntent(
      context: Context,
      categoryId: Long,
      subCategoryId: Long,
      categoryName: String?,
      subCategoryName: String,
      leafCategoryId: Long
    ): Intent {
      // These keys match the ones read in the else branch of initViews. A null categoryName is
      // stored as null, and getString with a default returns "" for it there.
      val intent = Intent(context, LeafFeedActivity::class.java)
      intent.putExtra("categoryId", categoryId)
      intent.putExtra("subCategoryId", subCategoryId)
      intent.putExtra("categoryName", categoryName)
      intent.putExtra("subCategoryName", subCategoryName)
      intent.putExtra("leafCategoryId", leafCategoryId)
      return intent
    }
  }
}
