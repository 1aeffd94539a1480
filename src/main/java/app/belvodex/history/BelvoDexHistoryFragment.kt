/*
 * Shows the shipping-credit history screen: three summary totals, an optional pending amount with
 * an animated dots label, and a paged list of recent transactions. injectDependencies builds an
 * activity-scoped view model, the layout manager and an empty adapter from the injected component.
 * initViews then wires up the list and issues the first load. Each emission of the view model's
 * history LiveData updates everything shown and passes its page to the adapter. Paging is
 * triggered by the nested scroll listener and by setLoadMore. loadingMore and hasMore are shared
 * between those paths and the history observer.
 */
package app.belvodex.history

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.ProviderFactories
import app.ui.base.BaseViewModelFragment
import belvodex.ui.PaginationListener
import belvodex.ui.BelvoDexHistoryRepository
import app.util.AppUtils
import app.util.ViewModelFactory
import app.analytics.UxCamTracker
import com.o1.dash101.R
import com.o1.shop.ui.belvodex.BelvoDexActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.belvodex.BelvoDexTransactionHistory
import dagger.internal.Preconditions
import java.math.BigDecimal

class BelvoDexHistoryFragment : BaseViewModelFragment<BelvoDexHistoryViewModel>(),
    PaginationListener {

    /**
     * Holds only the most recent page from the view model; each emission replaces it before it is
     * handed to the adapter.
     */
    private var transactions: List<BelvoDexTransactionHistory>? = null
    /**
     * Set by setLoadMore and passed to loadHistory; the history observer resets it to false once
     * it has handled a load-more page.
     */
    private var loadingMore: Boolean = false
    /**
     * Mirrors the view model's refreshing value. In the load-more branch of the history observer
     * it must be non-null, and false there clears the adapter before the new page is added.
     */
    private var hasMore: Boolean? = false
    /**
     * Assigned from outside this class and notified with every history payload, including a null
     * one.
     */
    var historyListener: BelvoDexHistoryListener? = null
    /**
     * Only one timer is kept: startDotsAnimation cancels the previous one, and onDestroyView
     * cancels and clears it.
     */
    private var dotsAnimationTimer: CountDownTimer? = null

    /**
     * Created in injectDependencies and attached in setupRecyclerView, so injection must run
     * before initViews or the lateinit access throws.
     */
    lateinit var belvoDexTransactionsAdapter: BelvoDexHistoryAdapter

    lateinit var linearLayoutManager: LinearLayoutManager

    companion object {

        const val INITIAL_COUNT = 0
    }

    override fun getLayoutId(): Int {

        // Every view id looked up in this class must exist in this layout.
        return R.layout.fragment_shipping_credits_history
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {

        // The cast throws ClassCastException if the marker is not a ViewModelFactoryComponent.
        val component = fragmentComponent as ViewModelFactoryComponent

        val fragmentModule = component.fragmentModule

        // Each app-level dependency is null-checked and throws NullPointerException with this
        // message if it is missing.
        val schedulerProvider = Preconditions.checkNotNull(
            component.appComponent.getSchedulerProvider(),
            "Cannot return null from a non-@Nullable component method"
        )

        val compositeDisposable = Preconditions.checkNotNull(
            component.appComponent.getCompositeDisposable(),
            "Cannot return null from a non-@Nullable component method"
        )

        val networkHelper = Preconditions.checkNotNull(
            component.appComponent.getNetworkErrorMapper(),
            "Cannot return null from a non-@Nullable component method"
        )

        val networkService = Preconditions.checkNotNull(
            component.appComponent.getNetworkService(),
            "Cannot return null from a non-@Nullable component method"
        )

        // The repository is built here around the network service instead of coming from the
        // component.
        val belvoDexHistoryRepository = BelvoDexHistoryRepository(networkService)

        val userRepository = Preconditions.checkNotNull(
            component.appComponent.getStorePreferencesRepository(),
            "Cannot return null from a non-@Nullable component method"
        )

        // The module's fragment must already be attached to an activity, or the !! throws.
        val fragmentActivity = fragmentModule.fragment.activity!!

        // Because the view model is scoped to the activity, it and its loaded history outlive this
        // fragment's view; the factory lambda runs only when no instance exists yet.
        viewModel = ViewModelProvider(
            fragmentActivity,
            ViewModelFactory(BelvoDexHistoryViewModel::class) {
                BelvoDexHistoryViewModel(
                    schedulerProvider, compositeDisposable, networkHelper,
                    belvoDexHistoryRepository, userRepository
                )
            }
        ).get(BelvoDexHistoryViewModel::class.java)

        linearLayoutManager = ProviderFactories.createFragmentLayoutManager(component.fragmentModule)

        // Starts empty; pages arrive through appendData as history is emitted.
        belvoDexTransactionsAdapter =
            BelvoDexHistoryAdapter(component.fragmentModule.fragment.lifecycle, ArrayList())
    }

    override fun observeViewModel() {

        super.observeViewModel()

        // The scroll listener sets refreshing to true before a bottom load, and this copies it
        // into hasMore for the load-more branch below.
        viewModel.refreshing.observe(this, Observer { refreshing ->

            hasMore = refreshing
        })

        // Uses requireView throughout, so an emission must only arrive while the fragment's view
        // exists.
        viewModel.history.observe(this, Observer { history ->

            val history1 = history.data

            val lblCreditsAdded = requireView().findViewById<TextView>(R.id.amount_credits_added)

            // setAmountText shows a missing total as zero, so a null totalUsed is formatted as
            // BigDecimal.ZERO with the "-" sign.
            setAmountText(R.string.amount_credits_added, lblCreditsAdded, "+", history1?.totalAdded)

            val lblCreditsUsed = requireView().findViewById<TextView>(R.id.amount_credits_used)

            setAmountText(R.string.amount_credits_used, lblCreditsUsed, "-", history1?.totalUsed)

            val lblCreditsRecharged = requireView().findViewById<TextView>(R.id.amount_credits_recharged)

            setAmountText(R.string.amount_credits_recharged, lblCreditsRecharged, "+", history1?.totalRecharge)

            val pendingAmount = history1?.totalInProcess

            // Hides the pending block for a null, zero or negative amount. compareTo is used so
            // that 0.00 counts as zero, which BigDecimal.equals would not do.
            if (pendingAmount == null
                || pendingAmount.compareTo(BigDecimal.ZERO) <= 0
            ) {

                val layoutPending = requireView().findViewById<View>(R.id.layout_pending_transactions)

                layoutPending.visibility = View.GONE
            } else {

                val layoutPending = requireView().findViewById<View>(R.id.layout_pending_transactions)

                layoutPending.visibility = View.VISIBLE

                val lblPendingAmount = requireView().findViewById<CustomTextView>(R.id.shipping_credit_pending_amount)

                // The empty sign leaves only the formatted amount in the template. The dots
                // animation restarts on every emission that has a pending amount.
                setAmountText(R.string.amount_credits_recharged, lblPendingAmount, "", history1?.totalInProcess)

                startDotsAnimation()
            }

            // The listener receives the payload before the list is updated, even when the payload
            // is null.
            historyListener?.onHistoryLoaded(history1)

            // The list and its label are hidden only for a list that is present but empty; a null
            // list takes the else branch.
            if (history1?.belvoDexHistory != null
                && history1.belvoDexHistory.size <= 0
            ) {

                val lblRecentTransactions = requireView().findViewById<TextView>(R.id.label_recent_transactions)

                lblRecentTransactions.visibility = View.GONE

                val recyclerViewHistory = requireView().findViewById<RecyclerView>(R.id.list_shipping_credits_recent_transactions)

                recyclerViewHistory.visibility = View.GONE

            } else {

                val lblRecentTransactions = requireView().findViewById<TextView>(R.id.label_recent_transactions)

                lblRecentTransactions.visibility = View.VISIBLE

                val recyclerViewHistory = requireView().findViewById<RecyclerView>(R.id.list_shipping_credits_recent_transactions)

                recyclerViewHistory.visibility = View.VISIBLE

                // In load-more mode with hasMore false, the adapter is cleared first so this page
                // replaces what is shown. Otherwise the page is added to the existing items.
                if (loadingMore) {

                    if (!hasMore!!) {

                        transactions?.toMutableList()?.clear()

                        belvoDexTransactionsAdapter.clearData()
                    }

                    transactions = history1?.belvoDexHistory

                    belvoDexTransactionsAdapter.appendData(transactions!!)

                    // After this reset, later emissions take the plain append path until
                    // setLoadMore(true) is called again.
                    loadingMore = false

                } else {

                    // Outside load-more mode the page goes to appendData without any clearing.
                    transactions = history1?.belvoDexHistory

                    belvoDexTransactionsAdapter.appendData(transactions!!)
                }
            }
        })
    }

    override fun initViews(view: View) {

        // The list is set up and the first load issued before the amount views are passed to
        // UxCamTracker.
        setupRecyclerView()

        UxCamTracker.occludeSensitiveViews(
            requireView().findViewById<TextView>(R.id.amount_credits_recharged),
            requireView().findViewById<TextView>(R.id.amount_credits_added),
            requireView().findViewById<TextView>(R.id.amount_credits_used),
            requireView().findViewById<CustomTextView>(R.id.shipping_credit_pending_amount)
        )
    }

    // Cycles "." / ".." / "..." on the pending label and restarts itself when finished
    private fun startDotsAnimation() {

        // Local to each timer run, so every restart begins again from a single dot.
        var dots = "."

        dotsAnimationTimer?.cancel()

        // A 3000 ms run with 1000 ms ticks gives up to three ticks per run. Starting from ".",
        // they produce "..", then "...", then "." again.
        dotsAnimationTimer = object : CountDownTimer(2 * 1500L, 1 * 1000L) {

            override fun onTick(millisUntilFinished: Long) {

                if (dots.length < 3) {

                    dots = dots + "."

                    // Posting through runOnUiThread updates the label on the main thread. If the
                    // fragment is detached, activity is null and the update is dropped.
                    activity?.runOnUiThread(DotsAnimationTask(this@BelvoDexHistoryFragment, dots))

                } else {

                    dots = "."

                    activity?.runOnUiThread(DotsAnimationTask(this@BelvoDexHistoryFragment, dots))
                }
            }

            // Restarting from onFinish keeps the animation running until the timer is cancelled
            // when the view is destroyed.
            override fun onFinish() {

                startDotsAnimation()
            }
        }

        dotsAnimationTimer?.start()
    }

    /**
     * The string resource must take two format arguments: the sign, then the formatted amount. A
     * null amount is shown as zero.
     */
    private fun setAmountText(stringResourceId: Int, lblAmount: TextView, sign: String?, amount: BigDecimal?) {

        val amountToDisplay = amount ?: BigDecimal.ZERO

        val signToAppend = sign

        lblAmount.text = lblAmount.context.getString(stringResourceId, signToAppend, AppUtils.formatAmount(amountToDisplay))
    }

    private fun setupRecyclerView() {

        // The cast throws if the host is not a BelvoDexActivity; this fragment registers itself on
        // the activity as its whitelistListener.
        val activity = activity as BelvoDexActivity

        activity.whitelistListener = this

        // Every call to setupRecyclerView issues a load and replaces the scroll listener, and
        // setLoadMore(true) calls it again.
        viewModel.loadHistory(loadingMore)

        val nestedScrollView = requireView().findViewById<NestedScrollView>(R.id.container_nested_scroll)

        nestedScrollView.isNestedScrollingEnabled = true

        nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { oldScrollView, _, scrollY, _, oldScrollY ->

            val view = oldScrollView.getChildAt(oldScrollView.childCount - 1)

            if (view != null) {

                val diff = oldScrollView.getChildAt(oldScrollView.childCount - 1).measuredHeight -
                        oldScrollView.measuredHeight

                // Reached the bottom while scrolling down: request the next page if idle and more is available
                if (scrollY >= diff && scrollY > oldScrollY) {

                    // This is set before the guard, so the observer sets hasMore to true on every
                    // downward scroll at the bottom, even when no load follows.
                    viewModel.refreshing.value = true

                    // Loads only when isLoading is false, with null treated as busy, and the view
                    // model reports more data. This keeps repeated scroll events from stacking
                    // requests.
                    if (viewModel.isLoading.value != null
                        && viewModel.isLoading.value == false
                        && viewModel.hasMoreData
                    ) {

                        viewModel.loadHistory(loadingMore)
                    }
                }
            }
        })

        val recyclerViewHistory = requireView().findViewById<RecyclerView>(R.id.list_shipping_credits_recent_transactions)

        // The list does not scroll on its own inside the NestedScrollView, which is why bottom
        // detection sits on the outer view.
        recyclerViewHistory.isNestedScrollingEnabled = false

        recyclerViewHistory.layoutManager = linearLayoutManager

        recyclerViewHistory.adapter = belvoDexTransactionsAdapter
    }

    override fun setLoadMore(loadMore: Boolean) {

        // Stored before setupRecyclerView runs, so the load it issues receives the new value.
        loadingMore = loadMore

        if (loadMore) {

            setupRecyclerView()
        }
    }

    override fun onDestroyView() {

        // DotsAnimationTask calls requireView, and onFinish would otherwise keep restarting the
        // timer, so it is cancelled before the view is destroyed.
        dotsAnimationTimer?.cancel()

        dotsAnimationTimer = null

        super.onDestroyView()
    }

    override fun trackScreen() {
    }

    override fun onCleanup() {
    }
}
