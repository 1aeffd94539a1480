/*
 * Shows the thank-you screen that follows a submitted review. initViews schedules
 * TickAnimationRunnable to reveal the tick after 320 ms. It also makes explore_catalog open the
 * main feed and finish the host activity, and it records the page view.
 */
package app.zalvora

import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import com.o1.shop.ui.mainFeed.MainFeedActivity
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ReminderFactory
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import app.util.AnalyticsErrorReporter.action
import app.util.AnalyticsErrorReporter.label
import app.util.AnalyticsErrorReporter.reportException
import kotlinx.android.synthetic.main.fragment_happiness_review_success.*

class HappinessThankYouFragment : BaseViewModelFragment<ThankYouViewModel>() {
    override fun getLayoutId() = R.layout.fragment_happiness_review_success
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            viewModel = ViewModelProvider(
                    fragmentModule.fragment,
                    ViewModelFactory(
                            ThankYouViewModel::class,
                            ReminderFactory(appComponent.schedulerProvider,appComponent.compositeDisposable,appComponent.networkErrorMapper))
            ).get(ThankYouViewModel::class.java)
        }

    }

    override fun initViews(view: View) {
        // Handler() binds to the looper of the calling thread. The runnable holds this fragment,
        // so it checks whether the fragment still has a context before touching the view.
        Handler().postDelayed(TickAnimationRunnable(this),320)
        explore_catalog.setOnClickListener {
            startActivity(MainFeedActivity.Intents.createRatingIntent(context!!,false))
            // Finishing the host activity means back from the feed does not return to the
            // happiness score flow.
            activity!!.finish()
        }
        trackScreen()
    }

    // When the review fragment tracked its view first, label still holds HAPPINESS_SCORE_REASON at
    // this point, and that value goes out with this page view.
    override fun trackScreen() {
        try {
            pageName = "HAPPINESS_SCORE_PAGE"
            subPageName = "HAPPINESS_SCORE_THANK_YOU_PAGE"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, label)
            action = pageName
            label = subPageName
        } catch (e: Exception) {
            reportException(e)
        }
    }

    // Adds nothing beyond the base class's teardown.
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
