/*
 * Binds one weekly earnings entry to a row of the payment summary. observeViewModel relies on the
 * view model and lifecycle registry that injectComponent sets. Each emitted entry redraws the row:
 * payment date, transaction id, an optional month header, the colored total and the labels of the
 * sources that have an amount. A tap is not handled here but is sent as a local broadcast carrying
 * the row's position.
 */
package app.earnings.bank

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.bundle.UiUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.locale.LocaleHelper
import app.ui.base.BaseViewHolder
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList
import kotlinx.android.synthetic.main.item_earnings_payment_summary.*
import kotlinx.android.synthetic.main.item_earnings_payment_summary.view.*
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EarningsItemViewHolder(
    parent: ViewGroup
) : BaseViewHolder<WeeklyEarningsInfoList, EarningsItemViewModel>(
    R.layout.item_earnings_payment_summary,
    parent
) {

    /**
     * Payment date of the last bound entry as dd MMM yyyy, or empty when it had none.
     */
    var paymentDateText: String = ""
    /**
     * Payment date minus 13 days; an entry without a payment date leaves the previous value in
     * place.
     */
    var earlierDateText: String = ""
    /**
     * Takes the locale current when the holder is created, while the other formatters read it on
     * every update.
     */
    var dateFormat: SimpleDateFormat =
        SimpleDateFormat("dd MMM yyyy", LocaleHelper.getCurrentLocale())

    /**
     * Gives each holder its own EarningsItemViewModel; the cast throws ClassCastException for any
     * component other than ScreenComponent.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        (viewHolderComponent as ScreenComponent).let {
            viewModel = EarningsItemViewModel(
                it.parentComponent.schedulerProvider(),
                it.parentComponent.compositeDisposable(),
                it.parentComponent.networkHelper()
            )
            lifecycleRegistry = it.lifecycleRegistryProvider.get()
        }
    }

    override fun bindView(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Read at tap time, so the position sent follows where the row is when tapped;
                // receivers of EVENT_EARNING_ITEM_CLICKED find it in the position extra.
                val index = adapterPosition
                val context = view.context

                val intent = Intent("EVENT_EARNING_ITEM_CLICKED")
                intent.putExtra("position", index)

                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        })
    }

   @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.weeklyEarnings.observe(this, object : Observer<WeeklyEarningsInfoList> {
            override fun onChanged(earnings: WeeklyEarningsInfoList?) {
                val dateTime = earnings?.paymentDate
                paymentDateText = dateTime?.let {
                    String.format(
                        LocaleHelper.getCurrentLocale(),
                        SimpleDateFormat("dd MMM yyyy", LocaleHelper.getCurrentLocale()).format(Date(it))
                    )
                } ?: ""
                // Without a payment date there is no week to work out.
                if (dateTime != null) {
                    // Formatting and parsing back drops the time of day, giving midnight of the
                    // payment day in the formatter's time zone; parse throws ParseException rather
                    // than returning null.
                    val date = SimpleDateFormat("dd MMM yyyy", LocaleHelper.getCurrentLocale()).parse(paymentDateText)
                    val cal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"), LocaleHelper.getCurrentLocale());
                    cal.time = date!!
                    // A payment on the 20th gives the 7th of that month; one on the 5th gives the
                    // 23rd of a preceding 31-day month.
                    cal.add(Calendar.DAY_OF_YEAR, -13)
                    val earlierDate = dateFormat.format(cal.time)
                    earlierDateText = String.format(LocaleHelper.getCurrentLocale(), earlierDate)

                    val str = earlierDateText
                    val dateL = SimpleDateFormat("dd MMM yyyy", LocaleHelper.getCurrentLocale()).parse(str)
                    val cal1 = Calendar.getInstance(TimeZone.getTimeZone("Asia/Kolkata"), LocaleHelper.getCurrentLocale())
                    cal1.time = dateL!!
                    // Seven days after the earlier date is six days before the payment date: the
                    // 14th for a payment on the 20th.
                    cal1.add(Calendar.DAY_OF_YEAR, 7)
                    val firstDayOfTheWeek1 = dateFormat.format(cal1.time)
                    String.format(LocaleHelper.getCurrentLocale(), firstDayOfTheWeek1)
                }

                itemView.tv_date.text = dateTime?.let { d ->
                    String.format(
                        LocaleHelper.getCurrentLocale(),
                        SimpleDateFormat(
                            "dd MMM yyyy",
                            LocaleHelper.getCurrentLocale()
                        ).format(
                            Date(
                                d
                            )
                        )
                    )
                }
                // A missing entry or transaction id shows as the text null.
                itemView.tv_transaction_id.text = "${earnings?.transactionId}"
                // EarningsViewModel sets hasMonthChanged on the first entry of each month in list
                // order, so the header opens each month's run.
                if (earnings?.hasMonthChanged == true) {
                    val monthText = dateTime?.let { d ->
                        UiUtils.formatDateWithPattern(
                            "MMMM yyyy",
                            Date(d),
                            "f.format(d)"
                        )
                    }
                    itemView.tv_month_group.visibility = View.VISIBLE
                    itemView.tv_month_group.text = monthText
                } else {
                    // Hidden explicitly so a recycled row drops the header of its earlier item.
                    itemView.tv_month_group.visibility = View.GONE
                }
                val amount = earnings?.totalAmount
                val amountTV = itemView.tv_amount as CustomTextView
                val rupeeSymbol = itemView.context.resources.getString(R.string.rupee_symbol)
                // Locale.US keeps a dot as the decimal mark; 1234.567 becomes 1234.57 and a null
                // total becomes 0.00.
                val amountText = String.format(Locale.US, "%.2f", amount?.toDouble() ?: 0.0)
                val isValid = try {
                    amountText.trim().toString().toDouble()
                    true
                } catch (nfe: NumberFormatException) {
                    false
                }
                // The rounded text is parsed again and grouped with US separators, so 1234.57
                // shows as 1,234.57 and 1234.50 as 1,234.5 after the rupee symbol; text that fails
                // to parse shows the symbol with 0.0.
                amountTV.text = if (isValid) {
                    UiUtils.concatTwoStringsPlain(rupeeSymbol,
                        NumberFormat.getInstance(Locale.US).format(String.format(Locale.US, "%.2f", amount?.toDouble() ?: 0.0)
                            .trim().toString().toDouble()).toString())
                } else {
                    UiUtils.concatTwoStringsPlain( rupeeSymbol,"0.0")
                }

                // Zero or positive totals are green; negative or missing ones are red_shade_2.
                if (amount != null && amount >= 0) {
                    UiUtils.setTextColorFromRes(itemView, "itemView", R.color.green, amountTV)
                } else {
                    UiUtils.setTextColorFromRes(itemView, "itemView", R.color.red_shade_2, amountTV)
                }
                val refundAmount: Double? = earnings?.refundAmount
                val refundReason: String? = earnings?.refundReason
                // The seventh label comes from AppUtils.getRefundMessage and is upper-cased in
                // Locale.US to match the fixed labels.
                val refundMsg: String = AppUtils.getRefundMessage(refundAmount?.toBigDecimal(),refundReason,itemView.context);
                val textViews = arrayOf(
                    tv_source_1, tv_source_2, tv_source_3,
                    tv_source_4, tv_source_5, tv_source_6,
                    tv_source_7)
                val tVArray = arrayOf(
                    "MARGIN",
                    "BONUS",
                    "REFERRAL",
                    "OUTSTANDING",
                    "RETURN ADJUSTMENTS",
                    "OFFER EARNINGS",
                    refundMsg.uppercase(Locale.US)
                )
                // Entry i decides whether label i shows; only null counts as absent, so a zero
                // amount still gets its label.
                val amountArr: Array<Double?> = arrayOf(
                    earnings?.margin, earnings?.bonus, earnings?.referral,
                    earnings?.outstanding, earnings?.returnAdjustments,
                    earnings?.offerAmount,
                    earnings?.refundAmount)
                // Only sources with an amount get a label; labels fill the text views in order, after
                // those a reused row showed for its earlier item are hidden
                textViews.forEach { it.visibility = View.GONE }
                arrayOf(ll_row_1, ll_row_2, ll_row_3).forEach { it.visibility = View.GONE }
                var currentTextView = 0
                for (i in 0 until tVArray.size) {

                    if (amountArr[i] == null)
                        continue
                    else {
                        textViews[currentTextView].text = tVArray[i]
                        textViews[currentTextView].visibility = View.VISIBLE
                        // Row 1 appears with the first label placed, row 2 with the fourth and row
                        // 3 with the seventh; non-null margin, referral and refund alone fill
                        // tv_source_1 to tv_source_3 and leave rows 2 and 3 hidden.
                        if (currentTextView == 0) {
                            ll_row_1.visibility = View.VISIBLE
                        }
                        if (currentTextView == 3) {
                            ll_row_2.visibility = View.VISIBLE
                        }
                        if (currentTextView == 6) {
                            ll_row_3.visibility = View.VISIBLE
                        }
                        currentTextView++
                    }
                }
            }
        })
    }
}
