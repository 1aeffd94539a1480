/*
 * Binds one week of bonus earnings to a list row. injectComponent builds the row's own
 * BonusEarningsViewModel from the parent component's scheduler, disposables and error mapper, and
 * takes a lifecycle registry. observeViewModel then watches that model's earnings. Each emitted
 * item sets the level badge, the week range and the sales and bonus figures. It then collapses the
 * detail sections and shows the toggle only when a bonus applies. The companion also exposes the
 * collapse step to code that holds the view holder.
 */
package app.bonus

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ui.base.BaseViewHolder
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.util.addDays
import app.util.formatDate
import app.util.format2
import com.o1.dash101.R
import com.o1.shop.ui.bonus.TrackBonusEarningsSubLayout
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.bonus.BonusEarnings
import java.util.Date

class BonusEarningsViewHolder(parent: ViewGroup) :
        BaseViewHolder<BonusEarnings, BonusEarningsViewModel>(R.layout.list_item_bonus_earning, parent) {

    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        // The cast throws ClassCastException if the component passed in is not a ScreenComponent.
        val bonusEarningsViewHolderComponent = viewHolderComponent as ScreenComponent
        viewModel = BonusEarningsViewModel(
                bonusEarningsViewHolderComponent.parentComponent.schedulerProvider(),
                bonusEarningsViewHolderComponent.parentComponent.compositeDisposable(),
                bonusEarningsViewHolderComponent.parentComponent.networkErrorMapper()
        )
        lifecycleRegistry = bonusEarningsViewHolderComponent.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.earnings.observe(this, Observer { earnings ->
            if (earnings != null) {
                // Level names are matched ignoring case, so "Gold" and "GOLD" both pick the gold
                // badge. Any other value, including the "NO BONUS" that EarningsListConsumer sets,
                // falls to the else branch.
                when {
                    earnings.bonusLevel.equals("bronze", true) -> setLevel("BRONZE LEVEL", R.array.bonus_level_bronze)
                    earnings.bonusLevel.equals("silver", true) -> setLevel("SILVER LEVEL", R.array.bonus_level_silver)
                    earnings.bonusLevel.equals("pearl", true) -> setLevel("PEARL LEVEL", R.array.bonus_level_pearl)
                    earnings.bonusLevel.equals("gold", true) -> setLevel("GOLD LEVEL", R.array.bonus_level_gold)
                    earnings.bonusLevel.equals("diamond", true) -> setLevel("DIAMOND LEVEL", R.array.bonus_level_diamond)
                    earnings.bonusLevel.equals("platinum", true) -> setLevel("PLATINUM LEVEL", R.array.bonus_level_platinum)
                    else -> setLevel("NO BONUS", R.array.bonus_level_none)
                }
                // The same date is moved back in place: first to the week's last day, then to its first day
                val date = Date(earnings.weekEnding)
                val sdf = "dd MMM yyyy"
                // Each label is formatted right after its shift, so the end label (with year) and
                // the start label (without year) show different days. For a weekEnding on day 8,
                // the end reads day 7 and the start reads day 1.
                addDays(date, -1)
                val firstSunday = formatDate(date, sdf)
                addDays(date, -6)
                val monday = formatDate(date, "dd MMM")

                itemView.findViewById<CustomTextView>(R.id.week_textview).text =
                        itemView.context.getString(R.string.bonus_earning_sub_week, monday, firstSunday)

                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.confirmed_sales_layout).title =
                        itemView.context.getString(R.string.bonus_earning_sub_confirmed_sales_title2, earnings.netOrders)

                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.confirmed_sales_layout).value =
                        itemView.context.getString(R.string.bonus_lifetime_bonus_value, format2(earnings.netSales?.toDouble() ?: 0.0))

                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.applicable_bonus_layout).value =
                        itemView.context.getString(R.string.bonus_lifetime_bonus_value, format2(earnings.applicableBonus))

                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.applicable_bonus_layout).subTitle =
                        "${earnings.applicablePercentage}% of ₹${format2(earnings.netSales?.toDouble() ?: 0.0)}"

                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.bonus_paid_layout).value =
                        itemView.context.getString(R.string.bonus_lifetime_bonus_value, format2((earnings.totalBonusPaid?.toDouble()
                                ?: 0.0)))

                // Outstanding is applicableBonus minus totalBonusPaid, and a missing payment
                // counts as zero: 500 applicable and 200 paid shows 300.
                itemView.findViewById<TrackBonusEarningsSubLayout>(R.id.outstanding_bonus_layout).value = itemView.context.getString(R.string.bonus_lifetime_bonus_value,
                        format2(earnings.applicableBonus - (earnings.totalBonusPaid?.toDouble() ?: 0.0)))

                // Every emission collapses the row before the toggle is decided, so sections left
                // open by an earlier emission are closed again.
                hideBonusLayouts(itemView)
                // Only weeks with a positive bonus get a toggle. Its listener receives the row
                // view, the earnings and a ClickHolder that points back at this holder.
                if (earnings.applicableBonus > 0) {
                    itemView.findViewById<CustomTextView>(R.id.switch_textview).visibility = View.VISIBLE
                    itemView.findViewById<CustomTextView>(R.id.switch_textview).setOnClickListener(BonusSectionClickListener(itemView, earnings, ClickHolder(this)))
                } else {
                    itemView.findViewById<CustomTextView>(R.id.switch_textview).visibility = View.GONE
                }
            }
        })
    }

    override fun bindView(view: View) {

    }

    /**
     * Paints the level text with the colour list from the given array resource.
     */
    private fun setLevel(title: String, colorsRes: Int) {
        itemView.findViewById<CustomTextView>(R.id.level_textview).text = title

        with(itemView.findViewById<CustomTextView>(R.id.level_textview)) {
            setTextColorGradient(itemView.context.resources.getIntArray(colorsRes))
            gradientDirection = CustomTextView.GradientDirection.RIGHT
        }
    }

    /**
     * Hides the bonus detail sections. Confirmed sales stays visible but loses its divider, and
     * the toggle text goes back to its view-details label.
     */
    private fun hideBonusLayouts(view: View) {
        view.findViewById<TrackBonusEarningsSubLayout>(R.id.confirmed_sales_layout).setDividerVisible(false)
        view.findViewById<TrackBonusEarningsSubLayout>(R.id.applicable_bonus_layout).visibility = View.GONE
        view.findViewById<TrackBonusEarningsSubLayout>(R.id.bonus_paid_layout).visibility = View.GONE
        view.findViewById<TrackBonusEarningsSubLayout>(R.id.outstanding_bonus_layout).visibility = View.GONE
        view.findViewById<CustomTextView>(R.id.switch_textview).text = view.context.getString(R.string.RESELLEREARNINGS_viewDetails)
        view.findViewById<CustomTextView>(R.id.switch_textview).isFocusable = false
    }

    /**
     * The row a detail toggle belongs to, so the toggle can collapse that row's sections.
     */
    class ClickHolder(val viewHolder: BonusEarningsViewHolder)

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Lets callers outside the instance run the private collapse step on a given holder and
         * view.
         */
        fun hideBonusLayouts(viewHolder: BonusEarningsViewHolder, view: View) = viewHolder.hideBonusLayouts(view)
    }

}
