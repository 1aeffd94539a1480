/*
 * Renders one bonus row from the view model's LiveData. injectComponent must run before
 * observeViewModel, because the observer reads the viewModel it creates. On each emission the
 * observer rewrites every text and colour in the row. The week-ending timestamp is formatted to a
 * day string and then parsed back to work out a date range. The three string fields keep the last
 * computed values between emissions.
 */
package app.earnings.bonus

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.core.bundle.UiUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.ui.base.BaseViewHolder
import com.o1.dash101.R
import com.melvevia.client.remote.response.earnings.EarningDetailsBonusResponse
import kotlinx.android.synthetic.main.recycler_earning_details_bonus_items.view.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BonusViewHolder(parent: ViewGroup) : BaseViewHolder<EarningDetailsBonusResponse, BonusViewModel>(R.layout
    .recycler_earning_details_bonus_items, parent) {
    var weekEnding = ""
    var rangeStart = ""
    var rangeEnd = ""
    /**
     * Formats both ends of the range, while the parse calls below each build their own formatter
     * with the same pattern.
     */
    var dateFormat = SimpleDateFormat("dd MMM yyyy")
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        with(viewHolderComponent as ScreenComponent) {
            viewModel = BonusViewModel(parentComponent.schedulerProvider,
                    parentComponent.compositeDisposable,
                    parentComponent.networkErrorMapper)
            lifecycleRegistry = lifecycleRegistryProvider.get()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.bonusData.observe(this, Observer {


            // If the item or its weekEnding is null, this stays empty and the range below is left
            // empty.
            weekEnding=it?.weekEnding?.let { weekEndingTime -> UiUtils.formatDateWithPattern("dd MMM yyyy",Date(weekEndingTime.toLong()),"f.format(d)") }?.toString() ?: ""
            // Steps back 13 days from the parsed week end. For a week end on day D the start is
            // D−13.
            rangeStart=if (weekEnding.isEmpty()) "" else UiUtils.formatCalendarTime(Calendar.getInstance().apply {
                time =SimpleDateFormat("dd MMM yyyy").parse(weekEnding)
                add(Calendar.DAY_OF_YEAR, -13)
            },dateFormat,UiUtils.newBuilderFromString(""))
            // Counts from rangeStart, not weekEnding, so D−13 plus 7 gives D−6. If the start is
            // empty, this stays empty too.
            rangeEnd=if (rangeStart.isEmpty()) "" else UiUtils.formatCalendarTime(Calendar.getInstance().apply {
                time =SimpleDateFormat("dd MMM yyyy").parse(rangeStart)
                add(Calendar.DAY_OF_YEAR, 7)
            },dateFormat,UiUtils.newBuilderFromString(""))


            // A null amount prints as 0 after the rupee symbol resource.
            itemView.txt_details_bonus_total.text = UiUtils.newBuilderWithText(itemView.txt_details_bonus_total, "itemView.txt_details_bonus_total", "")
                    .append(itemView.context.resources.getString(R.string.rupee_symbol))
                    .append(it?.bonusAmount ?: 0).toString()


            // Only a strictly positive amount shows in green, and zero or null falls to red.
            if((it?.bonusAmount ?: 0.0)>0)
                itemView.txt_details_bonus_total.setTextColor(Color.parseColor("#20c591"))
            else
                itemView.txt_details_bonus_total.setTextColor(Color.parseColor("#FF0000"))


            // A null count or total is appended by StringBuilder as the text "null".
            itemView.txt_order_details_bonus_text.text=StringBuilder().append(it?.noOfSuborders)
                    .append(" orders delivered worth ")
                    .append(it?.totalSales)
                    .toString()

            // With no week end both halves are empty, so the title reads just " - ".
            itemView.txt_bonus_date_range_title.text=rangeStart+" - "+rangeEnd



        })
    }

    /**
     * Nothing to bind here, because all view updates happen in the observer.
     */
    override fun bindView(view: View) {

    }



}
