/*
 * Shows the earnings list and keeps it in step with EarningsViewModel. injectDependencies has to
 * run first, because it sets viewModel and earningsAdapter, which initViews, the receiver and the
 * observers all read. initViews wires the list, asks for the next page while scrolling down, and
 * registers a local broadcast receiver that onDestroyView unregisters. observeViewModel turns the
 * view model's LiveData into rows, the pending amount, the empty message and the bank row.
 */
package app.earnings.bank

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import com.google.gson.Gson
import com.melvevia.client.remote.response.earnings.SellerBankAccountInfo
import com.o1.dash101.R
import com.o1.shop.ui.earnings.EarningsActivity
import unnamed.PendingBankInfoClickListener

/**
 * The earnings list of the earnings screen: the amount still pending, the bank account it is paid
 * to, and the weekly payouts, a page at a time as the list is scrolled. A tapped payout opens its
 * details in the activity.
 */
class EarningsFragment : BaseViewModelFragment<EarningsViewModel>() {

    /**
     * Created in injectDependencies with an empty list and filled only from earningsResult; the
     * receiver reads rows from it by position.
     */
    lateinit var earningsAdapter: EarningsAdapter

    // EarningsItemViewHolder broadcasts the tapped row; bank details submitted elsewhere are reloaded.
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A bank-details broadcast reloads the account and returns, so it is never read as a
            // row tap, whatever extras it carries.
            if (intent.action == "bankDetailsSubmitAction") {
                viewModel.fetchBankDetails()
                return
            }
            // A missing extra gives -1, so with the range check below only positions 0 to
            // itemCount - 1 reach getItem, e.g. 0 to 4 when five weeks are listed. The item then
            // goes to the host as JSON, and nothing happens when the host is not an
            // EarningsActivity.
            val position = intent.getIntExtra("position", -1)
            if (position < 0 || position >= earningsAdapter.itemCount) return
            (activity as? EarningsActivity)?.showDetailedEarning(Gson().toJson(earningsAdapter.getItem(position)))
        }
    }

    /**
     * The cast makes any component other than a ViewModelFactoryComponent throw
     * ClassCastException. The adapter is tied to the lifecycle of the fragment reached through the
     * component's fragment module.
     */
    override fun injectDependencies(modelComponent: ModuleMarker) {
        val component = modelComponent as ViewModelFactoryComponent
        viewModel = component.provideEarningsViewModel()
        earningsAdapter = EarningsAdapter(component.fragmentModule.fragment.lifecycle, ArrayList())
    }

    override fun getLayoutId(): Int = R.layout.fragment_earnings

    /**
     * The page view is sent with the sub-page the previous screen left in AnalyticsErrorReporter,
     * before this screen's names overwrite it; swapping the steps would report this screen as its
     * own previous sub-page. With no storePrefs no view is sent, but the names are still stored.
     */
    override fun trackScreen() {
        pageName = "EARNINGS_LIST"
        subPageName = "EARNINGS_LIST"
        storePrefs?.trackPageView(pageName, HashMap<String, Any>(), AnalyticsErrorReporter.lastSubPageName)
        AnalyticsErrorReporter.lastPageName = pageName
        AnalyticsErrorReporter.lastSubPageName = subPageName
    }

    override fun initViews(view: View) {
        trackScreen()
        // The scroll listener below captures this same layoutManager to find the last visible row.
        val layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.rv_earnings).apply {
            this.layoutManager = layoutManager
            adapter = earningsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Only downward scrolls count. For example, with 20 rows loaded a fetch starts
                // once position 19 is visible, and a scroll up never starts one.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for when the last row shows, unless one is loading
                    // or the last page was reached.
                    if (dy > 0 && viewModel.isLoading.value != true && !viewModel.lastPageReached &&
                        layoutManager.findLastVisibleItemPosition() >= earningsAdapter.itemCount - 1
                    ) {
                        viewModel.fetchEarnings()
                    }
                }
            })
        }
        // One receiver handles both the row-tap and the bank-details actions; it is registered
        // each time the view is built and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(view.context).registerReceiver(receiver,
            IntentFilter("EVENT_EARNING_ITEM_CLICKED").apply { addAction("bankDetailsSubmitAction") })
    }

    /**
     * The observers use the fragment as owner and reach views through view?, so an emission that
     * arrives with no view changes nothing on screen, although earningsResult still updates the
     * adapter.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        // Only an explicit true shows the progress bar; false or null hides it.
        viewModel.isLoading.observe(this, Observer { loading ->
            view?.findViewById<ProgressBar>(R.id.pb_earnings)?.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.earningsResult.observe(this, Observer { result ->
            val (firstPage, response) = result ?: return@Observer
            val list = response.weeklyEarningsInfoList ?: emptyList()
            if (firstPage) earningsAdapter.updateItems(list) else earningsAdapter.addItems(list)
            // Decided by the adapter total after the merge, so an empty later page keeps the old
            // rows and the message stays hidden.
            view?.findViewById<TextView>(R.id.tv_no_earnings)?.visibility =
                if (earningsAdapter.itemCount == 0) View.VISIBLE else View.GONE
            // A missing pending amount is shown as 0.0, the text Double gives for zero.
            view?.findViewById<TextView>(R.id.tv_pending_amount)?.text =
                getString(R.string.earnings_pending_amount, (response.pendingAmount ?: 0.0).toString())
            // postValue hands the account to bankAccountInfo for delivery on the main thread,
            // where its observer redraws the bank row; a response without an account leaves the
            // row as it was.
            response.sellerBankAccountInfo?.let { viewModel.bankAccountInfo.postValue(it) }
        })
        viewModel.bankAccountInfo.observe(this, Observer { info -> showBankAccount(info) })
    }

    private fun showBankAccount(info: SellerBankAccountInfo?) {
        val root = view ?: return
        // Without an account number the row is blank; otherwise readable_bank formats the number
        // and the IFSC code.
        root.findViewById<TextView>(R.id.tv_bank_account).text =
            if (info?.bankAccountNumber == null) "" else getString(R.string.readable_bank, info.bankAccountNumber, info.bankIFSCCode)
        // The info icon explains the pending amount by the account's verification state.
        val mode = when (info?.accountVerificationStatus?.uppercase()) {
            // The status is upper-cased first, so "verified" maps like "VERIFIED" to 3; no info or
            // no status gives 0, and any other text gives 4.
            null -> 0
            "REJECTED" -> 1
            "PENDING" -> 2
            "VERIFIED" -> 3
            else -> 4
        }
        // The listener is replaced on each bank update, so a tap on the icon always uses the
        // latest status.
        root.findViewById<ImageView>(R.id.iv_pending_info).setOnClickListener(PendingBankInfoClickListener(mode, this))
    }

    override fun onDestroyView() {
        // Undoes the registration made in initViews, before super.onDestroyView runs.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(receiver) }
        super.onDestroyView()
    }

    companion object {
        /** Explains why the pending amount is held: the message of the account's verification state. */
        @JvmStatic
        fun showPendingAmountDialog(fragment: EarningsFragment, @StringRes message: Int) {
            // A detached fragment has no context, so no dialog is shown; the OK button only
            // dismisses.
            val context = fragment.context ?: return
            AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
