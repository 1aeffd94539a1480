/*
 * Lists the rows of a cart item's picker in one of two modes set by bindCart. In variant mode each
 * row is a product variant, shown as a radio row with stock labels. In quantity mode the rows run
 * from 1 up to the available stock, capped at 20. Clicks go to a CartChangeCallback through
 * VariantSelectClickListener or VariantIncreaseClickListener. bindCart must be called before any
 * row binds, because the lateinit item and callback are read there.
 */
package app.cart.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.factory.foregroundColor
import app.factory.italic
import app.factory.toSpannable
import app.factory.strike
import com.o1.dash101.R
import com.ixneto.cart.CartItem

class ProductVariantAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var cartItem: CartItem
    private lateinit var cartChangeCallback: CartChangeCallback
    private var itemCount = 0
    private var showVariants = false

    override fun getItemCount(): Int = itemCount

    fun bindCart(cartChangeCallBack: CartChangeCallback, cartItem: CartItem, showVariants: Boolean) {
        this.showVariants = showVariants
        cartChangeCallback = cartChangeCallBack
        this.cartItem = cartItem

        // Row count is the variant list size, or in quantity mode an availableQuantity of 35 gives
        // 20 rows and 7 gives 7. The variant list must be non-null in variant mode.
        itemCount = if (showVariants)
            cartItem.productVariantBriefList!!.size
        else
            if (cartItem.availableQuantity > 20)
                20
            else
                this.cartItem.availableQuantity.toInt()

        // A full rebind is needed because the mode and the count may both change.
        notifyDataSetChanged()
    }

    var selectedVariantIndex: Int = 0
    var selectedQuantityIndex: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_product_variant, parent, false)
        return ProductVariantHolder(itemView, itemCount)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductVariantHolder) {
            if (showVariants) {
                // Recomputed on each bind from the item's current variant; if no variant matches,
                // the previous index is kept.
                cartItem.productVariantBriefList!!.indices.firstOrNull {
                    cartItem.productVariantBriefList!![it].productVariantId == cartItem.productVariantId
                }?.let {
                    selectedVariantIndex = it
                }

                val cartItem = cartItem
                val callback = cartChangeCallback

                val selectedVariantIndex = selectedVariantIndex
                val productVariants = cartItem.productVariantBriefList!!
                // Zero stock shows struck-through text with " (Sold Out)" and disables the row so
                // taps don't fire its listener. Below 10, a stock of 4 for example adds an italic
                // coral " (Only 4 left)".
                if (productVariants[position].productVariantQuantity.toInt() == 0) {
                    holder.radioButton.text = productVariants[position].productVariantDescription!!.strike().append(" (Sold Out)")
                    holder.itemView.isEnabled = false
                    holder.radioButton.alpha = 0.5f
                } else {
                    val quantitySuffix = if (productVariants[position].productVariantQuantity.toInt() < 10) " (Only ${productVariants[position].productVariantQuantity.toInt()} left)".italic().foregroundColor(ContextCompat.getColor(holder.itemView.context, R.color.coral_pink)) else ""

                    holder.radioButton.text = productVariants[position].productVariantDescription!!.toSpannable().append(quantitySuffix)
                    holder.itemView.isEnabled = true
                    holder.radioButton.alpha = 1.0f
                }

                // Every bound row resets its checked state, so recycled holders don't keep a stale
                // check.
                holder.radioButton.isChecked = selectedVariantIndex == holder.adapterPosition

                holder.itemView.setOnClickListener(VariantSelectClickListener(holder, callback, cartItem, position))
            } else {
                val cartItem = cartItem
                val callback = cartChangeCallback

                // Quantity is 1-based while rows are 0-based: a productQuantity of 3 checks row
                // index 2, which is labelled "3".
                selectedQuantityIndex = cartItem.productQuantity.toInt() - 1
                val selectedQuantityIndex = selectedQuantityIndex

                holder.radioButton.text = "" + (position + 1)
                holder.radioButton.isChecked = selectedQuantityIndex == holder.adapterPosition

                holder.itemView.setOnClickListener(VariantIncreaseClickListener(holder, callback, position, cartItem))
            }
        }
    }
}
