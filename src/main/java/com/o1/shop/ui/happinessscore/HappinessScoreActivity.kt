/*
 * Hosts the daily happiness score flow. createIntent passes a page source, and initViews settles
 * that source from the intent or the stored IS_FROM preference, then adds the ZalvoRaFragment
 * under a tag. onBackPressed finds the flow's fragments by their tags and submits pending input
 * before leaving. The stored IS_FROM value is used for one launch only, because every initViews
 * clears it, and the view model here only supplies userPreferences.
 */
package com.o1.shop.ui.happinessscore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.zalvora.BackClickListener
import app.zalvora.ZalvoRaFragment
import app.zalvora.HappinessReviewFragment
import app.zalvora.HappinessThankYouFragment
import app.zalvora.PreferencesViewModel
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class HappinessScoreActivity : BaseActivity<PreferencesViewModel>() {

    companion object {
        /**
         * The extra may be null; initViews then derives the source itself.
         */
        fun createIntent(context: Context, pageSource: String?): Intent {
            return Intent(context, HappinessScoreActivity::class.java)
                    .putExtra("PAGE_SOURCE", pageSource)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_happiness_score
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as ViewModelComponent
        val activityModule = component.activityModule
        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkHelper = component.appComponent.networkHelper()
        val userPreferences = component.appComponent.userPreferences()

        // The provider is scoped to the activity, so the factory lambda runs only when no
        // PreferencesViewModel exists yet, such as on first launch but not after rotation.
        viewModel = ViewModelProvider(activityModule.activity, ViewModelFactory(PreferencesViewModel::class) {
            PreferencesViewModel(schedulerProvider, compositeDisposable, networkHelper, userPreferences)
        })[PreferencesViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

        val titleToolbar = findViewById<CustomTextView>(R.id.titleToolbar)
        titleToolbar.text = getString(R.string.daily_happiness_score)

        findViewById<ImageView>(R.id.backButton).setOnClickListener(BackClickListener(this))

        val destinationScreenId = intent.getIntExtra("DESTINATION_SCREEN_ID", 0)
        var pageSource = intent.getStringExtra("PAGE_SOURCE")
        var isFrom = viewModel.userPreferences.getString("IS_FROM", "")
        // True when IS_FROM is unset or stored as empty.
        val isFromViaGcm = isFrom.isNullOrEmpty() || isFrom == ""

        // Example: no PAGE_SOURCE extra, empty IS_FROM and DESTINATION_SCREEN_ID 3 gives "GCM";
        // IS_FROM "HOME" gives "HOME" whatever the id; empty IS_FROM with id 0 gives an empty
        // source.
        if (pageSource == null) {
            if (isFromViaGcm && destinationScreenId > 0) {
                pageSource = "GCM"
            } else {
                pageSource = isFrom ?: ""
            }
        }
        // Clearing IS_FROM runs before the recreation return, so the stored value affects only one
        // launch.
        isFrom = ""
        viewModel.userPreferences.putString("IS_FROM", isFrom)
        // After recreation the fragment manager restores the fragment, with its page source.
        if (savedInstanceState != null) return
        val fragment = ZalvoRaFragment()
        val bundle = Bundle()
        bundle.putString("PAGE_SOURCE", pageSource)
        fragment.arguments = bundle
        // commitAllowingStateLoss does not throw if the activity state was already saved; the tag
        // is what onBackPressed searches for.
        supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, "ZalvoRaFragment")
                .commitAllowingStateLoss()
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
    }

    /**
     * The thank-you fragment ends the activity at once. Otherwise the current step's input is
     * submitted first, with the review fragment's reasons taking priority over the rating, and
     * then the default back handling runs.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag("HappinessReviewSuccessFragment")
        if (fragment != null && fragment is HappinessThankYouFragment) {
            finish()
        } else {
            val happinessReviewFragment = supportFragmentManager.findFragmentByTag("ZalvoRaFragment")
            val reviewFragment = supportFragmentManager.findFragmentByTag("HappinessReviewFragment")
            if (happinessReviewFragment != null) {
                if (reviewFragment == null) {
                    (happinessReviewFragment as ZalvoRaFragment).submitRating(showHelp = false, shouldSkip = false)
                } else {
                    (reviewFragment as HappinessReviewFragment).submitReasons(false)
                }
            }
            super.onBackPressed()
        }
    }
}
