/*
 * Toggles the expanded detail section of a bonus earnings row. The clicked view's focusable flag
 * acts as the expanded state. An unfocusable view means the section is collapsed, so a click
 * reveals the sub-layouts. A focusable view hands collapsing to
 * BonusEarningsViewHolder.hideBonusLayouts.
 */
package app.bonus

import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.bonus.TrackBonusEarningsSubLayout
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.bonus.BonusEarnings

class BonusSectionClickListener(val itemView: View,
                                    earnings: BonusEarnings, private val holder: BonusEarningsViewHolder.ClickHolder) : View.OnClickListener {

  override fun onClick(view: View) {
    // Expanding shows the divider on the confirmed sales sub-layout and unhides the other three
    // sub-layouts. Setting switch_textview focusable afterwards means that, when switch_textview
    // is the clicked view, the next click takes the collapse branch.
    if (!view.isFocusable) {
      val paidBonusEarnings = itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.confirmed_sales_layout)
      paidBonusEarnings.setDividerVisible(true)

      val expectedBonusEarnings = itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.applicable_bonus_layout)
      expectedBonusEarnings.visibility = View.VISIBLE

      val confirmedSales = itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.bonus_paid_layout)
      confirmedSales.visibility = View.VISIBLE

      val outstandingBonusLayout = itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.outstanding_bonus_layout)
      outstandingBonusLayout.visibility = View.VISIBLE

      //expand
      itemView.findViewById<CustomTextView>(R.id.switch_textview).setText(R.string.RESELLEREARNINGS_closeDetails)
      itemView.findViewById<CustomTextView>(R.id.switch_textview).isFocusable = true
    } else {
      BonusEarningsViewHolder.hideBonusLayouts(holder.viewHolder, itemView)
    }
  }
}
