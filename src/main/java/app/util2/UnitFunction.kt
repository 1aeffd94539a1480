package app.util2

import e4.a.c0.e

/**
 * A function that maps any value to [Unit].
 */
object UnitFunction : e<Any?, Unit> {

    override fun apply(value: Any?) {
    }
}
