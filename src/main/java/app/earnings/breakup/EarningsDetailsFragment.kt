/*
 * Shows one week's payout: transfer id, total, bank account, payment date, and a list of earnings
 * rows built from the week's amounts. initViews reads earningsInfo, showPaymentStrip and
 * paymentStripText once, so they need values before the view is built. BreakupItemClickListener
 * reads them again when a row is tapped. Rows marked clickable hand their label and amount to that
 * listener, which opens the breakup screen. The other rows have their trailing drawable removed.
 */
package app.earnings.breakup

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList
import java.text.SimpleDateFormat
import java.util.Date

class EarningsDetailsFragment : BaseViewModelFragment<EarningsDetailViewModel>() {

    /**
     * Stays null until a caller assigns it. While it is null no breakup rows are added, because
     * every row needs a transaction id.
     */
    var earningsInfo: WeeklyEarningsInfoList? = null
    var showPaymentStrip = false
    /**
     * Shown under the details only when showPaymentStrip is true, and also forwarded to the
     * breakup screen.
     */
    var paymentStripText : SpannableStringBuilder = SpannableStringBuilder("")

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Records the page view with the previous screen's sub page, then stores this screen's names
     * so the next screen can pass them on. Any exception is reported instead of thrown.
     */
    override fun trackScreen()
    {
        try {
            pageName = "EARNINGS_LIST"
            subPageName = "WEEKLY_PAYOUT_DETAILS"
            trackingParams = HashMap()
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.lastSubPageName)


            AnalyticsErrorReporter.lastPageName = pageName
            AnalyticsErrorReporter.lastSubPageName = subPageName

        }
        catch (e: Exception)
        {
            AnalyticsErrorReporter.reportException(e)
        }

    }


    override fun getLayoutId() = R.layout.fragment_earnings_details

    /**
     * Builds the view model by hand from the app component's scheduler, disposable and error
     * mapper. The cast throws ClassCastException if another component type is passed.
     */
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        fragmentComponent as ViewModelFactoryComponent

        viewModel = EarningsDetailViewModel(fragmentComponent.appComponent.schedulerProvider(),
                fragmentComponent.appComponent.compositeDisposable(), fragmentComponent.appComponent.networkHelper())
    }

    override fun initViews(view: View) {
        trackScreen()

        val refundData = earningsInfo?.refundAmount
        // The refund row's label is built from the refund amount and reason, so unlike the fixed
        // labels it varies per week.
        val refundAmt = AppUtils.getRefundMessage(refundData?.toBigDecimal(), earningsInfo?.refundReason, context)


        // sourceList and amountList are matched by index, so a new row must go into both at the
        // same position. The Boolean marks rows that open the breakup screen.
        val sourceList = listOf(
                Pair(resources.getString(R.string.earned_margin), true),
                Pair(resources.getString(R.string.earned_bonus), false),
                Pair(resources.getString(R.string.earned_referral), false),
                Pair(resources.getString(R.string.earned_outstanding), false),
                Pair(resources.getString(R.string.earned_return), false),
                Pair(resources.getString(R.string.earned_other), false),
                Pair(resources.getString(R.string.earned_offer),true),
                Pair(refundAmt,true))

        val amountList = listOf(
                earningsInfo?.margin?.toDouble(),
                earningsInfo?.bonus?.toDouble(),
                earningsInfo?.referral?.toDouble(),
                earningsInfo?.outstanding?.toDouble(),
                earningsInfo?.returnAdjustments?.toDouble(),
                earningsInfo?.otherAdjustments?.toDouble(),
                earningsInfo?.offerAmount?.toDouble(),
                earningsInfo?.refundAmount?.toDouble())

        requireView().findViewById<AppCompatTextView>(R.id.tv_transfer_id).text = earningsInfo?.transactionId

        requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_amount).text = getString(R.string.readable_amount, earningsInfo?.totalAmount)

        requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(R.string.readable_bank,  earningsInfo?.bankAccountNumber, earningsInfo?.bankIfscCode)

        requireView().findViewById<CustomTextView>(R.id.tv_toolbar_title).text = earningsInfo?.paymentDate?.let { SimpleDateFormat("dd MMM yyyy").format(Date(it.toLong())) }

        // Each row is inserted at the top, so walk backwards to keep the list order
        for (index in sourceList.size - 1 downTo 0){
            val sourceIndex = sourceList[index]
            val amountIndex = amountList[index]
            // A row is skipped when its amount is null or exactly 0.0, or when there is no
            // transaction id or no context. Without a transaction id, every row is skipped.
            if (amountIndex == null || amountIndex == 0.0
                    || earningsInfo?.transactionId == null || context == null ){
                continue
            }
            
            val item  = layoutInflater.inflate(R.layout.item_breakup, null)
            item.findViewById<AppCompatTextView>(R.id.tv_source).text = sourceIndex.first
            
            // Shows whole rupees with rounding: 1234.6 becomes ₹1235 and -50.0 becomes ₹-50.
            // Negative amounts are coloured scarlet, positive ones cyan green.
            item.findViewById<CustomTextView>(R.id.tv_amount).text = String.format("\u20B9%.0f", amountIndex)
            item.findViewById<CustomTextView>(R.id.tv_amount).setTextColor(ContextCompat.getColor(context!!, if (amountIndex >= 0) R.color.cyan_green else R.color.scarlet))
            if (sourceIndex.second){
                item.setOnClickListener(BreakupItemClickListener(this, sourceIndex, amountIndex))
            }
            else
                item.findViewById<CustomTextView>(R.id.tv_amount).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // Only the margin row gets a 16dp divider, and it is found by comparing its label
            // text.
            if (sourceIndex.first.equals(resources.getString(R.string.earned_margin))){
                item.findViewById<View>(R.id.view_divider_2).layoutParams.height = resources.getDimension(R.dimen.dimension_16dp).toInt()
            }
            requireView().findViewById<LinearLayout>(R.id.ll_breakup_container).addView(item, 0)
        }
        
        requireView().findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener { activity?.onBackPressed() }

        if(showPaymentStrip){
            requireView().findViewById<TextView>(R.id.payment_info_earnings_details).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.payment_info_earnings_details).text = paymentStripText
        }
        else{
            requireView().findViewById<TextView>(R.id.payment_info_earnings_details).visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    
}
