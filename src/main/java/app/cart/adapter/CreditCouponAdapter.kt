/*
 * Renders a list of credit coupons as radio rows and reports picks and removals to
 * discountCheckListener. Binding draws each row from the item's isSelection flag and the adapter's
 * isDiscountMode. It then attaches one click listener to the radio button and the row, and a
 * remove listener to tvRemove. Clicks call the callback first, passing the adapter's
 * isCouponSelected as it was, then update that flag and the clicked row's radio button through
 * updateSelection. A row titled FREE30 triggers one selection callback on its first bind, and
 * discountCheckListener must be assigned before any bind or click.
 */
package app.cart.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R
import com.o1.shop.ui.base.BaseAdapter
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.CreditCouponModel

/**
 * Coupon list where selection is held per item in isSelection. isCouponSelected is a single flag
 * set on each select and cleared on remove, not derived from the items.
 */
class CreditCouponAdapter(parentLifeCycle: Lifecycle, val creditCouponList: ArrayList<CreditCouponModel>):
        BaseAdapter<CreditCouponModel, CreditCouponViewHolder>(parentLifeCycle, creditCouponList) {

    /**
     * Receives selection and removal events; it is lateinit, so a click or a FREE30 bind before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var discountCheckListener:CreditCouponCallback

    /**
     * Set on every select and cleared on remove, so it tracks whether a coupon is chosen, not which
     * coupon is chosen. It is passed to the callback before it changes.
     */
    private var isCouponSelected: Boolean = false

    /**
     * used to identify whether its discount mode or not!
     */
    var isDiscountMode: Boolean = false


    /**
     * if this flag is true, then the FREE30 coupon selection logic should be executed!
     * if false, then no selection of FREE30 is done!!
     */
    private var pendingFreeCouponNotify: Boolean = true


    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): CreditCouponViewHolder {
        return CreditCouponViewHolder(parent)
    }

    @SuppressLint("RecyclerView", "ResourceAsColor")
    override fun onBindViewHolder(holder: CreditCouponViewHolder, position: Int) {
        // Uses the holder's current absolute position for the base bind, the item lookup and the
        // listeners, while the FREE30 check below indexes creditCouponList with the position
        // argument.
        val adapterPos = holder.absoluteAdapterPosition
        super.onBindViewHolder(holder, adapterPos)
        // Copies the adapter-wide isDiscountMode onto the holder on every bind, so changing the
        // mode reaches a row only when that row is rebound.
        holder.hasShaken = isDiscountMode

        val item = getItem(adapterPos)

        holder.itemView.let {

            // Shown only outside discount mode, for ONLINE_DISCOUNT coupons that were not entered
            // manually; a manually entered ONLINE_DISCOUNT coupon gets no tag.
            it.findViewById<CustomTextView>(R.id.recommendedTag).isVisible=
                !isDiscountMode && item.discountType=="ONLINE_DISCOUNT" && !item.isEnteredManually

            // Selected rows get a checked radio, a bold title, a green subtitle carrying the
            // item's own subTitle, and a visible remove link.
            if(item.isSelection){
                it.findViewById<CustomFontRadioButton>(R.id.rbCreditCoupon).isChecked=true
                it.findViewById<CustomTextView>(R.id.tvCreditCouponTitle).typeface = Typeface.DEFAULT_BOLD

                it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).visibility = VISIBLE
                (it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle) as CustomTextView).apply {
                    setTextColor(ContextCompat.getColor(it.context, R.color.algae_green_three))
                }

                it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).text = item.subTitle

                //for COD make the subtitle visible
                if(item.paymentMode=="cod") {
                    it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).visibility = VISIBLE
                }

                it.findViewById<CustomTextView>(R.id.tvRemove).visibility = VISIBLE

            }else {
                // Unselected rows reset the radio and typeface explicitly, because a recycled
                // holder may still show a selected row's state.
                it.findViewById<CustomFontRadioButton>(R.id.rbCreditCoupon).isChecked=false
                it.findViewById<CustomTextView>(R.id.tvCreditCouponTitle).typeface = Typeface.DEFAULT

                // Only ONLINE_DISCOUNT coupons keep a subtitle when unselected; it is set back to
                // black because a selected bind may have left it green.
                if (item.discountType=="ONLINE_DISCOUNT"){
                    it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).visibility = VISIBLE
                    (it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle) as CustomTextView).apply {
                        setTextColor(ContextCompat.getColor(it.context, R.color.black))
                    }
                    val textField: SpannableString
                    if (isDiscountMode){
                        // Discount mode shows the coupon's discount as a saving, formatted through
                        // amount_with_rupee, with the whole string coloured green.
                        val message = "Save ${it.context.getString(R.string.amount_with_rupee, item.discount.toDouble())}"
                        textField = SpannableString.valueOf(message)
                        textField.setSpan(ForegroundColorSpan(ContextCompat.getColor(it.context,R.color.algae_green_three)), 0, textField.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else{
                        val onlineDiscountTextField = it.context.getString(R.string.online_coupon_subtitle_msg)
                        textField = SpannableString(onlineDiscountTextField)
                        // Colours two fixed ranges of the resource string green: index 19 up to
                        // ten characters before the end, and the last five characters. For a
                        // 40-character string that is 19–30 and 35–40; the string must be at least
                        // 29 characters long, or setSpan throws.
                        textField.setSpan(ForegroundColorSpan(ContextCompat.getColor(it.context,R.color.algae_green_three)), 19, textField.length - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        textField.setSpan(ForegroundColorSpan(ContextCompat.getColor(it.context,R.color.algae_green_three)), textField.length - 5, textField.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).text = textField

                }

                else it.findViewById<CustomTextView>(R.id.tvCreditCouponSubTitle).visibility = GONE
                // The remove link appears only on the selected row.
                it.findViewById<CustomTextView>(R.id.tvRemove).visibility = GONE
            }


        }


        // The radio button and the whole row get the same handler, so either tap selects the
        // coupon.
        holder.itemView.findViewById<CustomFontRadioButton>(R.id.rbCreditCoupon).setOnClickListener(
                CreditCouponClickListener(
                    MODE_RADIO_BTN, adapterPos, position, item, holder.itemView, this, holder
                )
            )

        holder.itemView.setOnClickListener(
                CreditCouponClickListener(
                    MODE_ITEM_VIEW, adapterPos, position, item, holder.itemView, this, holder
                )
            )

        holder.itemView.findViewById<CustomTextView>(R.id.tvRemove)
            .setOnClickListener(
                CreditCouponRemoveListener(
                    holder.itemView,
                    this,
                    adapterPos,
                    holder,
                    position
                )
            )

        //region added for auto select of FREE30 Coupon
        if(creditCouponList[position].title=="FREE30" && pendingFreeCouponNotify){
            // On the first bind of a row titled FREE30 the callback fires as if the user had
            // picked it, receiving the pre-update isCouponSelected (false on a fresh adapter).
            // Clearing pendingFreeCouponNotify stops later rebinds from firing it again; no radio
            // button or isSelection is changed here.
            discountCheckListener.onCreditCouponSelected(position, isCouponSelected, creditCouponList[position])
            pendingFreeCouponNotify = false
            isCouponSelected = true
        }
    }

    /**
     * Click handler holding the position, item and holder captured at bind time; mode picks a
     * branch, and both branches run the same two steps.
     */
    class CreditCouponClickListener(
            val mode: Int,
        val adapterPos: Int,
        val position: Int,
        val model: CreditCouponModel,
        val itemView: View,
        val adapter: CreditCouponAdapter,
        val holder: CreditCouponViewHolder
        ): View.OnClickListener {
        override fun onClick(v: View?) {
            when(mode){
                MODE_RADIO_BTN ->{
                    // The callback receives isCouponSelected before updateSelection sets it, so it
                    // gets false only when no coupon has been chosen since creation or the last
                    // remove.
                    adapter.discountCheckListener.onCreditCouponSelected(adapterPos,adapter.isCouponSelected,model)
                    updateSelection(adapter, adapterPos, true, holder, itemView.context)
                }
                MODE_ITEM_VIEW ->{
                    adapter.discountCheckListener.onCreditCouponSelected(adapterPos,adapter.isCouponSelected,model)
                    updateSelection(adapter, adapterPos, true, holder, itemView.context)

                }
            }
        }
    }

    /**
     * Reports the removal first, then clears isCouponSelected and unchecks this row's radio
     * button.
     */
    class CreditCouponRemoveListener(
        val itemView: View,
        val adapter: CreditCouponAdapter,
        val position: Int,
        val holder: CreditCouponViewHolder,
        listPosition: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            adapter.discountCheckListener.onCreditCouponRemoved(position)
            updateSelection(adapter, position, false, holder, itemView.context)
        }
    }

    companion object {
        const val MODE_RADIO_BTN = 0
        const val MODE_ITEM_VIEW = 1

        /**
         * Touches only the shared flag and the given holder's radio button; other rows and each
         * item's isSelection stay as they are until the list is rebound with updated items.
         */
        private fun updateSelection(
            adapter: CreditCouponAdapter,
            position: Int,
            isCheck: Boolean,
            holder: CreditCouponViewHolder,
            context: Context
        ) {
            // Follows isCheck, so a remove clears the flag.
            adapter.isCouponSelected = isCheck
            holder.itemView.findViewById<CustomFontRadioButton>(R.id.rbCreditCoupon).isChecked = isCheck

        }
    }

}
