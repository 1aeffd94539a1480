/*
 * Hosts the weekly bonus screen. initViews sets up a white toolbar with a title and a back button,
 * then adds a BonusFragment on first creation. The BonusSummaryViewModel comes from a
 * ViewModelProvider using a factory built from the parent's scheduler, disposable and error
 * mapper. getCachedView keeps view lookups in a lazily created map.
 */
package com.o1.shop.ui.bonus

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import app.bonus.BonusFragment
import app.bonus.BonusSummaryViewModel
import app.ui.base.BaseActivity
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.DispatcherProvider
import app.factory.addFragment
import app.util.ViewModelFactory

class WeeklyBonusActivity : BaseActivity<BonusSummaryViewModel>() {
    private var weeklyViewCache: HashMap<Int, View?>? = null

    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).let {
            // ViewModelProvider returns the instance already stored for it.module.activity when
            // one exists; otherwise ViewModelFactory creates it.
            viewModel = ViewModelProvider(
                it.module.activity, ViewModelFactory(
                    BonusSummaryViewModel::class, DispatcherProvider(
                        it.parent.schedulerProvider(), it.parent.compositeDisposable(), it.parent.networkErrorMapper()
                    )
                )
            ).get(BonusSummaryViewModel::class.java)
        }
    }

    override fun onSessionCleared() {
        // Empty
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The toolbar is fetched before setupToolbar, and titleToolbar and backButton are looked
        // up only after it.
        toolbar = (getCachedView(R.id.new_toolbar) as Toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        (getCachedView(R.id.titleToolbar) as CustomTextView).text = resources.getString(R.string.bonus_toolbar_title)
        (getCachedView(R.id.backButton) as ImageView).setOnClickListener {
            onBackPressed()
        }
        // Adds a new BonusFragment only on first creation; after recreation the restored fragment
        // is kept.
        if (savedInstanceState == null) {
            // The fragment gets an empty Bundle as its arguments.
            Bundle().let {
                BonusFragment().apply { arguments = it }
            }.run { this@WeeklyBonusActivity.addFragment(R.id.fragment_container, this, "BonusFragment") }
        }
    }

    override fun onReturnFromBackground() {
        // Empty
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_weekly_bonus
    }

    /**
     * Finds a view by id once and stores it. A null result is stored as null and is therefore
     * looked up again on the next call.
     */
    private fun getCachedView(viewResourceId: Int): View? {
        if (weeklyViewCache == null) {
            weeklyViewCache = HashMap()
        }
        var cachedView: View? = weeklyViewCache!![viewResourceId]
        if (cachedView == null) {
            cachedView = findViewById(viewResourceId)
            weeklyViewCache!![viewResourceId] = cachedView
        }
        return cachedView
    }
}
