/*
 * Rx consumer passing each error to the owner's handleError; non-Throwable input fails the cast.
 */
package app.catalog.feed

import app.ui.base.BaseViewModel

class FragmentErrorConsumer<T> constructor(private val owner: BaseViewModel) :
    io.reactivex.functions.Consumer<T> {
    override fun accept(t: T) {
        owner.handleError(t as Throwable)
    }

}
