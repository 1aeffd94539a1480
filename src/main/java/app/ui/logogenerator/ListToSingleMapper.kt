package app.ui.logogenerator

import io.reactivex.Observable
import io.reactivex.functions.Function

object ListToSingleMapper : Function <List<Any?>, Any> {
    override fun apply(t: List<Any?>): Any {
        // Wraps the list in an Observable, which goes out as a plain Any value.
        return Observable.fromIterable(t)
    }
}
