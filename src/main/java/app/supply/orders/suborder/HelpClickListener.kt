/*
 * Click handler that opens the help screen, built from the suborder card's item view context.
 */
package app.supply.orders.suborder

import android.view.View
import com.o1.shop.ui.help.Shop101HelpActivity

class HelpClickListener(private val holder: SupplySuborderViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.itemView.context.startActivity(Shop101HelpActivity.createIntent(holder.itemView.context))
    }
}
