/*
 * Screen where the seller chooses how to start: deliveries, an online store, or skip. initViews
 * logs a page view, resets a dashboard warning flag and binds each choice to a click listener. The
 * listener stores the choice in selectedStoreType and submits it. observeViewModel waits for the
 * view model's solution result and, on success, either swaps in the next onboarding fragment or
 * opens the store type screen and finishes this host.
 */
package app.onboarding

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.edit
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.setDash101OnboardingFlow
import app.ui.base.BaseViewModelFragment
import app.util.AppPreferences
import app.util.ShareHelper
import com.o1.dash101.R
import com.o1.shop.ui.storeType.StoreTypeActivity
import com.o1.shop.ui.view.CustomFontButton

class OnboardingFlowFragment : BaseViewModelFragment<OnboardingFlowViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_onboarding_flow
    }

    override fun onCleanup() {

    }

    /**
     * Empty until a choice is clicked, then "logistics", "webstore" or "none" as set by the click
     * listener; a success with any other value leaves the screen where it is.
     */
    var selectedStoreType: String = ""

    override fun initViews(view: View) {
        trackScreen()
        viewModel.userRepository.userPreferences.preferences.edit {
            putBoolean("DASHBOARD_WHITELISTED_WARNING_VIEW_CLOSED", false)
        }

        // Click types 0, 1 and 2 must match the branches in OnboardingClickListener.
        view.findViewById<CardView>(R.id.card_delivery).setOnClickListener(
            OnboardingClickListener(
                0,
                this
            )
        )
        view.findViewById<CardView>(R.id.card_setup_store).setOnClickListener(
            OnboardingClickListener(
                1,
                this
            )
        )
        view.findViewById<CustomFontButton>(R.id.button_skip).setOnClickListener(
            OnboardingClickListener(
                2,
                this
            )
        )
    }

    override fun trackScreen() {
        // trackScreen runs at the start of initViews, so a page view is sent every time the views
        // are set up.
        if(AppAnalyticsManager.getInstance() == null) {
            Log.e("APP ANALYTICS MANAGER","Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
            "PAGE_VIEWED", hashMapOf(
                "PAGE_NAME" to "SAAS_STORE_DETAILS"
            )
        ).forPlatforms(Platform.CLEVER_TAP))
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast requires the component passed in to be a ViewModelFactoryComponent; any other
        // type throws ClassCastException.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideOnBoardingViewModel()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Only successful results are acted on here; a failed submission goes to the view model's
        // handleError and never reaches this live data.
        viewModel.solutionLiveData.observe(this, Observer { res ->
            if (res.isSuccess) {
                if (selectedStoreType == "logistics") {
                    // The delivery choice stays inside this host: the onboarding fragment replaces
                    // this one in the container and goes on the back stack, so back returns to
                    // this screen.
                    AppPreferences.getInstance(context).putString2("ONBOARDING_TYPE_SELECTED", "DELIVER_AND_ORDER")
                    ShareHelper.replaceFragment(
                        this@OnboardingFlowFragment,
                        R.id.fragment_container,
                        OnboardingFragment(),
                        OnboardingFragment::class.java.simpleName,
                        BackStackTransaction
                    )

                    AppPreferences.getInstance(context).putString2("AB_ENTER_DASH101_ONBOARDING_PENDING_FLOW", "AB_ONBOARDING_SOLUTION")

                } else if (selectedStoreType == "webstore" || selectedStoreType == "none") {
                    // Webstore and skip share one path: both record ONLINE_STORE, open the store
                    // type screen, mark the onboarding flow as set and finish the host.
                    AppPreferences.getInstance(context).putString2("ONBOARDING_TYPE_SELECTED", "ONLINE_STORE")
                    activity!!.startActivity(
                        Intent(
                            activity!!,
                            StoreTypeActivity::class.java
                        )
                    )
                    setDash101OnboardingFlow(requireContext(), true)

                    // The host is finished only after the store type activity has been started.
                    finishHost()
                }
            }
        })
    }

}
