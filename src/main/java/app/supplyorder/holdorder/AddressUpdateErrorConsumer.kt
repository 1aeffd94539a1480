/*
 * Error handler for the re-attempt and pincode-check calls. It clears
 * addressUpdateLoadingLiveData, then passes the value, cast to Throwable, to handleError.
 */
package app.supplyorder.holdorder

import io.reactivex.functions.Consumer

class AddressUpdateErrorConsumer<T>(private val viewModel: HoldOrderViewModel) : Consumer<T> {

    override fun accept(value: T) {
        viewModel.addressUpdateLoadingLiveData.postValue(false)
        viewModel.handleError(value as Throwable)
    }
}
