/*
 * Hosts a single segment feed fragment for one category, taking the category id and a display name
 * from whichever of three intent formats launched it. The view model comes from a factory scoped
 * to the hosting activity. initViews resolves the extras and passes them to the fragment as
 * arguments. Back navigation also updates the analytics source tracking.
 */
package com.o1.shop.ui.categoryFilter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.catalog.feed4.EmptyCategoryViewModel
import app.catalog.feed4.SegmentFeedFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.CartFactory
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R
import com.melvevia.client.remote.response.ixreTra.Category

class SegmentFeedActivity : BaseActivity<EmptyCategoryViewModel>() {

    object IntentBuilder {
        /**
         * Pairs with the last branch of initViews, which reads back exactly these two keys.
         */
        fun newIntent(context: Context, categoryId: Long, ixbeTixCategoryName: String): Intent {
            return Intent(context, SegmentFeedActivity::class.java)
                .apply {
                    putExtra("categoryId", categoryId)
                    putExtra("ixbeTixCategoryName", ixbeTixCategoryName)
                }
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider(
                    module.activity,
                    ViewModelFactory(
                        EmptyCategoryViewModel::class,
                        CartFactory(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper())
                    )
                )
                .get(EmptyCategoryViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        intent?.extras?.let { bundle ->
            var categoryId: Long? = 0L
            val screenName =
                if (bundle.containsKey("DESTINATION_SCREEN_INFO")) {
                    val jsonString = bundle.getString("DESTINATION_SCREEN_INFO")
                    val obj = Gson().fromJson(jsonString, Category::class.java)
                    // When Gson yields null, the id stays 0 and the screen name is empty.
                    if (obj != null) {
                        categoryId = obj.id.toLong()
                        obj.name
                    } else {
                        ""
                    }
                } else if (bundle.containsKey("cid")) {
                    val name = bundle.getString("cnm")
                    // A missing cid value gives null here, which becomes 0 when the fragment
                    // arguments are built. For example, cid "42" with cnm "Shoes" yields id 42 and
                    // the name "Shoes".
                    categoryId = bundle.getString("cid")?.toLong()
                    name
                } else {
                    categoryId = bundle.getLong("categoryId")
                    bundle.getString("ixbeTixCategoryName")
                }
            // Runs only on first creation. After recreation the fragment manager restores the
            // existing fragment, so adding it again would stack a duplicate.
            if (savedInstanceState == null) addFragment(R.id.fragment_container, SegmentFeedFragment().apply {
                arguments = Bundle().apply {
                    putLong("categoryId", categoryId ?: 0L)
                    putString("screenName", screenName)
                }
            }, "SegmentCatalogFeedFragment")
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_segment_feed
    }

    override fun onSessionCleared() {}

    override fun onReturnFromBackground() {}

    override fun onBackPressed() {
        super.onBackPressed()
        // Drops the latest analytics source entry and resets the source page stack once this
        // screen is left.
        AnalyticsTracker.getInstance(this).popSourceRealEstate()
        AnalyticsTracker.getInstance(this).resetSourcePageStack()
    }
}
