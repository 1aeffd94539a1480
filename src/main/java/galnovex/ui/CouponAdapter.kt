/*
 * Lists coupons in a RecyclerView with single-choice radio rows. selectedPosition is shared with
 * CouponClickListener, which sets it on a tap, redraws every row and reports the tapped coupon's
 * id through onRadioSelected. getSelectedCoupon reads the same field back.
 */
package galnovex.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.DateAndTimeUtils
import com.o1.dash101.R
import com.ixneto.coupons.CouponDataModel
import kotlinx.android.synthetic.main.item_coupon_exit_intent.view.*

class CouponAdapter(
    mItems: List<CouponDataModel>,
    val onRadioSelected: (Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val coupons: List<CouponDataModel>
    // -1 means nothing is selected. Any other value is an index into coupons, set only by
    // CouponClickListener.
    var selectedPosition: Int = -1

    init {
        this.coupons = mItems
    }

    override fun getItemCount(): Int {
        return coupons.size
    }

    // Returns null while no row has been tapped; otherwise returns the coupon at the stored index.
    fun getSelectedCoupon(): CouponDataModel? {
        if (selectedPosition == -1)
            return null

         return coupons[selectedPosition]
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder.
        val couponViewHolder = holder as CouponViewHolder
        val coupon = coupons[position]
        val context = couponViewHolder.itemView.context
        val itemView =couponViewHolder.itemView

        itemView.coupon_percentage.text = context.getString(R.string.show_coupon_on_intent_percent_off,coupon.discountPercentage)
        // A cap of 0 is shown as "Unlimited". For example, cap 0 displays "Unlimited" and cap 150
        // displays "150", each next to minCartValue.
        itemView.max_discount.text =context.getString(R.string.coupon_exit_intent_discount_and_value,if (coupon.capAmount !=0L) coupon.capAmount.toString() else "Unlimited",coupon.minCartValue)
        itemView.valid_till.text = context.getString(R.string.coupon_exit_intent_valid_and_applicable,DateAndTimeUtils.reformatDisplayDate(coupon.endDateText),coupon.couponPaymentMode)
        itemView.coupon_code.text = coupon.couponCodeText
        // Only the row whose position equals selectedPosition is checked, so after a full rebind
        // at most one radio is on.
        itemView.radio_selection.isChecked = selectedPosition == position

        // A new listener is attached on every bind, so it always holds the position this view
        // currently shows.
        couponViewHolder.itemView.setOnClickListener(CouponClickListener(this, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CouponViewHolder(parent)
    }


}
