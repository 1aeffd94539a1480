package app.util2

import io.reactivex.functions.Function as e

/**
 * A function that maps any value to [Unit].
 */
object UnitFunction : e<Any?, Unit> {

    override fun apply(value: Any) {
    }
}
