/*
 * Applies an invite-referral response: it resets the OTP referral flag to false and the onboarding
 * code to empty, saves the response's popup title, message and highlighted text to preferences,
 * then posts true to showWelcomeLive.
 */
package app.catalog.feed

import com.melvevia.client.remote.response.InviteReferralResponse
import io.reactivex.functions.Consumer

class InviteReferralConsumer(private val viewModel: PopularFeedViewModel) : Consumer<Any> {
    override fun accept(response: Any?) {
        response as InviteReferralResponse
        //Consumer for referral code
        viewModel.userRepository.setOtpReferralCodeData(
            false
        )
        viewModel.userRepository.setOnboardingReferralCode("")
        viewModel.userRepository.userPreferences.putString(
            "FIRST_POPUP_HIGHLIGHTEDTEXT_DESCRIPTION",
            response.highlightedTextInDescription
        )
        viewModel.userRepository.userPreferences.putString(
            "FIRST_POPUP_MESSAGE_DESCRIPTION",
            response.firstPopupMessageDescription
        )
        viewModel.userRepository.userPreferences.putString(
            "FIRST_POPUP_MESSAGE_TITLE",
            response.firstPopupMessageTitle
        )
        // Posted last, so observers reacting to true find all three popup texts already saved.
        viewModel.showWelcomeLive.postValue(true)
    }

}
