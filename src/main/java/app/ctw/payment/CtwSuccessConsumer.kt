/*
 * RxJava success callback for CtwPaymentViewModel that turns off loading, posts the
 * SuccessResponse as SUCCESS and resets the stored timer state.
 */
package app.ctw.payment

import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import com.ixneto.SuccessResponse
import io.reactivex.functions.Consumer

class CtwSuccessConsumer<T>(private val viewModel: CtwPaymentViewModel) : Consumer<T> {
    override fun accept(t: T) {
        val successResponse = t as SuccessResponse
        viewModel.loading.postValue(false)
        viewModel.successResult.postValue(Resource(Status.SUCCESS, successResponse))
        // Resets the count that OtpCountdownTimer sets to 1 at 30 seconds and to 2 on finish.
        viewModel.userRepository.setCtwPendingRequestTimerCount(0)
        viewModel.userRepository.setCtwTimerInProgress(false)
    }
}
