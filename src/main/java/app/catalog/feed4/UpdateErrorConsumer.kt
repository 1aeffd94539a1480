/*
 * Casts each value to Throwable and passes it to the owner's handleError.
 */
package app.catalog.feed4

import app.ui.base.BaseViewModel
import io.reactivex.functions.Consumer

class UpdateErrorConsumer<T>(private val owner: BaseViewModel):Consumer<T> {
    override fun accept(t: T) { owner.handleError(t as Throwable) }
}
