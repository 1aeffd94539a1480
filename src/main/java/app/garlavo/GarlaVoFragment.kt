/*
 * Shows one status tab of supply orders as a paged list that can be searched. injectDependencies
 * builds a NavigationCoordinator scoped to this page and gives it the tab's status. initViews then
 * wires the adapter, scroll paging and the retry button, and ends by calling searchOrders, which
 * resets the offset and asks for the first page. The observers turn each page into an adapter
 * update: replaceOnNextPage decides whether a page replaces the list or is appended to it. Errors
 * show the retry button only while the list is empty, and a successful cancellation reloads the
 * tab from the first page.
 */
package app.garlavo

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ActionListener
import app.callbacks.Marker
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.CoordinatorProvider
import app.ui.base.BaseViewModelFragment
import app.util.ViewModelFactory
import com.melvevia.client.remote.response.garlaVo.SupplyOrderBannerInfo
import com.melvevia.client.remote.response.garlaVo.SupplySuborder
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.aldaTor.AldaTorGarlaVoActivity
import garlavo.main.ui.NavigationCoordinator
import garlavo.view.GarlaVoAdapter
import unnamed.CancelDeliveryClickListener
import unnamed.GarlaVoClickListener

/**
 * One status tab of the your-orders pager: the store's supply orders with that status, a page at
 * a time as the list is scrolled, searchable from the pager's search field. Only the first tab
 * is handed onBannersLoaded (the tab banners with their order counts) and onTabSelected (told how
 * many suborders are on hold, which shows the hold-order banner).
 */
class GarlaVoFragment : BaseViewModelFragment<NavigationCoordinator>() {

    /**
     * Set by newInstance and copied into the view model's selectedTab in injectDependencies, so it
     * must be set before injection runs.
     */
    var orderStatus: SupplyOrderStatus = SupplyOrderStatus.ALL
    /**
     * Invoked on every bannerInfo update; a result with null data is passed on as an empty list.
     */
    var onBannersLoaded: ((List<SupplyOrderBannerInfo>) -> Unit)? = null
    /**
     * Receives the number of on-hold suborders across all loaded orders, recomputed after every
     * page.
     */
    var onTabSelected: ((Int) -> Unit)? = null
    /**
     * Becomes the adapter's page listener only if it is also an ActionListener; otherwise the
     * adapter gets null.
     */
    var coachMarkListener: Marker? = null

    /** The suborder whose delivery is being cancelled, set before the request is sent. */
    @JvmField
    var selectedSuborder: SupplySuborder? = null

    /**
     * Created on first use with an empty list, which the orders observer then replaces or extends
     * page by page.
     */
    private val ordersAdapter by lazy { GarlaVoAdapter(lifecycle, ArrayList()) }
    /**
     * The last query given to searchOrders. Scroll paging and retry reuse it, so later pages keep
     * the same filter.
     */
    private var searchQuery = ""
    /**
     * True from a search until its first page arrives. That page replaces the rows, and every
     * later page is appended.
     */
    private var replaceOnNextPage = true

    companion object {
        fun newInstance(
            orderStatus: SupplyOrderStatus,
            onBannersLoaded: ((List<SupplyOrderBannerInfo>) -> Unit)?,
            onTabSelected: ((Int) -> Unit)?,
            coachMarkListener: Marker?
        ) = GarlaVoFragment().also {
            it.orderStatus = orderStatus
            it.onBannersLoaded = onBannersLoaded
            it.onTabSelected = onTabSelected
            it.coachMarkListener = coachMarkListener
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_garla_vo

    override fun injectDependencies(modelComponent: ModuleMarker) {
        // The component must be a ViewModelFactoryComponent; any other ModuleMarker makes this
        // cast throw.
        val appComponent = (modelComponent as ViewModelFactoryComponent).appComponent
        // Each tab keeps its own list, offset and search, so the view model belongs to this page.
        viewModel = ViewModelProvider(
            this, ViewModelFactory(
                NavigationCoordinator::class, CoordinatorProvider(
                    appComponent.schedulerProvider(), appComponent.compositeDisposable(),
                    appComponent.networkErrorMapper(), ReAttemptDeliveryUseCase(appComponent.networkService()),
                    appComponent.storePreferencesRepository()
                )
            )
        ).get(NavigationCoordinator::class.java)
        // The tab's status reaches the view model here, before initViews triggers the first fetch.
        viewModel.selectedTab = orderStatus
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null loading value counts as false and hides the loader.
        viewModel.loading.observe(this, Observer { loading ->
            view?.findViewById<ProgressBar>(R.id.garlaVoLoader)?.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.orders.observe(this, Observer { result ->
            val orders = result.data ?: return@Observer
            // Example: a tab showing 20 rows is searched; the first page of 10 replaces all 20
            // rows, the flag turns false, and the next page grows the list to 20.
            if (replaceOnNextPage) {
                replaceOnNextPage = false
                ordersAdapter.updateItems(orders)
            } else {
                ordersAdapter.addItems(orders)
            }
            // Visibility follows the whole list rather than the last page, so an empty later page
            // keeps the empty text hidden.
            view?.findViewById<TextView>(R.id.garlaVoEmptyText)?.visibility =
                if (ordersAdapter.itemCount == 0) View.VISIBLE else View.GONE
            // Example: two loaded orders with 1 and 2 suborders carrying hold info report 3.
            onTabSelected?.invoke(ordersAdapter.dataList.sumOf { order -> order.subordersForResellersList.count { it.holdOrderInfo != null } })
        })
        viewModel.bannerInfo.observe(this, Observer { onBannersLoaded?.invoke(it.data ?: emptyList()) })
        // A cancelled delivery changes the suborder's status: the tab is loaded again.
        viewModel.successResult.observe(this, Observer { if (it == true) retry() })
        // Any API error stops the loader. Rows already shown stay in place, so a failed later page
        // shows no retry button.
        viewModel.apiErrorLiveData.observe(this, Observer {
            viewModel.loading.value = false
            if (ordersAdapter.itemCount == 0) view?.findViewById<Button>(R.id.garlaVoRetryButton)?.visibility = View.VISIBLE
        })
    }

    /**
     * Uses viewModel, so it relies on injection having run, and it finishes by loading the first
     * page.
     */
    override fun initViews(view: View) {
        ordersAdapter.activity = requireActivity()
        ordersAdapter.pageListener = coachMarkListener as? ActionListener
        // The suborder row's cancel button asks before cancelling the delivery; its reattempt
        // button opens the reschedule form.
        ordersAdapter.onResellerClick = { _, suborder -> showCancelDeliveryDialog(suborder) }
        ordersAdapter.onReviewClick = { _, suborder ->
            startActivity(AldaTorGarlaVoActivity.createIntent(requireContext(), suborder, "RETRY_DELIVERY"))
        }
        val layoutManager = LinearLayoutManager(view.context)
        view.findViewById<RecyclerView>(R.id.garlaVoRecyclerView).apply {
            this.layoutManager = layoutManager
            adapter = ordersAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Example: with 10 rows, a downward scroll asks for more once the last visible
                // position reaches 8, but not while a load runs or after the last page.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for when the last two rows come into view.
                    if (dy > 0 && viewModel.loading.value != true && viewModel.isLastPage.value != true &&
                        layoutManager.findLastVisibleItemPosition() >= ordersAdapter.itemCount - 2) {
                        // Passes the stored query so the next page matches the current search; the
                        // offset is left as the view model holds it.
                        viewModel.fetchOrders(searchQuery)
                    }
                }
            })
        }
        view.findViewById<Button>(R.id.garlaVoRetryButton).setOnClickListener(GarlaVoClickListener(0, this))
        // A new tab starts with an empty query, so it loads every order of its status.
        searchOrders(searchQuery)
    }

    /** Shows the tab's orders matching query from the first page ("" shows them all). */
    fun searchOrders(query: String) {
        searchQuery = query
        replaceOnNextPage = true
        // Resetting the offset together with replaceOnNextPage makes this a fresh first page;
        // without the reset, a new query would fetch from the old offset and be appended to the
        // old rows.
        viewModel.nextOffset = 0
        viewModel.fetchOrders(query)
    }

    /**
     * Also runs after a successful cancellation. It hides the button and reloads from the first
     * page with the same query.
     */
    fun retry() {
        view?.findViewById<Button>(R.id.garlaVoRetryButton)?.visibility = View.GONE
        searchOrders(searchQuery)
    }

    /**
     * The confirm and back buttons share CancelDeliveryClickListener, told apart by actions 0 and
     * 1; each gets the suborder and the dialog.
     */
    private fun showCancelDeliveryDialog(suborder: SupplySuborder) {
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_garla_vo_cancel_delivery)
        dialog.findViewById<View>(R.id.cancel_delivery_confirm).setOnClickListener(CancelDeliveryClickListener(0, this, suborder, dialog))
        dialog.findViewById<View>(R.id.cancel_delivery_back).setOnClickListener(CancelDeliveryClickListener(1, this, suborder, dialog))
        dialog.show()
    }
}
