/*
 * Turns any emitted value into an error Resource with null data, posted to the view model's
 * successResponse.
 */
package app.ctw.payment

import app.ui.decor.Resource
import io.reactivex.functions.Consumer

class ViewModelErrorConsumer<T>(private val viewModel: WhatsAppViewModel): Consumer<T> {
    override fun accept(t: T) {
        viewModel.successResponse.postValue(Resource.error(null))
    }
}
