/*
 * Shows a product's variants as a single-choice radio list and reports each new choice. Each row's
 * holder sends radio clicks back to onItemClick. That method moves selectedPosition, refreshes the
 * old and new rows, and calls onProductVariantSelected. onBindViewHolder then works out each row's
 * checked state and out-of-stock styling from selectedPosition.
 */
package app.catalog.feed2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.factory.notifyItemsChanged
import app.factory.plus
import app.factory.foregroundColor
import app.factory.italic
import app.ui.snackbar.ItemClickListener
import com.o1.dash101.R
import com.ixneto.catalogProducts.ProductVariant
import com.ixneto.catalogProducts.ProductVariantResponse
import app.factory.plusSpannable

class ProductVariantAdapter(
  private val productVariantResponse: ProductVariantResponse
): RecyclerView.Adapter<ProductVariantViewHolder>(), ItemClickListener<ProductVariant> {

  /**
   * Starts at 0, so the first variant is checked before any click.
   */
  private var selectedPosition: Int = 0
  private var productVariants = productVariantResponse.productVariants!!
  /**
   * Must be assigned before the first row click, or the call in onItemClick throws.
   */
  lateinit var onProductVariantSelected: (ProductVariant, ProductVariantResponse) -> Unit

  override fun onItemClick(item: ProductVariant, position: Int) {
    // A click on the row that is already checked is ignored and fires no callback.
    if (selectedPosition != position) {
      val oldPosition = selectedPosition
      selectedPosition = position
      notifyItemsChanged(oldPosition, position)
      onProductVariantSelected(item, productVariantResponse)
    }
  }

  override fun getItemCount(): Int = productVariants.size

  override fun onBindViewHolder(holder: ProductVariantViewHolder, position: Int) {
    val variant = productVariants[position]
    val selectedVariant = selectedPosition
    holder.apply {
      productVariant = variant
      // This is set before the text because the out-of-stock label's colour reads isChecked.
      radioButton.isChecked = (adapterPosition == selectedVariant)
      // A null quantity is not equal to 0, so it takes the plain branch. For example, quantity 0
      // gives a grey description and dash, then italic out-of-stock text that is scarlet only when
      // checked.
      radioButton.text = when (variant.productVariantQuantity?.toInt() == 0) {
        true -> (variant.productVariantDescription!! + " — ").foregroundColor(
            getColor(R.color.warm_grey_3)
        ) plusSpannable itemView.context.getString(R.string.OOS_outOfStock).italic().foregroundColor(
            getColor(if (radioButton.isChecked) R.color.scarlet else R.color.warm_grey_3)
        )
        false -> variant.productVariantDescription!!.foregroundColor(
            getColor(R.color.text_dark_grey)
        )
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVariantViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_variant, parent, false)
    return ProductVariantViewHolder(view, this)
  }
}
