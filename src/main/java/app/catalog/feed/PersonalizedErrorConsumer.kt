/*
 * Rx consumer handing each received error to the owner's handleError for shared error handling.
 */
package app.catalog.feed

import app.ui.base.BaseViewModel

class PersonalizedErrorConsumer<T> constructor(private val owner: BaseViewModel) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        owner.handleError(t as Throwable)
    }

}
