/*
 * Turns a list into an Observable that emits each element in list order and then completes.
 */
package app.ui.logogenerator

import io.reactivex.Observable

internal object ListFlattener : io.reactivex.functions.Function<List<Any>, Observable<Any>> {
    override fun apply(list: List<Any>): Observable<Any> {
        return Observable.fromIterable(list)
    }
}
