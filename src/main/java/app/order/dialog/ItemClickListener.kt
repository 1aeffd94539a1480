package app.order.dialog

import android.view.View

/**
 * Reports the clicked view, its item and its adapter position.
 */
interface ItemClickListener {
    fun onItemClicked(view: View, item: g.g.a.f.a.a.a, position: Int)
}
