/*
 * Binds one cart row and reacts to its controls. Taps on the quantity, variant, remove and
 * price-info views open a dialog or forward to the cart callback, and each edit of the margin
 * field checks the typed customer price against the item's totals. The holder is itself a
 * CartChangeCallback, so the dialog adapters it builds call back into it; it passes quantity and
 * variant choices on to cartChangeCallBack and then dismisses the open dialog. cartItem and
 * cartChangeCallBack must be assigned before any listener fires. A tag of 0 on imageRemove marks
 * the item as out of stock and decides which analytics event is sent.
 */
package app.cart.adapter

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.ixneto.cart.CartItem
import app.factory.logAnalyticsEvent
import app.factory.toHtml
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.bottomsheet_product_variant.view.*
import kotlinx.android.synthetic.main.item_cart.view.*
import java.math.BigDecimal
import java.math.BigDecimal.ZERO
import java.text.NumberFormat
import java.util.Locale

class CartViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), CartChangeCallback, LayoutContainer {
    /**
     * The row's item, read by every listener and written through customerPrice; it must be
     * assigned before the text watcher or any click can run.
     */
    lateinit var cartItem: CartItem

    /** Looks a row view up by id (the adapter binds rows through this). */
    fun findCachedViewById(id: Int) = containerView.findViewById<View>(id)
    /**
     * Receives refreshes, quantity and variant changes and removals; the holder forwards to it
     * rather than acting on the cart itself.
     */
    lateinit var cartChangeCallBack: CartChangeCallback
    /**
     * Quantity index handed to the quantity dialog's adapter as the preselected entry.
     */
    var selectedPosition = 0
    /**
     * Variant index handed to the variant sheet's adapter as the preselected entry.
     */
    var variantIndex = 0
    /**
     * Replaced on every quantity tap and kept so onQuantityChanged can dismiss the dialog that is
     * open.
     */
    lateinit var dialog: Dialog
    /**
     * Replaced on every variant tap and kept so onVariantSelected can dismiss the sheet that is
     * open.
     */
    lateinit var dialogVariant: BottomSheetDialog
    /**
     * Passed as the source argument when openProductDetails builds its intent.
     */
    var sourceActivity = "CartActivity"
    /**
     * The setter copies each value into cartItem.customerPrice, so the two stay equal whenever a
     * valid number is parsed.
     */
    private var customerPrice = ZERO
        set(value) {
            field = value
            cartItem.customerPrice = value
        }

    /**
     * Each click listener gets an action code from 0 to 3, which CartItemClickListener.onClick
     * matches. The watcher reruns updateCustomerPrice after every change to the text, whether
     * typed or set by code.
     */
    init {
        containerView.quantityText.setOnClickListener(CartItemClickListener(0, this))
        containerView.variantText.setOnClickListener(CartItemClickListener(1, this))
        containerView.removeProduct.setOnClickListener(CartItemClickListener(2, this))
        containerView.customPriceLabel.setOnClickListener(CartItemClickListener(3, this))
        containerView.productMargin.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCustomerPrice(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Groups digits with US separators, so 1234.5 becomes "1,234.5".
     */
    fun formatPrice(price: BigDecimal) = NumberFormat.getNumberInstance(Locale.US).format(price)

    fun updateCustomerPrice(
        cpString: String
    ) {
        var cp: BigDecimal
        // Empty or non-numeric text gives null and takes the reset branch at the bottom.
        val parsedCp = cpString.toBigDecimalOrNull()
        if (parsedCp != null) {
            cp = parsedCp
            customerPrice = (cp)

            // A price below localProductTotal only shows a warning and leaves the margin
            // unchanged; with a total of 500, typing 450 shows "Price to be more than or equal to
            // ₹500".
            if (customerPrice < cartItem.localProductTotal) {
                containerView.mrpText.visibility = View.VISIBLE
                containerView.mrpText.text = StringBuilder().append("Price to be more than or equal to ₹")
                    .append(formatPrice(cartItem.localProductTotal)).toString()
            } else {

                // The upper cap is mrp × quantity + shipping + COD. If mrp is null the chain
                // yields null and no cap applies. For mrp 300, quantity 2, shipping 40 and COD 20
                // the cap is 660, so typing 700 shows the maximum-price message.
                val productTotal = cartItem.mrp?.multiply(cartItem.productQuantity)
                val productTotalWithShip = productTotal?.add(cartItem.shippingCharge)
                val productTotalWithShipCod = productTotalWithShip?.add(cartItem.codCharge)
                if (productTotalWithShipCod != null && productTotalWithShipCod.toInt() > 0 &&
                    customerPrice > productTotalWithShipCod
                ) {
                    containerView.mrpText.visibility = View.VISIBLE
                    containerView.mrpText.text = StringBuilder().append("MRP product hence max. allowable price is ₹")
                        .append(formatPrice(productTotalWithShipCod)).toString()
                } else {
                    // The margin is price minus localProductTotal, so 600 against 500 shows
                    // "₹100". toLong drops any fraction, so a margin of 100.75 also shows ₹100.
                    val margin = customerPrice.subtract(cartItem.localProductTotal)
                    this.cartItem.localProductMargin = (margin)
                    containerView.marginYouEarn.text = StringBuilder().append("₹")
                        .append(margin.toLong())
                        .toString()

                    containerView.mrpText.visibility = View.GONE
                }
            }
        } else {
            // This branch writes cartItem.customerPrice directly instead of going through the
            // property, so the private field keeps the last valid value.
            containerView.marginYouEarn.text = "₹0"
            this.cartItem.localProductMargin = ZERO
            this.cartItem.customerPrice = ZERO
            containerView.mrpText.visibility = View.GONE
        }


        // Runs after every branch, so the cart refreshes even while a warning is showing.
        cartChangeCallBack.onRefresh()
    }

    /**
     * The JVM name keeps this function from clashing with the getter generated for the cartItem
     * property.
     */
    @JvmName("currentCartItem")
    fun getCartItem(): CartItem {
        return cartItem
    }

    override fun onRefresh() {
        cartChangeCallBack.onRefresh()
    }

    fun getColorCompat(@ColorRes colorId: Int) =
        ContextCompat.getColor(itemView.context, colorId)

    /**
     * The holder is typed Any and cast to CartViewHolder in every branch that uses it.
     */
    private class CartItemClickListener(private val action: Int, private val holder: Any) :
        View.OnClickListener {

        // 0: quantity picker, 1: variant picker, 2: remove button, 3: custom price info
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    (holder as CartViewHolder).let {
                        // Builds a new dialog on each tap and stores it in the holder so the
                        // callback can close it later. The adapter gets the holder as its callback
                        // and false as its flag, while the variant sheet passes true.
                        it.dialog = Dialog(it.containerView.quantityText.context)
                        it.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        it.dialog.setCancelable(true)
                        it.dialog.setContentView(R.layout.quantity_dialog)
                        val adapter = ProductVariantAdapter()
                        val recyclerView = it.dialog.findViewById(R.id.variant_recycler_view) as RecyclerView
                        recyclerView.adapter = adapter
                        adapter.selectedQuantityIndex = it.selectedPosition
                        adapter.bindCart(it, it.getCartItem(), false)
                        it.dialog.show()

                        // A tag of 0 sends the out-of-stock event; any other tag sends the normal
                        // product event.
                        if (it.containerView.imageRemove.tag == 0) {
                            it.trackOutOfStockAction("QUANTITY DROPDOWN", it.getCartItem().productId)
                        } else {
                            it.trackProductAction("QUANTITY DROPDOWN", it.getCartItem().productId)
                        }

                    }

                }

                1 -> {
                    (holder as CartViewHolder).let {
                        // The sheet is inflated fresh on every tap. Its order_now view is hidden,
                        // so only the variant list is shown.
                        it.dialogVariant = BottomSheetDialog(it.itemView.context, R.style.AppTheme_BottomSheet_RoundCorner)
                        val productVariantView = LayoutInflater.from(it.itemView.context)
                            .inflate(R.layout.bottomsheet_product_variant, null)

                        val adapter = ProductVariantAdapter()
                        adapter.selectedVariantIndex = it.variantIndex
                        adapter.bindCart(it, it.getCartItem(), true)

                        productVariantView.order_now.visibility = View.GONE
                        val recyclerView = productVariantView.variant_recycler_view
                        recyclerView.adapter = adapter
                        it.dialogVariant.setContentView(productVariantView)
                        it.dialogVariant.setCancelable(false)
                        it.dialogVariant.setCanceledOnTouchOutside(true)
                        it.dialogVariant.show()

                        if (it.containerView.imageRemove.tag == 0) {
                            it.trackOutOfStockAction("VARIANT DROPDOWN", it.getCartItem().productId)
                        } else {
                            it.trackProductAction("VARIANT DROPDOWN", it.getCartItem().productId)
                        }
                    }
                }

                // The second argument tells the callback whether the removed item is out of stock.
                // The holder's own onItemSelectionChanged does nothing, so removal is left to
                // cartChangeCallBack.
                2 -> (holder as CartViewHolder).let {
                    it.cartChangeCallBack.onItemSelectionChanged(
                        it.cartItem,
                        it.containerView.imageRemove.tag == 0
                    )

                    if (it.containerView.imageRemove.tag == 0) {
                        it.trackOutOfStockAction("DELETE BUTTON", it.getCartItem().productId)
                    } else {
                        it.trackProductAction("DELETE BUTTON", it.getCartItem().productId)
                    }

                }

                // Only shows the custom-price explanation; it does not touch the cart item.
                3 -> (holder as CartViewHolder).let {
                    AlertDialog
                        .Builder(v.context, R.style.AppTheme_Alert_Info)
                        .setTitle(R.string.cart_custom_payment_dialog_title)
                        .setMessage(
                            v.context.getString(
                                R.string.cart_custom_payment_dialog_content
                            ).toHtml()
                        )
                        .setPositiveButton(android.R.string.ok, DismissDialogListener)
                        .show()
                }
            }
        }
    }

    /**
     * Forwards the choice to the cart first, then closes the quantity dialog opened by action 0.
     */
    override fun onQuantityChanged(position: Int, item: CartItem, newValue: Int) {
        if (dialog != null) {
            cartChangeCallBack.onQuantityChanged(position, item, newValue)
            dialog.dismiss()
        }
    }

    /**
     * Forwards the chosen variant to the cart, then closes the sheet opened by action 1.
     */
    override fun onVariantSelected(item: CartItem, variantId: Long, position: Int) {
        if (dialogVariant != null) {
            cartChangeCallBack.onVariantSelected(item, variantId, position)
            dialogVariant.dismiss()
        }

    }

    /**
     * Left empty because the remove click calls cartChangeCallBack directly.
     */
    override fun onItemSelectionChanged(item: CartItem, isOutOfStock: Boolean) {
    }

    /**
     * Sends USER_PERFORMED_ACTION to the tracker and also logs it as JSON. Any exception goes to
     * AnalyticsErrorReporter, so a tracking failure does not end the click handling.
     */
    private fun trackProductAction(actionName: String, productID: Long) {
        val context = itemView.context
        val data = hashMapOf(
            Pair("ACTION_NAME", actionName),
            Pair("ACTION_TYPE", "CLICK"),
            Pair("PRODUCT_ID", productID)
        )
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            val properties = analyticsTracker.buildEventProperties(data)
            analyticsTracker.sendEvent("USER_PERFORMED_ACTION", properties, true)
            val eventInfo = hashMapOf<String, Any>("eventName" to "USER_PERFORMED_ACTION")
            context.apply {
                logAnalyticsEvent(
                    this,
                    Gson().toJson(eventInfo),
                    Gson().toJson(data)
                )
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Matches trackProductAction except for the extra PRODUCT entry marking the item as out of
     * stock.
     */
    private fun trackOutOfStockAction(actionName: String, productID: Long) {
        val context = itemView.context
        val data = hashMapOf(
            Pair("ACTION_NAME", actionName),
            Pair("ACTION_TYPE", "CLICK"),
            Pair("PRODUCT", "OUT OF STOCK"),
            Pair("PRODUCT_ID", productID)
        )
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            val properties = analyticsTracker.buildEventProperties(data)
            analyticsTracker.sendEvent("USER_PERFORMED_ACTION", properties, true)
            val eventInfo = hashMapOf<String, Any>("eventName" to "USER_PERFORMED_ACTION")
            context.apply {
                logAnalyticsEvent(
                    this,
                    Gson().toJson(eventInfo),
                    Gson().toJson(data)
                )
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Starts the details screen and passes sourceActivity so the screen receives where it was
     * opened from.
     */
    fun openProductDetails(productId: Long, productName: String) {
        itemView.context.startActivity(
            ProductDetailsActivity.createIntent(itemView.context, productId, productName, sourceActivity)
        )
    }
}
