/*
 * Handles a tap on one coupon row. It records the row as selected, redraws the list so only that
 * radio stays checked, then reports the coupon's id.
 */
package galnovex.ui

import android.view.View

class CouponClickListener(private val adapter:CouponAdapter,private val position: Int):View.OnClickListener{
    override fun onClick(v: View?) {
        adapter.selectedPosition = position
        // A full refresh is needed so the previously checked row is rebound and cleared, not just
        // the tapped one.
        adapter.notifyDataSetChanged()
        adapter.onRadioSelected.invoke(adapter.coupons.get(position).couponId)
    }

}
