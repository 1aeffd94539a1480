/*
 * Runs a rating flow in a single fragment container, adding the rating fragment only on first
 * creation so a restored activity keeps the fragments already attached. The view model is a no-op
 * type built through ViewModelProvider with a ProfileFactory. Back navigation is decided by which
 * fragments are currently attached, looked up by tag. If the submitted fragment is present the
 * activity simply finishes. Otherwise the rating or reason fragment is asked to submit before the
 * default back handling runs.
 */
package com.o1.shop.ui.dash101HappinessScore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.ProfileFactory
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.obvirio.ObviRioActivityClickListener
import app.obvirio.ObviRioNoOpViewModel
import app.obvirio.ObviRioRatingFragment
import app.obvirio.ObviRioScoreReasonFragment
import app.obvirio.ObviRioScoreSubmittedFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class ObviRioScoreActivity : BaseActivity<ObviRioNoOpViewModel>() {
    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, ObviRioScoreActivity::class.java)
    }

    override fun getLayoutRes(): Int = R.layout.activity_dash_happiness_score
    override fun onSessionCleared() {}
    override fun onReturnFromBackground() {}

    override fun injectComponent(activityComponent: ActivityComponent) {
        // The provider returns the instance already stored for module.activity if one exists, and
        // otherwise has the factory build it, so the view model outlives configuration changes of
        // that owner.
        viewModel = ((activityComponent) as ViewModelComponent).run {

            ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    ObviRioNoOpViewModel::class,
                    ProfileFactory(
                        schedulerProvider = parent.provideSchedulerProvider(),
                        compositeDisposable = parent.provideCompositeDisposable(),
                        networkErrorMapper = parent.provideNetworkErrorMapper()
                    )
                )
            )[ObviRioNoOpViewModel::class.java]
        }
    }

    /**
     * Binds the toolbar and back button, then adds the rating fragment only when
     * savedInstanceState is null, since the fragment manager restores attached fragments itself
     * and a second add would stack a duplicate in the container.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)

        findViewById<ImageView>(R.id.backButton).run {
            setOnClickListener(ObviRioActivityClickListener(this@ObviRioScoreActivity))
        }

        findViewById<CustomTextView>(R.id.titleToolbar).run {
            text = resources.getString(R.string.dash_daily_happiness_score)
            setTextColor(ContextCompat.getColor(this@ObviRioScoreActivity,
                R.color.grey_shade_4))
        }

        /*
            Show ObviRioRatingFragment
        */
        if (savedInstanceState == null) addFragment(
            containerViewId = R.id.frame_dash_happiness_score_container,
            fragment = ObviRioRatingFragment(),
            fragmentTag = ObviRioRatingFragment.TAG
        )
    }

    /**
     * Chooses the back action from the attached fragments: submitted present means finish;
     * otherwise any pending rating or reason input is submitted, then the default back runs.
     */
    fun handleBackPress() {
        val ratingSubmittedFragment = supportFragmentManager.findFragmentByTag(
            ObviRioScoreSubmittedFragment.TAG)
        // Once the submitted screen is shown there is nothing left to send, so the activity closes
        // without popping fragments.
        if (ratingSubmittedFragment != null &&
                ratingSubmittedFragment is ObviRioScoreSubmittedFragment) {
            finish()
        } else {
            val ratingFragment =
                supportFragmentManager.findFragmentByTag(ObviRioRatingFragment.TAG)
            val selectReasonFragment = supportFragmentManager.findFragmentByTag(
                    ObviRioScoreReasonFragment.TAG)
            // With no rating fragment attached nothing is submitted and only the default back
            // handling below runs.
            if (ratingFragment != null) {
                // The reason fragment takes priority when attached, so its selected options are
                // submitted instead of the bare rating.
                if (selectReasonFragment == null) {
                    (ratingFragment as ObviRioRatingFragment).submitRating(
                        shouldCheckScore = false,
                        isSkipped = false
                    )
                } else {
                    (selectReasonFragment as ObviRioScoreReasonFragment).submitSelectedOptions(
                        isLoading = false
                    )
                }
            }
            // Runs the default handling after any submission, which pops the back stack or
            // finishes the activity.
            super.onBackPressed()
        }
    }

    /**
     * Replaces the default back so system back goes through the same tag checks rather than
     * popping directly.
     */
    override fun onBackPressed() {
        handleBackPress()
    }
}
