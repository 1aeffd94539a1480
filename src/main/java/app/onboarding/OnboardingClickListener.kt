/*
 * Handles taps on the three onboarding choices, picked by a fixed click type: 0 for logistics, 1
 * for webstore and 2 for skip. Each branch first records the choice on the fragment and then asks
 * the view model to submit it. The fragment's solution observer reads that recorded value when the
 * response arrives to decide where to go. Each branch then sends one store-type analytics event to
 * CleverTap.
 */
package app.onboarding

import android.util.Log
import android.view.View
import androidx.core.content.edit
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform

class OnboardingClickListener(private val clickType: Int, private val fragment: OnboardingFlowFragment) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Any click type other than 0, 1 or 2 does nothing.
        when (clickType) {
            0 -> {
                // Only the logistics choice writes this stored flag; the webstore and skip
                // branches leave it as it was.
                fragment.viewModel.userRepository.userPreferences.preferences.edit {
                    putBoolean("LOGISTICS_SAAS_SOLUTION_SELECTED", true)
                }
                fragment.selectedStoreType = "logistics"
                fragment.viewModel.submitSolutionType("logistics")

                if(AppAnalyticsManager.getInstance() == null) {
                    Log.e("APP ANALYTICS MANAGER","Please initialize the AppAnalyticsManager in Application file")
                }
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                    "SAAS_STORE_TYPE_SELECTED", hashMapOf(
                        "STORE_TYPE" to "LOGISTICS"
                    )
                ).forPlatforms(Platform.CLEVER_TAP))
            }
            1 -> {
                fragment.selectedStoreType = "webstore"
                fragment.viewModel.submitSolutionType("webstore")

                if(AppAnalyticsManager.getInstance() == null) {
                    Log.e("APP ANALYTICS MANAGER","Please initialize the AppAnalyticsManager in Application file")
                }
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                    "SAAS_STORE_TYPE_SELECTED", hashMapOf(
                        "STORE_TYPE" to "WEBSTORE"
                    )
                ).forPlatforms(Platform.CLEVER_TAP))
            }
            2 -> {
                fragment.selectedStoreType = "none"
                // The skip choice is sent to the server as "none" but tracked in analytics as
                // "SKIP".
                fragment.viewModel.submitSolutionType("none")
                if(AppAnalyticsManager.getInstance() == null) {
                    Log.e("APP ANALYTICS MANAGER","Please initialize the AppAnalyticsManager in Application file")
                }
                AppAnalyticsManager.getInstance().trackEvent(AnalyticsEvent(
                    "SAAS_STORE_TYPE_SELECTED", hashMapOf(
                        "STORE_TYPE" to "SKIP"
                    )
                ).forPlatforms(Platform.CLEVER_TAP))
            }
        }

    }

}
