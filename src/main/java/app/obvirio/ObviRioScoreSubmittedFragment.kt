/*
 * Shows the thank-you screen after the reasons are submitted: on view setup it schedules the tick
 * animation, logs a page view and makes the add-products text open the inventory screen.
 * TickAnimationRunnable runs 320 ms later and checks that the fragment is still usable before
 * touching views. Clicking the text starts the inventory activity and finishes the current one.
 */
package app.obvirio

import android.os.Handler
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.activity.StoreInventoryManagementActivity
import com.o1.shop.ui.view.CustomTextView
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import android.util.Log

class ObviRioScoreSubmittedFragment : BaseViewModelFragment<ObviRioScoreSubmittedViewModel>() {

    companion object {
        val TAG: String = ObviRioScoreReasonFragment::class.java.simpleName
    }

    /**
     * Same page-view event shape as the reason screen, with the thank-you sub-page name.
     */
    override fun trackScreen() {
        val eventProperties =
            hashMapOf<String, Any>(
                "PAGE_NAME" to "HAPPINESS_SCORE_PAGE",
                "SUB_PAGE_NAME" to "HAPPINESS_SCORE_THANK_YOU_PAGE"
            )
        eventProperties["SOURCE"] = "DASH101"
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.apply {
            val event =
                AnalyticsEvent("PAGE_VIEWED").apply {
                    setEventProperties(eventProperties)
                    forPlatforms(Platform.CLEVER_TAP)
                }
            trackEvent(event)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).apply {
            val factory =
                ViewModelFactory(ObviRioScoreSubmittedViewModel::class) {
                    return@ViewModelFactory ObviRioScoreSubmittedViewModel(
                        appComponent.schedulerProvider(),
                        appComponent.compositeDisposable(),
                        appComponent.networkHelper()
                    )
                }
            viewModel =
                ViewModelProvider(
                    fragmentModule.fragment,
                    factory
                )[ObviRioScoreSubmittedViewModel::class.java]
        }
    }

    override fun initViews(view: View) {
        // Handler() binds to the calling thread's looper, the main thread during view setup, so
        // the delayed runnable can touch views and make the tick visible.
        Handler().postDelayed(TickAnimationRunnable(this), 320L)
        trackScreen()
        requireView().findViewById<CustomTextView>(R.id.text_view_add_products)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    startActivity(
                        StoreInventoryManagementActivity.createLaunchIntent(
                            context,
                            0
                        )
                    )
                    // Finishing the host activity closes this score flow once the inventory screen
                    // is open; nothing is finished when the fragment has no activity.
                    activity?.finish()
                }
            })
    }

    override fun getLayoutId(): Int = R.layout.fragment_dash_happiness_score_submitted

}
