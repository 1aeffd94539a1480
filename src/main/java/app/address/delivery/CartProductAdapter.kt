/*
 * Shows cart products in a RecyclerView, one per row, each with an image, name, total, quantity
 * and an optional variant line. Each item's width is derived from the parent's width, measured
 * when a holder is created.
 */
package app.address.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UxCamTracker
import app.inventory.widgets.toggleVisibility
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.ixneto.cart.CartItem
import kotlinx.android.synthetic.main.layout_cart_new_address_footer_product_item.view.*

class CartProductAdapter(private val products: List<CartItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var parentWidth = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        parentWidth = parent.measuredWidth
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_cart_new_address_footer_product_item, parent, false)
        return CartProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CartProductViewHolder
        val params = viewHolder.itemView.layoutParams

        params.height = params.height
        // A parent wider than 600 px gives items two thirds of its width, so 900 gives 600.
        // Otherwise the item takes the full width, so 480 gives 480.
        params.width = when {
            parentWidth > 600 -> (parentWidth / 1.5).toInt()
            else -> parentWidth / 1
        }

        viewHolder.itemView.layoutParams = params

        val item = products[position]

        Glide.with(viewHolder.itemView.context)
            .load(item.thumbnailUrl)
            .into(viewHolder.itemView.product_image)

        viewHolder.itemView.product_name.text = item.productNameWithoutCode

        viewHolder.itemView.product_total_amount.text =
            "Product Total: " + viewHolder.itemView.context.getString(R.string.amount_with_rupee_str, item.customerPrice.toLong().toString())
        viewHolder.itemView.product_quantity.text =
            "Qty: " + item.productQuantity.toInt()

        // The variant line is hidden when its description is blank.
        viewHolder.itemView.product_variant.toggleVisibility(!item.productVariantDescription.isBlank())
        viewHolder.itemView.product_variant.text = item.productVariantDescription
        // Passes the total amount view to UxCamTracker.occludeSensitiveViews.
        UxCamTracker.occludeSensitiveViews(viewHolder.itemView.product_total_amount)
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
