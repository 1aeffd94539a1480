/*
 * Shared runnable that dispatches Unit on the cart screen's refreshEvent.
 */
package app.cart.adapter

import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

object ReportEventRunnable : Runnable {
    override fun run() {
        CartDetailActivity.refreshEvent.dispatch(Unit)
    }
}
