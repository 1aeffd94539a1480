/*
 * Creates the leaderboard rows and picks one layout for the whole list from the first item's
 * showOrdersCount flag. The flag chooses item_leaderboard when true and item_leaderboard_no_orders
 * when false.
 */
package g.a.a.a.leaderboard

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.o1.dash101.R
import app.ui.base.BaseViewHolder
import com.o1.shop.ui.base.BaseAdapter
import com.ixneto.leaderboard.SupplyLeaderboardSellerData

class LeaderboardAdapter(
    parentLifeCycle: Lifecycle,
    private val supplyLeaderboardOfferDataList: ArrayList<Any>
) : BaseAdapter<Any, BaseViewHolder<*, *>>(parentLifeCycle, supplyLeaderboardOfferDataList) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        // Requires a non-empty list whose first element is SupplyLeaderboardSellerData, because
        // the flag is read from it for every row.
        val order=supplyLeaderboardOfferDataList[0] as SupplyLeaderboardSellerData
        if(order.showOrdersCount)
            return LeaderboardViewHolder(R.layout.item_leaderboard, parent)
        else
            return LeaderboardViewHolder(R.layout.item_leaderboard_no_orders, parent)
    }
}
