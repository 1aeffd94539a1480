/*
 * Shows each group-buy subscription plan as a card with its subscription count, upfront charge and
 * discount, and highlights the selected one. Binding reads each plan's isCardSelected flag. A
 * PlanClickListener set on every card rewrites those flags across the shared plans list, calls the
 * listener, and asks the adapter to rebind so the card borders update.
 */
package app.groupbuy.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.factory.isTrue
import app.util.AppUtils
import com.o1.dash101.R
import com.ixneto.premiumfeatures.DefaultSubscriptionPlan
import kotlinx.android.synthetic.main.item_group_purchase.view.*

class GroupBuyAdapter(customSubscriptionPlansList: ArrayList<DefaultSubscriptionPlan>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // This is the same list object the caller passed in, not a copy, and PlanClickListener changes
    // the selection flags of its elements.
    val plans: ArrayList<DefaultSubscriptionPlan> = customSubscriptionPlansList
    // Optional callback that gets the clicked position and plan after the selection flags are
    // updated and before the list redraws.
    var listener: ((Int, DefaultSubscriptionPlan) -> Unit)? = null

    override fun getItemCount(): Int {
        return plans.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder) {
            is GroupBuyViewHolder -> {
                val item = plans[position]

                // toPlainString writes the amounts without exponent notation before they are
                // formatted into the tag text.
                holder.containerView.buy_tag.text = holder.containerView.context.getString(R.string.group_buy_tag, item.numberOfSubscriptions, item.perSubscriptionUpfrontCharge.toPlainString())
                holder.containerView.buy_discount_tag.text = AppUtils.fromHtml(holder.containerView.context.getString(R.string.group_buy_discount_tag, item.perSubscriptionDiscount.toPlainString()))
                holder.containerView.card_group_buy.setOnClickListener(PlanClickListener(this, item, position))

                if(item.isCardSelected.isTrue())
                    holder.containerView.card_group_buy.setBackgroundResource(R.drawable.background_border_deep_sky_blue)
                else
                    holder.containerView.card_group_buy.setBackgroundResource(R.drawable.border_black_shade1_4dp)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return GroupBuyViewHolder(inflater.inflate(R.layout.item_group_purchase, parent, false))
    }
}
