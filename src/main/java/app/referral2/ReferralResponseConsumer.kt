/*
 * Handles a successful load of referral details: it casts the item to ReferralProgrammeResponse,
 * clears the loading flag and posts the response to observers. Any other type throws
 * ClassCastException.
 */
package app.referral2

import com.ixneto.referralProgramme.ReferralProgrammeResponse
import io.reactivex.functions.Consumer

class ReferralResponseConsumer<T>(val viewModel: ReferralViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val response = t as ReferralProgrammeResponse
        viewModel.run {
            isLoading.postValue(false)
            referralResponse.postValue(response)
        }
    }

}
