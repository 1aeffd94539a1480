/*
 * Fills one leaderboard row from a SupplyLeaderboardSellerData each time the observed item
 * changes. It sets the rank badge colour and text, the phone number, and the order count when the
 * entry's flag allows.
 */
package g.a.a.a.leaderboard

import android.view.View
import androidx.lifecycle.Observer
import com.o1.dash101.R
import com.ixneto.leaderboard.SupplyLeaderboardSellerData
import kotlinx.android.synthetic.main.item_leaderboard.view.*

class LeaderboardRowBinder(private val rowView: View): Observer<Any> {
    override fun onChanged(data: Any?) {
        val leaderboard=data as SupplyLeaderboardSellerData
        // Ranks below 4 get the blue badge, so rank 3 is blue and rank 4 is greyish brown.
        if(leaderboard.rank<4){
            rowView.rank.setBackgroundResource(R.drawable.round_corner_blue_2dp)
        }
        else{
            rowView.rank.setBackgroundResource(R.drawable.round_corner_greyish_brown_2dp)
        }
        // Rank 7 shows as "#7".
        rowView.rank.text=buildString {
            append("#")
            append(leaderboard.rank)
        }
        rowView.leader_phonenumber.text=leaderboard.phoneNumber
        // When the flag is false, the orders text is left unset.
        if(leaderboard.showOrdersCount){
            rowView.leaderboard_orders.text=leaderboard.numberOfOrders.toString()
        }
    }
}
