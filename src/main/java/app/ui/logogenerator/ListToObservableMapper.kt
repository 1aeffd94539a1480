/*
 * Emits each element of a list, typed as nullable, through an Observable in list order.
 */
package app.ui.logogenerator

import io.reactivex.Observable

internal object ListToObservableMapper : io.reactivex.functions.Function<List<Any?>, Observable<Any?>> {
    override fun apply(list: List<Any?>): Observable<Any?> {
        return Observable.fromIterable(list)
    }
}
