/*
 * Reports a failed earnings fetch to the owner's handleError and returns null in place of a
 * response; non-Throwable input throws ClassCastException.
 */
package app.earnings.bank

import com.melvevia.client.remote.response.earnings.EarningsResponse
import io.reactivex.functions.Function

class ErrorMapper(
    private val owner: EarningsViewModel) : Function<Any, EarningsResponse?> {
    override fun apply(t: Any): EarningsResponse? {
        val e = t as Throwable
        owner.handleError(e)
        return null
    }
}
