/*
 * Shows the breakdown of one earnings category for a single weekly payment. newInstance stores the
 * header, amount, weekly record and payment-strip settings in fields. injectDependencies builds
 * the view model, three empty adapters and one layout manager. initViews matches the header
 * against string resources, asks the view model for that category's data and attaches the right
 * adapter. observeViewModel then pushes each result into the adapters or views, so the lateinit
 * fields must be set before initViews or any observer runs.
 */
package app.earnings.breakup

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.melvevia.client.remote.response.earnings.WeeklyEarningsInfoList

import app.earnings.bank.EarningsRepository
import app.earnings.bonus.BonusAdapter
import app.earnings.margin.MarginAdapter
import app.di.ViewModelFactoryComponent
import app.factory.FilterFactory
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import app.di.ModuleMarker

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class EarningsBreakupFragment : BaseViewModelFragment<EarningsSummaryViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_earnings_breakup_detail

    companion object {

        /**
         * Insertion index for offer rows. Each row goes in first, so rows appear in reverse of map
         * order; entries A, B, C show as C, B, A.
         */
        private const val defaultIndex = 0

        /**
         * The values are held in plain fields rather than fragment arguments, so they exist only
         * on the instance built here.
         */
        fun newInstance(
            header: String,
            amount: Double,
            weeklyResponse: WeeklyEarningsInfoList,
            showPaymentStrip: Boolean,
            paymentStripText: SpannableStringBuilder
        ): EarningsBreakupFragment {
            return EarningsBreakupFragment().apply {
                this.mHeader = header
                this.amount = amount
                this.mWeeklyResponse = weeklyResponse
                this.showPaymentStrip = showPaymentStrip
                this.paymentStripText = paymentStripText
            }
        }
    }

    /**
     * Read only when loading finishes, to decide whether the strip under the breakup is shown.
     */
    private var showPaymentStrip: Boolean = false
    private lateinit var mHeader: String
    /**
     * Nullable; passed straight to the readable_amount format in initViews.
     */
    private var amount: Double? = null
    private lateinit var mWeeklyResponse: WeeklyEarningsInfoList
    private lateinit var earningDetailsMarginAdapter: MarginAdapter
    private lateinit var earningDetailsBonusAdapter: BonusAdapter
    private lateinit var suborderAdapter: SuborderAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Empty by default, so the strip has no text unless newInstance supplies some.
     */
    private var paymentStripText: SpannableStringBuilder = SpannableStringBuilder("")

    /**
     * The page type comes from the header before anything else is set. The previous
     * AnalyticsErrorReporter.label is sent to trackScreenFlow before it is overwritten with this
     * sub-page name. Any exception is reported and swallowed, so tracking never stops the screen
     * from opening.
     */
    override fun trackScreen() {
        try {
            val pageType = getPageType()
            pageName = "EARNINGS_LIST"
            subPageName = "PAYMENT_BREAKUP_PAGE"
            trackingParams = HashMap()
            trackingParams["PAGE_TYPE"] = pageType
            trackingParams["SUB_PAGE_NAME"] = subPageName
            storePrefs.trackScreenFlow(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // Throws ClassCastException if the marker is not a ViewModelFactoryComponent.
        val component = fragmentComponent as ViewModelFactoryComponent
        val fragmentHolder = component.fragmentModule
        val schedulerProvider = component.appComponent.schedulerProvider()
        val compositeDisposable = component.appComponent.compositeDisposable()
        val networkErrorMapper = component.appComponent.networkHelper()
        val userRepository = component.appComponent.userRepository()
        val networkService = component.appComponent.networkService()
        val earningsRepository = EarningsRepository(
            networkService
        )
        // The view model comes from the store of fragmentHolder.fragment, so its scope follows
        // that owner.
        this.viewModel = ViewModelProvider(
            fragmentHolder.fragment,
            ViewModelFactory(
                EarningsSummaryViewModel::class,
                FilterFactory(
                    schedulerProvider,
                    compositeDisposable,
                    networkErrorMapper,
                    userRepository,
                    earningsRepository
                )
            )
        )[EarningsSummaryViewModel::class.java]

        // All three adapters start empty and only receive items through updateItems in the
        // observers.
        this.earningDetailsMarginAdapter = MarginAdapter(
            fragmentHolder.fragment.lifecycle, ArrayList()
        )
        this.earningDetailsBonusAdapter = BonusAdapter(
            fragmentHolder.fragment.lifecycle, ArrayList()
        )
        this.suborderAdapter = SuborderAdapter(
            fragmentHolder.fragment.lifecycle, ArrayList()
        )

        // One layout manager is shared, and only one branch of initViews attaches it to
        // rv_suborders. A RecyclerView LayoutManager can belong to just one RecyclerView at a
        // time.
        this.linearLayoutManager = ProviderFactories.createFragmentLayoutManager(fragmentHolder)


    }

    override fun observeViewModel() {
        super.observeViewModel()

        // True shows the spinner. False hides it and applies showPaymentStrip, so the strip keeps
        // its layout default until loading reports false. A null value is ignored.
        viewModel.isLoading.observe(this, Observer {
            it?.let {
                if (it) {
                    requireView().findViewById<ProgressBar>(R.id.earnings_breakup_progressBar).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.earnings_breakup_progressBar).visibility =
                        View.GONE
                    if (showPaymentStrip) {
                        requireView().findViewById<TextView>(R.id.payment_info_earnings_breakup_detail).let {
                            it.visibility = View.VISIBLE
                            it.text = paymentStripText
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.payment_info_earnings_breakup_detail).let {
                            it.visibility = View.GONE
                        }
                    }
                }
            }
        })

        // Null resources or null data are skipped, and the adapter keeps its previous items.
        viewModel.marginLiveData.observe(this, Observer {
            it?.data?.let { earningList -> earningDetailsMarginAdapter.updateItems(earningList) }
        })

        viewModel.bonusLiveData.observe(this, Observer {
            it?.data?.let { bonusList -> earningDetailsBonusAdapter.updateItems(bonusList) }
        })

        // The container is not cleared first, so each emission adds a further set of rows below
        // any rows already there.
        viewModel.earningsMapLiveData.observe(this, Observer { eventResource ->
            eventResource?.data?.let { offerList ->
                val llOfferContainer = requireView().findViewById<LinearLayout>(R.id.ll_offer_container)
                llOfferContainer.visibility = View.VISIBLE

                // Every row is inserted at the top of the container
                for ((source, value) in offerList) {
                    // Inflated with no parent, so the row root takes default layout params when it
                    // is added to the container.
                    val itemView =
                        layoutInflater.inflate(
                            R.layout.item_breakup,
                            null
                        )
                    itemView.findViewById<AppCompatTextView>(R.id.tv_source).text = source
                    // The value is formatted through readable_amount, the same format as the
                    // header amount.
                    itemView.findViewById<CustomTextView>(R.id.tv_amount).text =
                        resources.getString(R.string.readable_amount, value)
                    // Clears every compound drawable the row layout may carry on the amount.
                    itemView.findViewById<CustomTextView>(R.id.tv_amount)
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    llOfferContainer.addView(itemView, defaultIndex)
                }


            }
        })

        // Without a bank account number, the card shows the refund mode and puts the reference ID
        // where the transfer ID goes, relabelled REFERENCE_ID. With one, it shows account number
        // and IFSC. Suborder details, when present, become a one-item list.
        viewModel.suborderLiveData.observe(this, Observer {
            it?.data?.let { suborderResponse ->
                if (suborderResponse.bankAccountNumber == null) {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(
                        R.string.other_transaction_text,
                        suborderResponse.modeOfRefund
                    )
                    requireView().findViewById<AppCompatTextView>(R.id.tv_transfer_id).text =
                        suborderResponse.referenceId
                    requireView().findViewById<AppCompatTextView>(R.id.tv_cms_id).text =
                        getString(R.string.REFERENCE_ID)
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(
                        R.string.readable_bank,
                        suborderResponse.bankAccountNumber,
                        suborderResponse.bankIfscCode
                    )
                }
                suborderResponse.suborderDetails?.let { suborderDetails ->
                    suborderAdapter.updateItems(listOf(suborderDetails))
                }
            }
        })
    }

    override fun initViews(view: View) {
        trackScreen()

        // The payment date is read as epoch milliseconds and formatted as yyyy-MM-dd in the device
        // locale and time zone, so a time near midnight can land on a different day than in UTC. A
        // null date gives a null string to the view model.
        val nodalAccount = mWeeklyResponse.nodalAccount
        val paymentDateString = mWeeklyResponse.paymentDate?.toLong()?.let {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it))
        }
        // These fields are common to every category. Branches below may overwrite the title and
        // account text.
        requireView().findViewById<CustomTextView>(R.id.tv_toolbar_title).text = mHeader
        requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_title).text = mHeader
        requireView().findViewById<AppCompatTextView>(R.id.tv_transfer_id).text =
            mWeeklyResponse.transactionId
        requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_amount).text =
            getString(R.string.readable_amount, amount)

        // The header is compared with localized resource strings and the first match wins. With no
        // else branch, an unmatched header shows only the common fields and requests nothing.
        when (mHeader) {
            resources.getString(R.string.earned_margin) -> {
                // Margin data arrives through marginLiveData into earningDetailsMarginAdapter.
                viewModel.getEarningsMargin(paymentDateString, nodalAccount)
                requireView().findViewById<AppCompatTextView>(R.id.tv_header_suborder).text =
                    getString(R.string.MARGIN_FROM_SUBORDERS)
                requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_title).text =
                    getString(R.string.TOTAL_MARGIN_EARNED)
                requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(
                    R.string.readable_bank,
                    mWeeklyResponse.bankAccountNumber,
                    mWeeklyResponse.bankIfscCode
                )
                requireView().findViewById<RecyclerView>(R.id.rv_suborders).apply {
                    layoutManager = linearLayoutManager
                    adapter = earningDetailsMarginAdapter
                }
            }
            resources.getString(R.string.earned_bonus) -> {
                viewModel.getEarningsBonus(paymentDateString, nodalAccount)
                // A height of zero collapses the suborder heading while leaving its visibility
                // unchanged.
                requireView().findViewById<AppCompatTextView>(R.id.tv_header_suborder).height = 0
                requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(
                    R.string.readable_bank,
                    mWeeklyResponse.bankAccountNumber,
                    mWeeklyResponse.bankIfscCode
                )
                requireView().findViewById<RecyclerView>(R.id.rv_suborders).apply {
                    layoutManager = linearLayoutManager
                    adapter = earningDetailsBonusAdapter
                }
            }
            // Offers use no RecyclerView. Rows are added to ll_offer_container from
            // earningsMapLiveData, keyed by transaction ID rather than date.
            resources.getString(R.string.earned_offer) -> {
                viewModel.getEarningsMap(mWeeklyResponse.transactionId)
                requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_title).text =
                    getString(R.string.TOTAL_OFFER_EARNINGS)
                requireView().findViewById<AppCompatTextView>(R.id.tv_header_suborder).height = 0
                requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).text = getString(
                    R.string.readable_bank,
                    mWeeklyResponse.bankAccountNumber,
                    mWeeklyResponse.bankIfscCode
                )
                showBankDetails()

            }
            // Both refund kinds share one path and differ only in the heading string.
            resources.getString(R.string.earned_cancellation_refunds) -> {
                showRefundMessage(R.string.suborders_cancelled)
            }
            resources.getString(R.string.earned_return_refunds) -> {
                showRefundMessage(R.string.suborders_returned)
            }
        }


        // Back is forwarded to the hosting activity. Nothing happens if the fragment is detached.
        requireView().findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener {
            activity?.onBackPressed()
        }
    }

    /**
     * The color is resolved from the amount view's context, and the whole body runs only when that
     * succeeds. The order is bank block shown, refund details requested, then heading, colors and
     * adapter. The suborder observer later fills the account and transfer fields.
     */
    private fun showRefundMessage(resource: Int) {
        val redColor = requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_amount).context?.let {
            ContextCompat.getColor(
                it,
                R.color.text_dark_grey
            )
        }
        redColor?.let {
            showBankDetails()
            viewModel.getSuborderRefundDetails(mWeeklyResponse.transactionId)
            requireView().findViewById<AppCompatTextView>(R.id.tv_header_suborder).text =
                resources.getString(resource)
            requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_title).setTextColor(it)
            requireView().findViewById<AppCompatTextView>(R.id.tv_breakup_amount).setTextColor(it)
            requireView().findViewById<RecyclerView>(R.id.rv_suborders).apply {
                layoutManager = linearLayoutManager
                adapter = suborderAdapter
            }
        }
    }

    /**
     * Used only for the PAGE_TYPE tracking value. The bonus header has no case, so it falls
     * through to the else and is tracked as MARGIN, the same as an unknown header.
     */
    private fun getPageType(): String {
        return when (mHeader) {
            resources.getString(R.string.earned_margin) -> {
                "MARGIN"
            }
            resources.getString(R.string.earned_offer) -> {
                "OFFER_EARNINGS"
            }

            resources.getString(R.string.earned_return_refunds) -> {
                "RETURN_REFUNDS"
            }
            resources.getString(R.string.earned_cancellation_refunds) -> {
                "CANCELLATION_REFUNDS"
            }
            else -> {
                "MARGIN"
            }
        }
    }

    /**
     * Used by the offer and refund paths. Margin and bonus rely on the layout's default visibility
     * for these views.
     */
    private fun showBankDetails() {
        requireView().findViewById<View>(R.id.bank_details_layout).isVisible = true
        requireView().findViewById<AppCompatTextView>(R.id.tv_cms_id).isVisible = true
        requireView().findViewById<AppCompatTextView>(R.id.tv_transfer_id).isVisible = true
        requireView().findViewById<AppCompatTextView>(R.id.tv_received_at).isVisible = true
        requireView().findViewById<AppCompatTextView>(R.id.tv_account_detail).isVisible = true
        requireView().findViewById<View>(R.id.view_divider_3).isVisible = true
    }

    /**
     * Only delegates to the base class. Views are looked up by ID at each use and never held in
     * fields, so nothing here needs releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * No work is done here.
     */
    override fun onCleanup() {
    }

}
