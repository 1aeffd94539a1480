/*
 * Keeps a cart item's customer price and margin in step with its row's price field. A watcher
 * added at construction passes each edit to onCustomerPriceChanged. That method parses the text
 * and stores it on the CartItem. It then checks the price against the item's total and an
 * MRP-based ceiling, shows either a warning or the new margin, and notifies the cart change
 * callback.
 */
package app.cart.customerprice

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontEditText
import com.ixneto.cart.CartItem
import kotlinx.android.extensions.LayoutContainer
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class CartPriceViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * The watcher reads cartItem and cartChangeCallBack, so bindData must run before any text
     * reaches the field.
     */
    init {
        val customerPriceEditText: CustomFontEditText = containerView.findViewById(R.id.customerPriceEditText)
        customerPriceEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                onCustomerPriceChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    lateinit var cartItem: CartItem
    lateinit var cartChangeCallBack: CartChangeCallBack
    /**
     * Last price that parsed; text that fails to parse leaves it as it was.
     */
    var customerPrice: BigDecimal = BigDecimal.ZERO

    /**
     * Binds a cart item: the callback and item are set before the price is put in the field,
     * because putting it there runs the watcher, which recomputes and shows the margin.
     */
    fun bindData(item: CartItem, callBack: CartChangeCallBack) {
        cartItem = item
        cartChangeCallBack = callBack
        customerPrice = item.customerPrice
        // A zero price shows as an empty field, which runs the empty-text branch and resets the
        // margin to zero.
        containerView.findViewById<CustomFontEditText>(R.id.customerPriceEditText)
            .setText(if (item.customerPrice.signum() == 0) "" else item.customerPrice.toPlainString())
    }

    /**
     * Groups digits in the US style, so 1040 shows as "1,040".
     */
    fun formatPrice(decimal: BigDecimal): String =
            NumberFormat.getNumberInstance(Locale.US).format(decimal)

    fun onCustomerPriceChanged(strPrice: String) {
        var localProductMargin : BigDecimal
        if (strPrice.isNotEmpty()) {
            // Text that is not a plain decimal, such as a lone "." or a value with grouping
            // commas, is ignored and leaves the last valid price in place.
            customerPrice = try {
                BigDecimal(strPrice)
            } catch (e: NumberFormatException) {
                return
            }
            cartItem.customerPrice = customerPrice

            // BigDecimal comparison goes by value, not scale, so 800.00 is not below 800. A price
            // below the total shows the warning and leaves the stored margin unchanged.
            if (customerPrice < cartItem.localProductTotal) {

                containerView.findViewById<TextView>(R.id.mrpText).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.mrpText).text = "Price to be more than or equal to ₹" + formatPrice(cartItem.localProductTotal)

            } else {
                // MRP times quantity plus shipping and COD charges, for example 500 × 2 + 40 + 0 =
                // 1040; it is null when mrp is null.
                val mrpCheckValue: BigDecimal? = cartItem.mrp?.multiply(cartItem.productQuantity)?.add(cartItem.shippingCharge)?.add(cartItem.codCharge)
                // toInt truncates, so a ceiling under 1 counts as none. With a 1040 ceiling, 1100
                // shows the warning and 1040 itself passes.
                if (mrpCheckValue != null && mrpCheckValue.toInt() > 0 && customerPrice > mrpCheckValue) {

                    containerView.findViewById<TextView>(R.id.mrpText).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.mrpText).text = "MRP product hence max. allowable price is ₹" + formatPrice(mrpCheckValue)
                } else {
                    localProductMargin = customerPrice - cartItem.localProductTotal

                    cartItem.localProductMargin = localProductMargin

                    // Price 1000 with total 800 gives margin 200; toLong drops any fraction, so
                    // 200.75 shows as ₹200.
                    containerView.findViewById<TextView>(R.id.productMarginPrice).text = "₹" + localProductMargin.toLong() //set margin to new value.
                    containerView.findViewById<TextView>(R.id.mrpText).visibility = View.GONE
                }
            }

        } else {
            // An empty field counts as a zero price with zero margin.
            containerView.findViewById<TextView>(R.id.productMarginPrice).text = "₹0"
            cartItem.localProductMargin = BigDecimal.ZERO
            cartItem.customerPrice = BigDecimal.ZERO
            cartChangeCallBack.onCartChanged()
            containerView.findViewById<TextView>(R.id.mrpText).visibility = View.GONE
        }
        // Reached after both branches of a parsed price and after the empty branch; unparsable
        // text returned earlier without notifying.
        cartChangeCallBack.onCartChanged()
    }

}
