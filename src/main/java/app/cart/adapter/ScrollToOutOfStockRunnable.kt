package app.cart.adapter

import androidx.core.widget.NestedScrollView
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity

class ScrollToOutOfStockRunnable(private val activity: CartDetailActivity) : Runnable {

    override fun run() {

        // Target Y is the recycler's own offset plus the child's offset inside it, giving a
        // position in the scroll view.
        val itemPos1Y = activity.cartDetailRecyclerView.y
        // getChildAt indexes attached children, so the first out-of-stock index is treated as a child index.
        val itemPos1View = activity.cartDetailRecyclerView.getChildAt(activity.firstOutOfStockIndex)
        val itemPos1TopPX = itemPos1Y + itemPos1View.y
        activity.findViewById<NestedScrollView>(R.id.root_scroll_view).smoothScrollTo(0, itemPos1TopPX.toInt())
    }
}
