/*
 * Shows order-status tabs, each with a label and an optional count badge, and highlights the one
 * at selectedPosition. onBindViewHolder styles each row and attaches a TabClickListener. That
 * listener reports the click through onTabSelected, moves selectedPosition and rebinds every row.
 * tabCounts and selectedPosition are public state; changes show only after a rebind.
 */
package garlavo.main.ui

import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

import app.garlavo.SupplyOrderStatus

class OrderTabAdapter(
    val tabList: List<SupplyOrderStatus>,
    val onTabSelected: ((Int) -> Unit)?
) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keyed by adapter position, not by SupplyOrderStatus; a position with no entry counts as 0.
     */
    var tabCounts: Map<Int, Int> = HashMap()

    override fun getItemCount(): Int = tabList.size

    /**
     * The first tab is highlighted until a click changes this.
     */
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TabViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TabViewHolder) {
            val title = tabList[position].label
            val isSelected = selectedPosition == position
            // The fallback means the !! only runs on a present key.
            val notificationCount = if (tabCounts.containsKey(position)) {
                tabCounts[position]!!
            } else {
                0
            }
            itemView.findViewById<CustomTextView>(R.id.tab_name).text = title
            itemView.findViewById<CustomTextView>(R.id.order_count).text = notificationCount.toString()
            // A zero count hides the badge, e.g. tabCounts {1: 4} shows 4 on the second tab and no
            // badge elsewhere.
            if (notificationCount == 0) {
                itemView.findViewById<CustomTextView>(R.id.order_count).visibility = View.GONE
            } else {
                itemView.findViewById<CustomTextView>(R.id.order_count).visibility = View.VISIBLE
            }
            // Both branches set every colour because recycled holders keep the styling of the row
            // they showed before.
            if (isSelected) {
                // Selected style is a blue card, white label and white badge with blue digits; the
                // other branch inverts it.
                itemView.findViewById<CardView>(R.id.tab_card_layout).setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deep_sky_blue
                    )
                )
                itemView.findViewById<CustomTextView>(R.id.order_count).setBackgroundResource(R.drawable.background_white_rounded)
                itemView.findViewById<CustomTextView>(R.id.tab_name).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<CustomTextView>(R.id.order_count).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.deep_sky_blue
                    )
                )
            } else {
                itemView.findViewById<CardView>(R.id.tab_card_layout).setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )
                itemView.findViewById<CustomTextView>(R.id.order_count).setBackgroundResource(R.drawable.background_bright_blue_rounded_10dp)
                itemView.findViewById<CustomTextView>(R.id.tab_name).setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.text_dark_grey
                    )
                )
                itemView.findViewById<CustomTextView>(R.id.order_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
            // A new listener is made on each bind so it carries the position this holder now
            // shows.
            holder.itemView.setOnClickListener(
                TabClickListener(
                    this@OrderTabAdapter,
                    position
                )
            )
        }
    }
}
