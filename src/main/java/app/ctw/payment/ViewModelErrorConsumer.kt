package app.ctw.payment

import app.util.EventHolder
import io.reactivex.functions.Consumer

/**
 * Any value it receives is turned into an error event on successResponse; the value itself is
 * ignored.
 */
class ViewModelErrorConsumer<T>(private val viewModel: WhatsAppViewModel): Consumer<T> {
    override fun accept(t: T) {
        viewModel.successResponse.postValue(EventHolder.error(null))
    }
}
