/*
 * Notified with position, model and view when a payment option is chosen.
 */
package app.cart.adapter

import com.o1.shop.ui.view.CustomTextView
import com.ixneto.cart.CartPaymentModel

interface PaymentOptionListener {

    fun onPaymentOptionSelected(position: Int, paymentModel: CartPaymentModel, view: CustomTextView)

}
