/*
 * Shows or hides the screen's loader and opens the cart screen, based on Boolean updates. The
 * constructor's type code picks the action: 0 switches the loader frame between visible and gone,
 * 1 opens the cart detail screen when the value is true, and any other code does nothing.
 */
package com.o1.shop.ui.garlaVo.suborderDetails

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class LoadingCartObserver(private val type: Int, private val context: Any) :
    Observer<Any?> {

    /**
     * The value is cast to Boolean, so a null or non-Boolean value throws for types 0 and 1. The
     * context must be a SupplySuborderDetailsMainActivity.
     */
    override fun onChanged(it: Any?) {
        when (type) {
            0 -> {
                if (it as Boolean) {
                    val fragmentDialog =
                        (context as SupplySuborderDetailsMainActivity).findViewById<FrameLayout>(R.id.loader)
                    fragmentDialog.visibility = View.VISIBLE
                } else {
                    val fragmentDialog =
                        (context as SupplySuborderDetailsMainActivity).findViewById<FrameLayout>(R.id.loader)
                    // GONE rather than INVISIBLE, so the hidden loader takes no layout space.
                    fragmentDialog.visibility = View.GONE

                }
            }
            1 -> {
                // A false value does nothing, so only a true value opens the cart.
                if (it as Boolean) {
                    (context as SupplySuborderDetailsMainActivity).apply {
                        startActivity(CartDetailActivity.createIntent(this))
                    }

                }
            }
            else -> {
            }
        }
    }
}
