/*
 * Records the tapped position as selected, reports that item to onItemSelected if one is set, then
 * redraws all rows so the earlier selection is cleared.
 */
package app.ctw.payment

import android.view.View

class ProductCategoryClickListener(private val adapter:ProductCategoryAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.selectedPosition = position
        adapter.onItemSelected?.invoke(adapter.getItem(position))
        adapter.notifyDataSetChanged()
    }
}
