/*
 * Shows payment options as single-choice radio rows in one of two layouts, picked by
 * isDiscountLayout. A tap on a row or its radio button stores the holder's position in
 * selectedPosition and rebinds the whole list. Each bind then styles its row as selected or not,
 * and for the selected row calls paymentOptionSelectListener with the option and its subtitle
 * view. Because the callback runs during binding, it fires again whenever the selected row is
 * rebound, not only on taps. isDiscountLayout must be set before the first holder is created, and
 * the listener before a selected row is bound.
 */
package app.cart.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.inventory.widgets.hideGroupViews
import app.inventory.widgets.show
import app.inventory.widgets.toggleVisibility
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.cart.CartPaymentModel
import java.math.BigDecimal
import java.util.ArrayList

class PaymentOptionAdapter(parentLifeCycle: Lifecycle, paymentOptionList: ArrayList<CartPaymentModel>) :
    BaseAdapter<CartPaymentModel, PaymentOptionHolder>(parentLifeCycle, paymentOptionList) {

    /**
     * -1 means nothing is selected: no row matches it, so the listener is not called.
     */
    var selectedPosition = -1
    lateinit var paymentOptionSelectListener: PaymentOptionListener

    var isDiscountLayout = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentOptionHolder {

        val paymentOptionHolder = PaymentOptionHolder(parent, isDiscountLayout)
        // The radio button id differs per layout, so the click wiring follows the same
        // isDiscountLayout value passed to the holder.
        if(isDiscountLayout){
            paymentOptionHolder.itemView.findViewById<CustomFontRadioButton>(R.id.payment_option_radio_button)
                .setOnClickListener {
                    selectedPosition = paymentOptionHolder.adapterPosition
                    // The full rebind is what clears the previous row's check and bold title.
                    notifyDataSetChanged()
                }
        }else {
            paymentOptionHolder.itemView.findViewById<CustomFontRadioButton>(R.id.rbPaymentOption)
                .setOnClickListener {
                    selectedPosition = paymentOptionHolder.adapterPosition
                    notifyDataSetChanged()
                }
        }
        paymentOptionHolder.itemView.setOnClickListener {
            selectedPosition = paymentOptionHolder.adapterPosition
            notifyDataSetChanged()
        }
        return paymentOptionHolder
    }

    override fun onBindViewHolder(holder: PaymentOptionHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val paymentOption = dataList[position]

        // discount layout
        if(isDiscountLayout){
            with(holder.itemView) {
                val discountTextView = findViewById<CustomTextView>(R.id.paymentOptionDiscount)
                val subTitle = AppUtils.getPaymentSubtitle(
                    discountTextView.context,
                    when (paymentOption.discount!!.setScale(0, BigDecimal.ROUND_DOWN)) {
                        BigDecimal.ZERO -> paymentOption.maxDiscount
                        else -> paymentOption.discount
                    },
                    paymentOption.maxDiscount,
                    isDiscountLayout
                )
                discountTextView.text = SpannableString(subTitle)
                // Cash on delivery hides the discount text, the subtitle and the three payment app
                // icons; every other mode shows them.
                discountTextView.toggleVisibility(paymentOption.mode != "cod")

                val subtitle = findViewById<CustomTextView>(R.id.payment_option_subtitle)
                subtitle.toggleVisibility(paymentOption.mode != "cod")

                val recommendedTag = findViewById<CustomTextView>(R.id.payment_option_recommended)
                // isDiscountLayout is true in this branch, so the recommended tag stays hidden.
                recommendedTag.toggleVisibility(!isDiscountLayout && paymentOption.mode == "onlinepayment")

                when (paymentOption.mode == "cod"){
                    true -> hideGroupViews(findViewById<AppCompatImageView>(R.id.google_pay_icon),
                            findViewById<AppCompatImageView>(R.id.phone_pe_icon),
                            findViewById<AppCompatImageView>(R.id.paytm_icon))
                    else -> listOf(findViewById<AppCompatImageView>(R.id.google_pay_icon),
                        findViewById<AppCompatImageView>(R.id.phone_pe_icon),
                            findViewById<AppCompatImageView>(R.id.paytm_icon)).forEach {
                            it.show()
                        }
                }

                when (selectedPosition == position) {
                    true -> {
                        paymentOptionSelectListener.onPaymentOptionSelected(position, paymentOption, findViewById<CustomTextView>(R.id.paymentOptionDiscount))
                        findViewById<CustomTextView>(R.id.payment_option_title).typeface = Typeface.DEFAULT_BOLD
                        findViewById<CustomFontRadioButton>(R.id.payment_option_radio_button).isChecked = true
                    }

                    else -> {
                        findViewById<CustomTextView>(R.id.payment_option_title).typeface = Typeface.DEFAULT
                        findViewById<CustomFontRadioButton>(R.id.payment_option_radio_button).isChecked = false
                        findViewById<CustomTextView>(R.id.payment_option_subtitle).toggleVisibility(paymentOption.mode != "cod")
                    }
                }
            }
        }else{// regular layout
            with(holder.itemView) {
                // The regular layout passes discountPercentage as given and maxDiscount truncated
                // to whole units (for example, 15.9 becomes 15); if either is null, this throws.
                val discountPercentage = paymentOption.maxDiscount!!.setScale(0, BigDecimal.ROUND_DOWN)
                val subTitle = AppUtils.getPaymentSubtitle(
                    context,
                    paymentOption.discountPercentage!!,
                    discountPercentage,
                    isDiscountLayout
                )
                val subtitleTextView = findViewById<CustomTextView>(R.id.tvPaymentOptionSubTitle)
                subtitleTextView.text = SpannableString(subTitle)

                val recommendedTag = findViewById<CustomTextView>(R.id.recommendedTag)
                recommendedTag.toggleVisibility(!isDiscountLayout && paymentOption.mode == "onlinepayment")

                when (selectedPosition == position) {
                    true -> {
                        paymentOptionSelectListener.onPaymentOptionSelected(position, paymentOption, findViewById<CustomTextView>(R.id.tvPaymentOptionSubTitle))
                        findViewById<CustomTextView>(R.id.tvPaymentOptionTitle).typeface = Typeface.DEFAULT_BOLD
                        findViewById<CustomFontRadioButton>(R.id.rbPaymentOption).isChecked = true
                        // Subtitle visibility is set in both branches, so a recycled holder never
                        // keeps a previous row's state.
                        findViewById<CustomTextView>(R.id.tvPaymentOptionSubTitle).toggleVisibility(paymentOption.mode != "cod")
                    }
                    else -> {
                        findViewById<CustomTextView>(R.id.tvPaymentOptionTitle).typeface = Typeface.DEFAULT
                        findViewById<CustomFontRadioButton>(R.id.rbPaymentOption).isChecked = false
                        findViewById<CustomTextView>(R.id.tvPaymentOptionSubTitle).toggleVisibility(paymentOption.mode != "cod")
                    }
                }
            }
        }
    }
}
