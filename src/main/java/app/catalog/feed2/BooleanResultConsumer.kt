/*
 * Posts each emitted value, cast to Boolean, to the view model's addingToCart.
 */
package app.catalog.feed2

import io.reactivex.functions.Consumer

class BooleanResultConsumer<T>(private val viewModel : CatalogProductViewModel) : Consumer<T> {
    override fun accept(t: T) {
        viewModel.addingToCart.postValue(t as Boolean)
    }

}
