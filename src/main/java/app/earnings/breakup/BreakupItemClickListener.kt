/*
 * Opens the detailed breakup screen when a row of the weekly earnings details is tapped, passing
 * that row's label and amount along with the fragment's loaded week data and payment strip
 * settings.
 */
package app.earnings.breakup

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.o1.dash101.R

class BreakupItemClickListener(private val fragment: EarningsDetailsFragment, private val breakupItem: Pair<String, Boolean>, private val amount: Double) : View.OnClickListener{
    override fun onClick(v: View?) {
        
        
        with(fragment){
            val amountValue = amount
            
            // Only clickable rows open the breakup details, and only once the weekly data is loaded
            if (breakupItem.second && earningsInfo != null ) {
                val manager = (activity as FragmentActivity).supportFragmentManager
                val transaction = manager.beginTransaction()
                // add leaves the details fragment in place beneath the new one, and the back stack
                // entry lets back navigation return to the details.
                transaction.add(R.id.frame_layout_side_menu_activity, EarningsBreakupFragment.newInstance(breakupItem.first, amountValue, earningsInfo!!,showPaymentStrip,paymentStripText))
                        .addToBackStack(getString(R.string.EarningsBreakupDetailsFragment))
                        .commit()
            }
        }
        
    }
}
