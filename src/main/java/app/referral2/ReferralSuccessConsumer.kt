/*
 * Handles a successful code application: it clears the loading flag and posts true to isSuccess.
 * The cast only checks that the item is a SuccessResponse; none of its content is read.
 */
package app.referral2

import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class ReferralSuccessConsumer<T>(val viewModel: ReferralViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val response: SuccessResponse = t as SuccessResponse
        viewModel.run {
            isLoading.postValue(false)
            isSuccess.postValue(true)
        }
    }

}
