/*
 * Holds one variant row's radio button and forwards its clicks, with the current adapter position,
 * to the listener.
 */
package app.catalog.feed2

import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontRadioButton
import com.ixneto.catalogProducts.ProductVariant

class ProductVariantViewHolder(
  view: View,
  private val listener: ItemClickListener<ProductVariant>
): RecyclerView.ViewHolder(view) {
  /**
   * The click handler reads this, so the adapter must set it on bind before any click.
   */
  lateinit var productVariant: ProductVariant
  var radioButton: CustomFontRadioButton = view.findViewById(R.id.product_variant)

  init {
    radioButton.setOnClickListener { listener.onItemClick(productVariant, adapterPosition) }
  }

  fun getColor(@ColorRes colorResId: Int) = ContextCompat.getColor(itemView.context, colorResId)
}
