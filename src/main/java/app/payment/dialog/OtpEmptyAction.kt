/*
 * Stateless singleton function value whose invoke does nothing.
 */
package app.payment.dialog

object OtpEmptyAction : () -> Unit {
    override fun invoke() {
        // Emtpty invoke
    }
}
