/*
 * Turns LiveData updates from the referral screen's view model into changes on the given fragment.
 * The integer index picks the behaviour: 0 treats each value as a loading flag, and 1 treats it as
 * the result of applying a referral code.
 */
package app.referral2

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import kotlinx.android.synthetic.main.fragment_referral_programme.*

class ReferralObserver<T: Any?> (
    private val index: Int,
    private val fragment: ReferralProgrammeFragment): Observer<T>{

    override fun onChanged(value: T) {
        // Only indexes 0 and 1 are handled, and any other index throws when the first value
        // arrives. Both branches cast the value to Boolean, so T must carry a Boolean.
        when (index){
            0 -> {
                //Loading Observer
                val isLoading = value as Boolean
                // GONE rather than INVISIBLE, so the progress layout takes no space once loading
                // ends.
                fragment.layoutReferralProgressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            1 -> {
                //apply referral code observer
                val isApplied = value as Boolean
                if (isApplied){

                    if (AppAnalyticsManager.instance == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }

                    AppAnalyticsManager.instance!!.trackEvent(
                        AnalyticsEvent("STORE_REFERRED").apply {
                            // The code reported here is the one the fragment stored in onApplyCode
                            // before it asked the view model to apply it.
                            eventProperties = hashMapOf(
                                "REFERRAL_SOURCE" to "REFERRAL_CODE",
                                "REFERRAL_CODE" to fragment.enteredReferralCode,
                                "REFEREE_STORE_ID" to fragment.viewModel.userId,
                                "PAGE_NAME" to "REFER_AND_GET_BENEFITS"
                            )
                            forPlatforms(Platform.CLEVER_TAP)
                        }
                    )

                    // Hiding the have-a-code prompt stops a second entry. The dialog then opens in
                    // result mode marked as valid.
                    fragment.updateReferCodeVisibility(true)
                    ReferralProgrammeFragment.showReferralAppliedDialog(fragment, isApplyMode = false, isReferralInvalid = false)
                }
                else {
                    ReferralProgrammeFragment.showReferralAppliedDialog(fragment, isApplyMode = false, isReferralInvalid = true)
                }
            }

            else -> throw NullPointerException()
        }
    }

}
