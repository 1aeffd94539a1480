/*
 * Shows the category list fragment for a category id taken from the launch intent. The view model
 * is obtained through an activity-scoped factory. initViews reads the id and adds the fragment
 * only on first creation. When the intent carries screen-info JSON instead of an id, the id passed
 * on stays 0.
 */
package com.o1.shop.ui.categoryTab

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.catalog.category.CategoryEmptyViewModel
import app.catalog.category.CategoryListFeedScreenInfo
import app.catalog.category.CategoryListFragment
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.TrackerProvider
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.google.gson.Gson
import com.o1.dash101.R

class CategoryListActivity : BaseActivity<CategoryEmptyViewModel>() {

    companion object {
        /**
         * Holds the class's simple name, "CategoryListActivity".
         */
        val TAG: String = CategoryListActivity::class.java.simpleName
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        with((activityComponent as ViewModelComponent)) {
            viewModel = ViewModelProvider(
                    module.activity,
                    ViewModelFactory(
                        CategoryEmptyViewModel::class,
                        TrackerProvider(parent.schedulerProvider(), parent.compositeDisposable(), parent.networkErrorMapper())
                    )
                )
                .get(CategoryEmptyViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // This is the id used when screen info is present or when the categoryId key is absent.
        var categoryId = 0L

        intent?.extras?.let {
            if (it.containsKey("DESTINATION_SCREEN_INFO")) {
                val jsonString = it.getString("DESTINATION_SCREEN_INFO")
                // The parsed screen info is not used yet
                Gson().fromJson(jsonString, CategoryListFeedScreenInfo::class.java)!!
            } else {
                categoryId = it.getLong("categoryId", 0)
            }

            // Nothing is added when the intent has no extras. Otherwise the fragment is added only
            // on first creation, because a recreated activity gets its fragment restored.
            if (savedInstanceState == null) addFragment(
                R.id.fragment_container_category_tab,
                CategoryListFragment.newInstance(categoryId),
                CategoryListFragment.TAG
            )
        }
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }

    override fun getLayoutRes() = R.layout.activity_category_tab

}
