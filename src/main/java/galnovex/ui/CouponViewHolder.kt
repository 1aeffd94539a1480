/*
 * One coupon row, inflated from item_coupon_exit_intent in the parent's context without attaching
 * it, as RecyclerView expects.
 */
package galnovex.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.o1.dash101.R

class CouponViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_coupon_exit_intent, parent, false))
