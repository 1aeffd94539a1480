/*
 * Callback for checking, unchecking or removing a credit coupon at a list position.
 */
package app.cart.adapter

import com.melvevia.client.remote.response.CreditCouponModel

interface CreditCouponCallback {
    fun onCreditCouponSelected(position: Int, isChecked: Boolean, coupon: CreditCouponModel)
    fun onCreditCouponRemoved(position: Int)
}
