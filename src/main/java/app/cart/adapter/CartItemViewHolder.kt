/*
 * Binds one cart row and turns taps on its quantity, variant and remove controls into dialogs,
 * callbacks and analytics events. Each control gets an ActionClickListener that carries an action
 * code. Opening a quantity or variant picker stores the dialog on the holder and passes the holder
 * to a ProductVariantAdapter through bindCart. When a choice comes back through onQuantityChanged
 * or onVariantSelected, the holder forwards it to cartChangeCallBack and then closes the matching
 * dialog. cartItem and cartChangeCallBack must be assigned before any tap, because every click
 * path reads them.
 */
package app.cart.adapter

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.productDetails.ProductDetailsActivity
import com.ixneto.cart.CartItem
import app.factory.logAnalyticsEvent
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.bottomsheet_product_variant.view.*
import kotlinx.android.synthetic.main.item_cart.*
import kotlinx.android.synthetic.main.quantity_dialog.*
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class CartItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), CartChangeCallback,
    LayoutContainer {

    /**
     * Must be assigned before any control is tapped. Every click path and analytics call reads it,
     * and reading it unset throws.
     */
    lateinit var cartItem: CartItem

    /** Looks a row view up by id (the adapter binds rows through this). */
    fun findCachedViewById(id: Int) = containerView.findViewById<View>(id)
    /**
     * Receives the refresh, quantity and variant events that this holder relays, and the removal
     * report from the REMOVE path.
     */
    lateinit var cartChangeCallBack: CartChangeCallback
    /**
     * Index preselected in the quantity picker. It is copied into the adapter's
     * selectedQuantityIndex each time the dialog opens.
     */
    var selectedPosition: Int = 0
    /**
     * Index preselected in the variant picker. It is copied into the adapter's
     * selectedVariantIndex each time the sheet opens.
     */
    var variantIndex: Int = 0
    /**
     * Quantity dialog, created anew on each QUANTITY tap and dismissed once a quantity is chosen.
     */
    private lateinit var dialog: Dialog
    /**
     * Passed to ProductDetailsActivity as the source screen when product details are opened.
     */
    var sourceScreen: String = "CartActivity"

    /**
     * Listeners are attached once per holder. The synthetic view lookups resolve against
     * containerView through LayoutContainer.
     */
    init {
        quantityLayout.setOnClickListener(ActionClickListener(QUANTITY, this))
        variantLayout.setOnClickListener(ActionClickListener(VARIANT, this))
        removeProduct.setOnClickListener(ActionClickListener(REMOVE, this))
    }

    /**
     * Variant bottom sheet, rebuilt on every VARIANT tap, so onVariantSelected dismisses the most
     * recent one.
     */
    private lateinit var dialogVariant: BottomSheetDialog

    override fun onRefresh() {
        cartChangeCallBack.onRefresh()
    }

    fun getResourceColor(@ColorRes color: Int) = ContextCompat.getColor(itemView.context, color)

    /**
     * Groups digits with US separators, so 1234.5 becomes "1,234.5". The default number format
     * keeps at most three fraction digits.
     */
    fun formatPrice(decimal: BigDecimal): String = NumberFormat.getNumberInstance(Locale.US)
        .format(decimal)

    /**
     * Forwards the chosen quantity before dismissing the dialog, so the cart callback gets the
     * change from the row that opened it.
     */
    override fun onQuantityChanged(quantity: Int, cartItem: CartItem, position: Int) {

        if (dialog != null) {
            cartChangeCallBack.onQuantityChanged(quantity, cartItem, position)
            dialog.dismiss()
        }

    }

    /**
     * Removal is reported to cartChangeCallBack directly by the REMOVE click path, so this holder
     * does nothing here.
     */
    override fun onItemSelectionChanged(cartItem: CartItem, selected: Boolean) {

    }

    /**
     * Same relay as for quantity, but for the variant bottom sheet.
     */
    override fun onVariantSelected(cartItem: CartItem, variantId: Long, position: Int) {
        if (dialogVariant != null) {
            cartChangeCallBack.onVariantSelected(cartItem, variantId, position)
            dialogVariant.dismiss()
        }
    }

    /**
     * One listener per control. action is one of the companion's QUANTITY, VARIANT or REMOVE
     * codes, and any other value makes onClick do nothing.
     */
    class ActionClickListener(val action: Int, private val holder: CartItemViewHolder) : View.OnClickListener {

        override fun onClick(view: View?) {
            when (action) {
                // Passes true as the selection flag exactly when the tag is 0, then logs the tap
                // under the matching analytics event.
                REMOVE -> {
                    // A tag of 0 on the remove icon marks an out-of-stock item
                    holder.cartChangeCallBack.onItemSelectionChanged(holder.cartItem, holder.imageRemove.tag == 0)

                    if (holder.imageRemove.tag == 0) {
                        trackOutOfStockEvent(holder, "DELETE BUTTON", getCartItem(holder).productId)
                    } else {
                        trackActionEvent(holder, "DELETE BUTTON", getCartItem(holder).productId)
                    }

                }

                VARIANT -> {
                    holder.dialogVariant = BottomSheetDialog(holder.itemView.context, R.style.AppTheme_BottomSheet_RoundCorner)
                    val view = LayoutInflater.from(holder.itemView.context)
                        .inflate(R.layout.bottomsheet_product_variant, null)
                    val adapter = ProductVariantAdapter()
                    // The index is set before bindCart, which receives the holder as its callback
                    // and true to mark variant mode.
                    adapter.selectedVariantIndex = holder.variantIndex

                    adapter.bindCart(holder, holder.cartItem, true)
                    // The order button of the shared layout is hidden when the sheet opens from
                    // the cart.
                    view.order_now.visibility = View.GONE
                    view.variant_recycler_view.adapter = adapter
                    holder.dialogVariant.setContentView(view)
                    // A back press does not close the sheet, but a tap outside it does.
                    holder.dialogVariant.setCancelable(false)
                    holder.dialogVariant.setCanceledOnTouchOutside(true)
                    holder.dialogVariant.show()

                    if (holder.imageRemove.tag == 0) {
                        trackOutOfStockEvent(holder, "VARIANT DROPDOWN", getCartItem(holder).productId)
                    } else {
                        trackActionEvent(holder, "VARIANT DROPDOWN", getCartItem(holder).productId)
                    }

                }

                QUANTITY -> {
                    // Built from the quantity text's context, with no title, and cancelable by a
                    // back press.
                    holder.dialog = Dialog(holder.quantityText.context)
                    holder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    holder.dialog.setCancelable(true)
                    holder.dialog.setContentView(R.layout.quantity_dialog)
                    val adapter = ProductVariantAdapter()
                    // Unlike the variant path, the adapter is attached first, then given its index
                    // and bound with false to mark quantity mode.
                    holder.dialog.variant_recycler_view.adapter = adapter
                    adapter.selectedQuantityIndex = holder.selectedPosition
                    adapter.bindCart(holder, holder.cartItem, false)
                    holder.dialog.show()

                    if (holder.imageRemove.tag == 0) {
                        trackOutOfStockEvent(holder, "QUANTITY DROPDOWN", getCartItem(holder).productId)
                    } else {
                        trackActionEvent(holder, "QUANTITY DROPDOWN", getCartItem(holder).productId)
                    }

                }
            }
        }


    }

    companion object {

        /**
         * Action codes carried by ActionClickListener.
         */
        const val QUANTITY = 0
        const val VARIANT = 1
        const val REMOVE = 2

        /**
         * Opens product details with the row's context and sourceScreen.
         */
        fun openProductDetails(itemViewHolder: CartItemViewHolder, productId: Long, productName: String) {
            itemViewHolder.itemView.context.startActivity(
                    ProductDetailsActivity.createIntent(
                            itemViewHolder.itemView.context,
                            productId,
                            productName,
                            itemViewHolder.sourceScreen
                    )
            )
        }

        private fun getCartItem(itemViewHolder: CartItemViewHolder) = itemViewHolder.cartItem

        /**
         * Sends USER_PERFORMED_ACTION both through AnalyticsTracker and through logAnalyticsEvent.
         * Any Exception is reported instead of thrown, so a tracking failure does not interrupt
         * the click handling.
         */
        fun trackActionEvent(itemViewHolder: CartItemViewHolder, actionName: String, productId: Long) {
            val context = itemViewHolder.itemView.context
            val properties = hashMapOf<String, Any>(
                "ACTION_NAME" to actionName,
                "ACTION_TYPE" to "CLICK",
                "PRODUCT_ID" to productId
            )
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.sendEvent("USER_PERFORMED_ACTION",
                        tracker.buildEventProperties(properties), true)

                // The event name goes as one JSON object and the properties as a second.
                val sampleEventOne = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                logAnalyticsEvent(context, Gson().toJson(sampleEventOne), Gson().toJson(properties))

            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }
        }

        /**
         * Same as trackActionEvent, with an extra PRODUCT property set to OUT OF STOCK.
         */
        private fun trackOutOfStockEvent(itemViewHolder: CartItemViewHolder, actionName: String, productId: Long) {
            val context = itemViewHolder.itemView.context
            val properties = hashMapOf<String, Any>(
                "ACTION_NAME" to actionName,
                "ACTION_TYPE" to "CLICK",
                "PRODUCT" to "OUT OF STOCK",
                "PRODUCT_ID" to productId
            )
            try {
                val tracker = AnalyticsTracker.getInstance(context)
                tracker.sendEvent("USER_PERFORMED_ACTION",
                        tracker.buildEventProperties(properties), true)

                val sampleEventOne = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                logAnalyticsEvent(context, Gson().toJson(sampleEventOne), Gson().toJson(properties))

            } catch (e: Exception) {
                AnalyticsErrorReporter.reportException(e)
            }
        }

    }


}
