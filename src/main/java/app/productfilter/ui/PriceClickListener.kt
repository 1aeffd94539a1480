/*
 * Click handler for a price range row that copies the checkbox state into its filter and reports
 * it with the row position.
 */
package app.productfilter.ui

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.o1.dash101.R
import com.ixneto.productFilters.ProductPriceFilter

class PriceClickListener(
  private val holder: PriceRangeFilterHolder,
  private val filter: ProductPriceFilter
) :
  View.OnClickListener {
  override fun onClick(view: View) {
    val priceFilter = filter
    // The checkbox is looked up on each click; by then it already shows the toggled state.
    priceFilter.isSelected = holder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox_product_price_range_option).isChecked
    val viewHolder = holder
    viewHolder.listener.onItemClick(filter, viewHolder.bindingAdapterPosition)
  }
}
