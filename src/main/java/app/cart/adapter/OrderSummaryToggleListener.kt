/*
 * Expands or collapses the order summary on click, using the activity's isCartLoadPending flag as
 * the expanded state. The layout's visibility, the scroll position and the chevron icon all follow
 * that flag.
 */
package app.cart.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.inventory.widgets.getDrawable
import app.inventory.widgets.drawableEnd
import app.inventory.widgets.toggleVisibility
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.view.CustomTextView

class OrderSummaryToggleListener(private val toggleText: CustomTextView, private val activity: CartDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {

        // Flipped first so every later step reads the new state.
        activity.isCartLoadPending = !activity.isCartLoadPending

        activity.findViewById<LinearLayout>(R.id.order_summary_toggle_layout).toggleVisibility(activity.isCartLoadPending)

        (activity.findViewById<LinearLayout>(R.id.order_summary_toggle_layout).layoutParams as LinearLayout.LayoutParams).setMargins(24, 0, 0, 0)

        if (activity.isCartLoadPending) {
            // Posted so the full scroll runs after the newly shown summary has been laid out and
            // the scroll range includes it.
            activity.findViewById<NestedScrollView>(R.id.root_scroll_view).post {
                activity.findViewById<NestedScrollView>(R.id.root_scroll_view).fullScroll(View.FOCUS_DOWN)
            }
        }

        toggleText.drawableEnd = if (activity.isCartLoadPending) getDrawable(toggleText.context!!, R.drawable.ic_chevron_upt_blue) else getDrawable(toggleText.context!!, R.drawable.ic_chevron_downt_blue)
    }
}
