/*
 * Handles errors from applying a code: it clears the loading flag and posts false to isSuccess.
 */
package app.referral2

import io.reactivex.functions.Consumer

class ReferralFailureConsumer<T>(val viewModel: ReferralViewModel) : Consumer<Any> {
    override fun accept(t: Any) {
        val throwable = t as Throwable
        viewModel.run {
            isLoading.postValue(false)
            isSuccess.postValue(false)
        }
    }


}
