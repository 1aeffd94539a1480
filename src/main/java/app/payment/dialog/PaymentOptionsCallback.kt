/*
 * Notifies a listener which PaymentOption the user has picked.
 */
package app.payment.dialog

interface PaymentOptionsCallback {
    fun onPaymentOptionSelected(paymentOption: PaymentOption)
}
