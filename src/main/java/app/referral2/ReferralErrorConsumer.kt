/*
 * Handles errors from loading referral details: it clears the loading flag, then passes the
 * Throwable to the view model's handleError.
 */
package app.referral2

import io.reactivex.functions.Consumer

class ReferralErrorConsumer<T>(val viewModel: ReferralViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        viewModel.run {
            isLoading.postValue(false)
            handleError(throwable)
        }
    }


}
