/*
 * Turns a list of cart entries into RecyclerView rows and picks one row layout and one holder
 * class for the whole list from the isNewUser flag. onBindViewHolder casts each entry to CartItem
 * and gives the holder the shared callback, selectedPosition and variantIndex. It then fills the
 * price, shipping, total, stock, variant, credit and coupon views, and makes taps on the image or
 * name open ProductDetailsActivity. The adapter's mutable fields are read only at bind time, so
 * callers set them before rows are bound or re-bound. Stock state comes from three flags built
 * from availableQuantity, productQuantity and the variant list, and those flags choose the
 * background, tint, strikethrough and out-of-stock banner.
 */
package app.cart.adapter

import android.content.Intent
import android.content.res.ColorStateList
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.analytics.UxCamTracker
import app.factory.plus
import app.factory.bold
import app.factory.foregroundColor
import app.factory.strike
import app.inventory.widgets.hideGroupViews
import app.inventory.widgets.toggleVisibility
import app.util.AppUtils
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.cart.CartAdpaterItemsImpl
import com.ixneto.cart.CartItem
import java.math.BigDecimal

/**
 * The callback is not used by the adapter itself; it is handed to each holder on every bind, so
 * every row reports through the same object.
 */
class CartAdapter(val cartChangeCallBack: CartChangeCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every element is cast to CartItem when it is bound, so an element of any other
     * CartAdpaterItemsImpl type throws ClassCastException at bind time rather than when it is
     * added.
     */
    var cartItems: ArrayList<CartAdpaterItemsImpl> = ArrayList()
    /**
     * Applies to every row at once, because getItemViewType ignores position; changing it affects
     * existing rows only after RecyclerView is told to refresh and asks for view types again.
     */
    var isNewUser = false
    /**
     * Shown as the coupon label in the discount row: wrapped in parentheses for CartItemViewHolder
     * rows and shown bare for CartViewHolder rows.
     */
    var couponApplied = ""

    /**
     * Copied into each holder on every bind together with variantIndex, so all rows get the same
     * value rather than one per row.
     */
    var selectedPosition = 0
    var variantIndex = 0

    /**
     * The row count follows cartItems exactly; an empty list shows no rows and never reaches
     * onBindViewHolder.
     */
    override fun getItemCount(): Int {
        return cartItems.size
    }

    /**
     * The layout resource id doubles as the view type, which lets onCreateViewHolder inflate
     * viewType directly without a lookup table.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isNewUser) R.layout.item_new_user_product_cart else R.layout.item_product_cart
    }

    /**
     * The holder class is chosen from isNewUser again, not from viewType, so the layout and the
     * holder match only while isNewUser stays the same between the two calls.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(viewType, parent, false)
        return if (isNewUser) CartViewHolder(view) else CartItemViewHolder(view)
    }

    /**
     * Dispatches on the holder's runtime class; a holder of any other class falls through the when
     * and is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CartItemViewHolder -> {
                // Both holder branches repeat the same setup: the cast, the four shared fields and
                // the Glide load of thumbnailUrl into productImage.
                val cartItem = cartItems[position] as CartItem
                holder.cartChangeCallBack = cartChangeCallBack
                holder.cartItem = cartItem
                holder.selectedPosition = selectedPosition
                holder.variantIndex = variantIndex

                // The image view is looked up again for into(), so the load target is the same
                // productImage view.
                val productImage = holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView
                Glide.with(productImage.context).load(cartItem.thumbnailUrl)
                    .into(holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView)

                (holder.findCachedViewById(R.id.productName) as TextView).text = cartItem.productName

                (holder.findCachedViewById(R.id.productPrice) as TextView).text =
                    "₹${holder.formatPrice(cartItem.localProductPrice)}"

                // The shipping line shows charge plus discount, e.g. charge 50 and discount 0 give
                // "₹50" with the coupon row hidden; compareTo is used because BigDecimal.equals
                // also compares scale, so 0.00 would not equal ZERO.
                val shippingTotal = cartItem.shippingCharge + cartItem.shippingDiscount
                when {
                    shippingTotal.compareTo(BigDecimal.ZERO) == 0 -> {
                        (holder.findCachedViewById(R.id.productShippingPrice) as TextView).text =
                            holder.itemView.context.getString(R.string.CHECKOUTFLOW_free)
                        (holder.findCachedViewById(R.id.productShippingCouponLayout) as LinearLayout).visibility = View.GONE
                    }

                    else -> {
                        (holder.findCachedViewById(R.id.productShippingPrice) as TextView).text =
                            "₹${holder.formatPrice(shippingTotal)}"
                        // The shipping-coupon row appears only when the discount itself is
                        // non-zero, and its text shows the discount amount with a leading minus.
                        if (cartItem.shippingDiscount.compareTo(BigDecimal.ZERO) == 0) {
                            (holder.findCachedViewById(R.id.productShippingCouponLayout) as LinearLayout).visibility = View.GONE
                        } else {
                            (holder.findCachedViewById(R.id.productShippingCouponLayout) as LinearLayout).visibility = View.VISIBLE
                            (holder.findCachedViewById(R.id.productShippingCoupon) as TextView).text =
                                "- ₹${holder.formatPrice(cartItem.shippingDiscount)}"
                        }
                    }
                }

                cartItem.localProductTotal = cartItem.localProductTotal

                (holder.findCachedViewById(R.id.productTotalPrice) as TextView).text =
                    "₹${holder.formatPrice(cartItem.localProductTotal)}"

                // check for OOS
                val variantsOOStatusLogic = cartItem.availableQuantity.toInt() == 0
                // intValueExact throws ArithmeticException if productQuantity has a non-zero
                // fraction or does not fit in an Int. For example, quantity 3 with 2 available
                // sets this flag.
                val itemOOSTatusLogic = cartItem.productQuantity.intValueExact() > cartItem.availableQuantity.toInt()
                // The !! throws NullPointerException when the variant list is null; an empty list
                // sums to 0, so isAnyVariantInStock becomes false and the row is treated as fully
                // out of stock.
                val sumOfQuantities = cartItem.productVariantBriefList!!.sumOf { it.productVariantQuantity.toInt() }

                // check for any item of variant is in stock
                val isAnyVariantInStock = sumOfQuantities != 0

                // A row counts as in stock only when its chosen stock is non-zero, the ordered
                // quantity fits in it, and some variant has stock; any other mix gives the pink
                // border and out-of-stock label.
                if (!variantsOOStatusLogic && !itemOOSTatusLogic && isAnyVariantInStock) {
                    (holder.findCachedViewById(R.id.llMain) as LinearLayout).setBackgroundResource(R.color.white)
                    (holder.findCachedViewById(R.id.textOutOfStock) as CustomTextView).visibility = View.GONE
                    // Both branches set the background, label, tint and tag because holders are
                    // reused, so a row that was out of stock would otherwise keep its coral tint.
                    // A null tint list clears the tint, and the tag records the state as 1 for in
                    // stock and 0 otherwise.
                    ImageViewCompat.setImageTintList(holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView, null)
                    (holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView).tag = 1
                } else {
                    (holder.findCachedViewById(R.id.llMain) as LinearLayout).setBackgroundResource(R.drawable.rectangle_bg_pink_border)
                    (holder.findCachedViewById(R.id.textOutOfStock) as CustomTextView).visibility = View.VISIBLE
                    // A single-color ColorStateList gives the remove icon the same coral tint in
                    // every state.
                    ImageViewCompat.setImageTintList(
                        holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView,
                        ColorStateList.valueOf(holder.getResourceColor(R.color.coral_pink))
                    )
                    (holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView).tag = 0
                }
                // && binds tighter than ||, so this reads (!variantsOOS && itemOOS) ||
                // !anyVariantInStock. With 0 available and quantity 1 the first part is false, so
                // the quantity is struck through only if every variant is at 0.
                if (!variantsOOStatusLogic && itemOOSTatusLogic || !isAnyVariantInStock) {
                    (holder.findCachedViewById(R.id.quantityText) as TextView).text =
                        SpannableStringBuilder("Qty : ").plus(
                            cartItem.productQuantity.toString().bold().strike()
                                .foregroundColor(holder.getResourceColor(R.color.coral_pink))
                        )
                } else {
                    (holder.findCachedViewById(R.id.quantityText) as TextView).text =
                        SpannableStringBuilder("Qty : ").plus(cartItem.productQuantity.toString().bold())
                }

                (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).visibility = View.VISIBLE
                // The variant row appears only when more than one variant exists; with one variant
                // the row is hidden even when that variant is out of stock.
                if (cartItem.productVariantBriefList!!.size > 1) {
                    (holder.findCachedViewById(R.id.variantLayout) as LinearLayout).visibility = View.VISIBLE
                    // A selected variant with 0 available is struck through in coral pink.
                    if (variantsOOStatusLogic) {
                        (holder.findCachedViewById(R.id.variantText) as TextView).text =
                            SpannableStringBuilder("Variant : ").plus(
                                cartItem.productVariantDescription.bold().strike()
                                    .foregroundColor(holder.getResourceColor(R.color.coral_pink))
                            )
                        // The quantity row is hidden only when another variant still has stock; if
                        // no variant has stock, the quantity row stays visible.
                        if (isAnyVariantInStock) {
                            // Size is OOS but quantity is present
                            (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).visibility = View.GONE
                        }

                    } else {
                        (holder.findCachedViewById(R.id.variantText) as TextView).text =
                            SpannableStringBuilder("Variant : ").plus(cartItem.productVariantDescription.bold())
                        (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).visibility = View.VISIBLE
                    }

                } else {
                    (holder.findCachedViewById(R.id.variantLayout) as LinearLayout).visibility = View.GONE
                }

                when {

                    // The when takes the first matching branch, so "no variant in stock" wins over
                    // "selected variant empty", which wins over "quantity above stock". Exactly
                    // one of the three banners is shown, and the quantity row is disabled only in
                    // this first case.
                    !isAnyVariantInStock -> {
                        (holder.findCachedViewById(R.id.llItemOOS) as LinearLayout).visibility = View.VISIBLE
                        (holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).isEnabled = false
                    }
                    // This branch is reached when the chosen stock is 0 but some other variant
                    // still has stock.
                    variantsOOStatusLogic -> {
                        (holder.findCachedViewById(R.id.llItemOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout).visibility = View.VISIBLE
                        (holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).isEnabled = true
                    }
                    // This branch is reached only when available is above 0 and below the ordered
                    // quantity, e.g. 5 ordered with 2 available shows quantity_left formatted with
                    // 2.
                    itemOOSTatusLogic -> {
                        (holder.findCachedViewById(R.id.llItemOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout).visibility = View.VISIBLE
                        (holder.findCachedViewById(R.id.textSizeOOS) as CustomTextView).text =
                            holder.itemView.context.getString(R.string.quantity_left, cartItem.availableQuantity.toInt())

                        // This reads the variant row visibility set earlier in this same bind, so
                        // the variant block must run before this when. The left margin is 25 dp
                        // when the variant row is hidden and 170 dp when it is shown.
                        if ((holder.findCachedViewById(R.id.variantLayout) as LinearLayout).visibility == View.GONE) {
                            // The margin is written into the existing layout params object and no
                            // new params are set.
                            val params = (holder.findCachedViewById(R.id.imageSizeOOS) as AppCompatImageView).layoutParams as ViewGroup.MarginLayoutParams
                            // AppUtils.dpToPx converts the dp value for this row's context, so the
                            // pixel margin follows screen density.
                            params.leftMargin = AppUtils.dpToPx(holder.itemView.context, 25)
                        } else {
                            val params = (holder.findCachedViewById(R.id.imageSizeOOS) as AppCompatImageView).layoutParams as ViewGroup.MarginLayoutParams
                            params.leftMargin = AppUtils.dpToPx(holder.itemView.context, 170)
                        }
                        (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).isEnabled = true
                    }
                    else -> {
                        (holder.findCachedViewById(R.id.llItemOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout).visibility = View.GONE
                        (holder.findCachedViewById(R.id.quantityLayout) as LinearLayout).isEnabled = true
                    }
                }
                // Item credits Applied Layout :
                if (!cartItem.showCreditAppliedLayout) {
                    (holder.findCachedViewById(R.id.creditsLayout) as LinearLayout).visibility = View.GONE
                } else {
                    (holder.findCachedViewById(R.id.creditsLayout) as LinearLayout).visibility = View.VISIBLE
                    (holder.findCachedViewById(R.id.creditsDiscount) as TextView).text = "- ₹${cartItem.creditsApplied}"
                }
                //item coupon Discount Layout
                if (cartItem.couponDiscountPrice.compareTo(BigDecimal.ZERO) == 0) {
                    (holder.findCachedViewById(R.id.couponDiscountLayout) as LinearLayout).visibility = View.GONE
                } else {
                    (holder.findCachedViewById(R.id.couponDiscountLayout) as LinearLayout).visibility = View.VISIBLE
                    (holder.findCachedViewById(R.id.couponDiscountPrice) as TextView).text =
                        "- ₹${holder.formatPrice(cartItem.couponDiscountPrice)}"
                    (holder.findCachedViewById(R.id.couponDiscountText) as TextView).text =
                        SpannableStringBuilder("Coupon Discount ").plus(
                            "($couponApplied)".bold().foregroundColor(holder.getResourceColor(R.color.green))
                        )

                }
                (holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView).setOnClickListener {
                    // The listener captures this bind's cartItem, so the next bind of the holder
                    // replaces it. The item's own isNewUser flag, not the adapter's, decides
                    // whether a tap does anything.
                    if (!cartItem.isNewUser) {
                        // The product details screen is opened from the row's own context and is
                        // given the product id, SKU id and the cart card source in its extras.
                        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
                        // productId is sent as the catalogue id extra, and skuId is sent
                        // separately below.
                        intent.putExtra(Constants.EXTRA_CATALOGUE_ID, cartItem.productId)
                        intent.putExtra(Constants.FROM_SHOP, true)
                        intent.putExtra(Constants.FROM_OTHER_SOURCE, CartProductDetail)
                        intent.putExtra(O1Constants.PRODUCT_CARD_SOURCE, O1Constants.CART_PRODUCT_CARD)
                        intent.putExtra(Constants.EXTRA_SKU_Id, cartItem.skuId)
                        // startActivity runs from the item view's context, which is the context
                        // the row was inflated with.
                        holder.itemView.context.startActivity(intent)
                    }
                }
                (holder.findCachedViewById(R.id.productName) as TextView).setOnClickListener {
                    // This sends the same extras as the image listener in a different order;
                    // Intent extras are keyed by name, so the order has no effect.
                    if (!cartItem.isNewUser) {
                        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
                        intent.putExtra(Constants.EXTRA_CATALOGUE_ID, cartItem.productId)
                        intent.putExtra(Constants.FROM_SHOP, true)
                        intent.putExtra(O1Constants.PRODUCT_CARD_SOURCE, O1Constants.CART_PRODUCT_CARD)
                        intent.putExtra(Constants.FROM_OTHER_SOURCE, CartProductDetail)
                        intent.putExtra(Constants.EXTRA_SKU_Id, cartItem.skuId)
                        holder.itemView.context.startActivity(intent)
                    }
                }

                // All money-related views of this layout are passed to
                // UxCamTracker.occludeSensitiveViews on every bind.
                UxCamTracker.occludeSensitiveViews(
                    holder.findCachedViewById(R.id.productPrice) as TextView,
                    holder.findCachedViewById(R.id.creditsLayout) as LinearLayout,
                    holder.findCachedViewById(R.id.productShippingPrice) as TextView,
                    holder.findCachedViewById(R.id.productShippingCoupon) as TextView,
                    holder.findCachedViewById(R.id.creditsDiscount) as TextView,
                    holder.findCachedViewById(R.id.couponDiscountPrice) as TextView,
                    holder.findCachedViewById(R.id.productTotalPrice) as TextView
                )
            }

            is CartViewHolder -> {
                // This branch mirrors the first one for the new-user layout, using CustomTextView
                // views, getColorCompat and the visibility helpers.
                val cartItem = cartItems[position] as CartItem
                holder.cartChangeCallBack = cartChangeCallBack
                holder.cartItem = cartItem
                holder.selectedPosition = selectedPosition
                holder.variantIndex = variantIndex

                // As in the other branch, productImage is looked up twice and Glide loads
                // thumbnailUrl into it.
                val productImage = holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView
                Glide.with(productImage.context).load(cartItem.thumbnailUrl)
                    .into(holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView)

                // The name and code are written only when non-null; a null value leaves whatever
                // text the view already had.
                cartItem.productNameWithoutCode?.let {
                    (holder.findCachedViewById(R.id.productName) as CustomTextView).text = it
                }

                // productCode goes into its own view here, while the other layout shows only
                // productName.
                cartItem.productCode?.let { productCode ->
                    (holder.findCachedViewById(R.id.productCode) as CustomTextView).text = productCode
                }

                (holder.findCachedViewById(R.id.productPrice) as CustomTextView).text =
                    "₹${holder.formatPrice(cartItem.localProductPrice)}"

                // Only the raw shipping charge is shown here, e.g. 0 or 0.00 shows the free
                // string. This layout adds no shipping discount and has no shipping-coupon row.
                val shippingCharge = cartItem.shippingCharge
                when {
                    shippingCharge.compareTo(BigDecimal.ZERO) == 0 -> {
                        (holder.findCachedViewById(R.id.productShippingPrice) as CustomTextView).text =
                            holder.itemView.context.getString(R.string.CHECKOUTFLOW_free)
                    }

                    else -> (holder.findCachedViewById(R.id.productShippingPrice) as CustomTextView).text =
                        "₹${holder.formatPrice(shippingCharge)}"
                }

                cartItem.localProductTotal = cartItem.localProductTotal

                (holder.findCachedViewById(R.id.productTotalPrice) as CustomTextView).text =
                    "₹${holder.formatPrice(cartItem.localProductTotal)}"

                // check for OOS
                val variantsOOStatusLogic = cartItem.availableQuantity.toInt() == 0
                // The three stock flags are computed exactly as in the first branch, with the same
                // intValueExact and !! failure cases.
                val itemOOSTatusLogic = cartItem.productQuantity.intValueExact() > cartItem.availableQuantity.toInt()
                // An empty variant list again sums to 0 and marks the whole row out of stock.
                val sumOfQuantities = cartItem.productVariantBriefList!!.sumOf { it.productVariantQuantity.toInt() }

                // check for any item of variant is in stock
                val isAnyVariantInStock = sumOfQuantities != 0

                // This applies the same in-stock rule as the first branch: all three conditions
                // must hold for the white background and tag 1.
                if (!variantsOOStatusLogic && !itemOOSTatusLogic && isAnyVariantInStock) {
                    (holder.findCachedViewById(R.id.llMain) as LinearLayout).setBackgroundResource(R.color.white)
                    (holder.findCachedViewById(R.id.textOutOfStock) as CustomTextView).visibility = View.GONE
                    // The tint is cleared here because holders are reused, as in the first branch.
                    ImageViewCompat.setImageTintList(holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView, null)
                    (holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView).tag = 1
                } else {
                    (holder.findCachedViewById(R.id.llMain) as LinearLayout).setBackgroundResource(R.drawable.rectangle_bg_pink_border)
                    (holder.findCachedViewById(R.id.textOutOfStock) as CustomTextView).visibility = View.VISIBLE
                    // The coral tint here comes from holder.getColorCompat instead of
                    // getResourceColor.
                    ImageViewCompat.setImageTintList(
                        holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView,
                        ColorStateList.valueOf(holder.getColorCompat(R.color.coral_pink))
                    )
                    (holder.findCachedViewById(R.id.imageRemove) as AppCompatImageView).tag = 0
                }

                // The quantity is struck through under the same rule as the first branch:
                // (!variantsOOS && itemOOS) || no variant in stock.
                if (!variantsOOStatusLogic && itemOOSTatusLogic || !isAnyVariantInStock) {
                    (holder.findCachedViewById(R.id.quantityText) as CustomTextView).text =
                        SpannableStringBuilder("Qty : ").plus(
                            cartItem.productQuantity.toString().bold().strike()
                                .foregroundColor(holder.getColorCompat(R.color.coral_pink))
                        )
                } else {
                    (holder.findCachedViewById(R.id.quantityText) as CustomTextView).text =
                        SpannableStringBuilder("Qty : ").plus(cartItem.productQuantity.toString().bold())
                }
                (holder.findCachedViewById(R.id.quantityText) as CustomTextView).visibility = View.VISIBLE
                // In this layout the variant text view is hidden directly, and it carries no
                // "Variant : " prefix.
                if (cartItem.productVariantBriefList!!.size > 1) {
                    (holder.findCachedViewById(R.id.variantText) as CustomTextView).visibility = View.VISIBLE
                    // The variant description is struck through and colored coral pink when the
                    // chosen stock is 0.
                    if (variantsOOStatusLogic) {
                        (holder.findCachedViewById(R.id.variantText) as CustomTextView).text =
                            cartItem.productVariantDescription.bold().strike()
                                .foregroundColor(holder.getColorCompat(R.color.coral_pink))

                        // The quantity text is hidden only while some other variant still has
                        // stock.
                        if (isAnyVariantInStock) {
                            // Size is OOS but quantity is present
                            (holder.findCachedViewById(R.id.quantityText) as CustomTextView).visibility = View.GONE
                        }

                    } else {
                        (holder.findCachedViewById(R.id.variantText) as CustomTextView).text =
                            cartItem.productVariantDescription.bold()
                        (holder.findCachedViewById(R.id.quantityText) as CustomTextView).visibility = View.VISIBLE
                    }


                } else {
                    (holder.findCachedViewById(R.id.variantText) as CustomTextView).visibility = View.GONE
                }

                when {

                    // The banners are chosen with the same priority as the first branch; the two
                    // unused banners are passed to itemView.hideGroupViews and the chosen one is
                    // made visible.
                    !isAnyVariantInStock -> {
                        (holder.findCachedViewById(R.id.llItemOOS) as LinearLayout).visibility = View.VISIBLE
                        holder.itemView.hideGroupViews(
                            holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout,
                            holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout
                        )
                        (holder.findCachedViewById(R.id.quantityText) as CustomTextView).isEnabled = false
                    }
                    // This branch is reached when the chosen stock is 0 while another variant has
                    // stock.
                    variantsOOStatusLogic -> {
                        (holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout).visibility = View.VISIBLE
                        holder.itemView.hideGroupViews(
                            holder.findCachedViewById(R.id.llItemOOS) as LinearLayout,
                            holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout
                        )
                        (holder.findCachedViewById(R.id.quantityText) as CustomTextView).isEnabled = true
                    }
                    // This branch is reached when 0 < available < ordered quantity; quantity_left
                    // shows the available count.
                    itemOOSTatusLogic -> {
                        holder.itemView.hideGroupViews(
                            holder.findCachedViewById(R.id.llItemOOS) as LinearLayout,
                            holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout
                        )
                        (holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout).visibility = View.VISIBLE
                        (holder.findCachedViewById(R.id.textSizeOOS) as CustomTextView).text =
                            holder.itemView.context.getString(R.string.quantity_left, cartItem.availableQuantity.toInt())

                        // This depends on variantText visibility set earlier in this bind,
                        // choosing a 25 dp left margin when it is hidden and 170 dp otherwise.
                        if ((holder.findCachedViewById(R.id.variantText) as CustomTextView).visibility == View.GONE) {
                            val params = (holder.findCachedViewById(R.id.imageSizeOOS) as AppCompatImageView).layoutParams as ViewGroup.MarginLayoutParams
                            params.leftMargin = AppUtils.dpToPx(holder.itemView.context, 25)
                        } else {
                            val params = (holder.findCachedViewById(R.id.imageSizeOOS) as AppCompatImageView).layoutParams as ViewGroup.MarginLayoutParams
                            params.leftMargin = AppUtils.dpToPx(holder.itemView.context, 170)
                        }
                        (holder.findCachedViewById(R.id.quantityText) as CustomTextView).isEnabled = true
                    }
                    else -> {
                        // In the in-stock case all three banners go to hideGroupViews and the
                        // quantity text stays enabled.
                        holder.itemView.hideGroupViews(
                            holder.findCachedViewById(R.id.llItemOOS) as LinearLayout,
                            holder.findCachedViewById(R.id.llVariantOOS) as LinearLayout,
                            holder.findCachedViewById(R.id.llSizeOOS) as LinearLayout
                        )
                        (holder.findCachedViewById(R.id.quantityText) as CustomTextView).isEnabled = true
                    }
                }


                //Item Credits Applied Logic-
                (holder.findCachedViewById(R.id.creditsLayout) as LinearLayout).toggleVisibility(cartItem.showCreditAppliedLayout)
                // The credits row visibility is passed to toggleVisibility, while the amount text
                // is written only when the row is meant to show.
                if (cartItem.showCreditAppliedLayout) {
                    (holder.findCachedViewById(R.id.creditsDiscount) as CustomTextView).text = "- ₹${cartItem.creditsApplied}"
                }
                //item coupon Discount Layout
                (holder.findCachedViewById(R.id.couponDiscountLayout) as LinearLayout)
                    .toggleVisibility(cartItem.couponDiscountPrice.compareTo(BigDecimal.ZERO) != 0)
                // The zero check uses compareTo, as above, so a discount of 0.00 also counts as no
                // discount.
                if (cartItem.couponDiscountPrice.compareTo(BigDecimal.ZERO) != 0) {
                    (holder.findCachedViewById(R.id.couponDiscountPrice) as CustomTextView).text =
                        "- ₹${holder.formatPrice(cartItem.couponDiscountPrice)}"
                    (holder.findCachedViewById(R.id.couponDiscountText) as CustomTextView).text =
                        SpannableStringBuilder("Discount ").plus(
                            couponApplied.bold().foregroundColor(holder.getColorCompat(R.color.algae_green_three))
                        )

                }

                (holder.findCachedViewById(R.id.productImage) as CustomAppCompatImageView).setOnClickListener {
                    // Tapping the image does nothing for items whose isNewUser is true, even
                    // though this layout is chosen by the adapter's flag.
                    if (!cartItem.isNewUser) {
                        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
                        intent.putExtra(Constants.EXTRA_CATALOGUE_ID, cartItem.productId)
                        intent.putExtra(Constants.FROM_SHOP, true)
                        intent.putExtra(O1Constants.PRODUCT_CARD_SOURCE, O1Constants.CART_PRODUCT_CARD)
                        intent.putExtra(Constants.FROM_OTHER_SOURCE, CartProductDetail)
                        intent.putExtra(Constants.EXTRA_SKU_Id, cartItem.skuId)
                        holder.itemView.context.startActivity(intent)
                    }
                }
                (holder.findCachedViewById(R.id.productName) as CustomTextView).setOnClickListener {
                    if (!cartItem.isNewUser) {
                        // These are the same extras as the image listener; extra order has no
                        // effect.
                        val intent = Intent(holder.itemView.context, ProductDetailsActivity::class.java)
                        intent.putExtra(Constants.EXTRA_CATALOGUE_ID, cartItem.productId)
                        intent.putExtra(Constants.FROM_SHOP, true)
                        intent.putExtra(Constants.FROM_OTHER_SOURCE, CartProductDetail)
                        intent.putExtra(O1Constants.PRODUCT_CARD_SOURCE, O1Constants.CART_PRODUCT_CARD)
                        intent.putExtra(Constants.EXTRA_SKU_Id, cartItem.skuId)
                        holder.itemView.context.startActivity(intent)

                    }
                }

                (holder.findCachedViewById(R.id.productMargin) as CustomFontEditText)
                    .setText(cartItem.customerPrice.toLong().toString())
                // The text was just set from customerPrice.toLong(), so a fractional price such as
                // 249.75 becomes "249". That same whole-number string is read back and passed to
                // updateCustomerPrice.
                val productMargin: AppCompatEditText = holder.findCachedViewById(R.id.productMargin) as CustomFontEditText
                holder.updateCustomerPrice(productMargin.text.toString())

                // The margin, MRP and earnings views are passed to
                // UxCamTracker.occludeSensitiveViews along with the price views.
                UxCamTracker.occludeSensitiveViews(
                    holder.findCachedViewById(R.id.productMargin) as CustomFontEditText,
                    holder.findCachedViewById(R.id.creditsDiscount) as CustomTextView,
                    holder.findCachedViewById(R.id.couponDiscountPrice) as CustomTextView,
                    holder.findCachedViewById(R.id.productPrice) as CustomTextView,
                    holder.findCachedViewById(R.id.productShippingPrice) as CustomTextView,
                    holder.findCachedViewById(R.id.couponDiscountPrice) as CustomTextView,
                    holder.findCachedViewById(R.id.creditsDiscount) as CustomTextView,
                    holder.findCachedViewById(R.id.productTotalPrice) as CustomTextView,
                    holder.findCachedViewById(R.id.marginYouEarn) as CustomTextView,
                    holder.findCachedViewById(R.id.mrpText) as CustomTextView
                )

                // bindingAdapterPosition is compared with the last index, so only the final row
                // has its divider set to GONE here.
                if (holder.bindingAdapterPosition == itemCount - 1)
                    holder.itemView.findViewById<View>(R.id.new_item_product_divider).visibility = View.GONE
            }
        }
    }
}
