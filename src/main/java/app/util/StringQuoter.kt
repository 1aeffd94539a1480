/*
 * Wraps a string in single quotes, e.g. abc becomes 'abc'; inner quotes are not escaped.
 */
package app.util

internal object StringQuoter : Function1<String, String> {
    override fun invoke(cat: String): String = "'$cat'"
}
