/*
 * Shows a paged list of upcoming-payment supply orders and keeps its rows in step with order
 * events broadcast elsewhere in the app. injectComponent builds the view model, layout manager and
 * adapter, initViews wires the navigation bar and RecyclerView, and observeViewModel subscribes to
 * the view model, starts loading from offset zero and registers four local receivers that
 * onDestroy unregisters. Order pages flow from the view model's orders LiveData into the adapter
 * by appending, while scrolling and the loading and more-orders flags drive further page requests,
 * the progress bar and the empty-state text. The receivers edit adapter rows in place, matched by
 * order, suborder or product ids.
 */
package com.o1.shop.ui.garlaVo.upcomingOrders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.PresenterProvider
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.garlavo.upcomingpayments.CloseClickListener
import app.garlavo.upcomingpayments.UpcomingPaymentOrdersViewModel
import garlavo.view.GarlaVoAdapter as SupplyOrderItemAdapter
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import app.ui.decor.Resource
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.SupplyOrder
import dagger.internal.Preconditions

class UpcomingPaymentOrdersMainActivity : BaseActivity<UpcomingPaymentOrdersViewModel>() {

    /**
     * Assigned in injectComponent; reading this or the adapter before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var supplyOrderItemAdapter: SupplyOrderItemAdapter
    /**
     * Held as fields so that onDestroy unregisters the very same instances observeViewModel
     * registered.
     */
    private val orderCancellationReceiver = OrderCancellationReceiver()
    private val suborderCancellationReceiver = SuborderCancellationReceiver()
    private val suborderReturnReceiver = SuborderReturnReceiver()
    private val productReviewReceiver = ProductReviewReceiver()

    // Requests the next page once the last item is visible and nothing is loading
    private class OrdersScrollListener(
        private val ordersRecyclerView: RecyclerView,
        private val activity: UpcomingPaymentOrdersMainActivity
    ) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = ordersRecyclerView.layoutManager
            if (layoutManager != null && layoutManager is LinearLayoutManager) {
                val linearLayoutManager = layoutManager as LinearLayoutManager
                if (linearLayoutManager.getItemCount() > 0) {
                    // The end is reached when the last visible index plus one equals the item
                    // count, e.g. 20 items with position 19 visible gives 19 + 1 == 20.
                    if (linearLayoutManager.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                        // A null isLoading means no value has been posted yet, so no page is
                        // requested then.
                        if (activity.viewModel.isLoading.getValue() != null && activity.viewModel.isLoading.getValue() == false && activity.viewModel.hasMoreOrders.getValue() == false) {
                            activity.viewModel.loadNextPage()
                        }
                    }
                }
            }
        }
    }

    override fun injectComponent(component: ActivityComponent) {
        // Throws ClassCastException if the injected component is of another type.
        val garlaVoActivityComponent: ViewModelComponent =
            component as ViewModelComponent
        // Each checkNotNull throws a NullPointerException with the given message if its provider
        // returns null, so construction fails early rather than passing nulls into the view model.
        // ViewModelProvider returns the instance already stored for the module's activity if one
        // exists.
        viewModel = ViewModelProvider(
            garlaVoActivityComponent.module.activity,
            ViewModelFactory(
                UpcomingPaymentOrdersViewModel::class,
                PresenterProvider(
                    Preconditions.checkNotNull(
                        garlaVoActivityComponent.parent.provideSchedulerProvider(),
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    Preconditions.checkNotNull(
                        garlaVoActivityComponent.parent.provideCompositeDisposable(),
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    garlaVoActivityComponent.provideLoginRepository(),
                    Preconditions.checkNotNull(
                        garlaVoActivityComponent.parent.provideStorePreferencesRepository(),
                        "Cannot return null from a non-@Nullable component method"
                    ),
                    Preconditions.checkNotNull(
                        garlaVoActivityComponent.parent.provideNetworkErrorMapper(),
                        "Cannot return null from a non-@Nullable component method"
                    )
                )
            )
        ).get(UpcomingPaymentOrdersViewModel::class.java)
        linearLayoutManager =
            ProviderFactories.createActivityLayoutManager(garlaVoActivityComponent.module)
        // The adapter starts empty; rows only arrive through addItems in the orders observer.
        supplyOrderItemAdapter = SupplyOrderItemAdapter(garlaVoActivityComponent.module.activity.lifecycle,
                ArrayList())
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_upcoming_payment_orders_main
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A null response or null data is ignored. Each emission is appended to the adapter rather
        // than replacing its list.
        viewModel.orders.observe(this, Observer<Resource<List<SupplyOrder>>> { response ->
            response?.let {
                response.data?.run {
                    supplyOrderItemAdapter.addItems(this)
                }
            }
        })
        viewModel.hasMoreOrders.observe(this, ResultsVisibilityObserver(0, this))
        viewModel.isLoading.observe(this, ResultsVisibilityObserver(1, this))

        // Resetting the offset before the first request makes the initial load start at the first
        // page.
        viewModel.pageOffset = 0
        viewModel.loadNextPage()
        // The action strings must match the ones the senders broadcast, or these receivers never
        // fire.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(orderCancellationReceiver, IntentFilter("orderCancellationAction"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(suborderCancellationReceiver, IntentFilter("suborderCancellationAction"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(suborderReturnReceiver, IntentFilter("suborderReturnAction"))
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(productReviewReceiver, IntentFilter("PRODUCT_REVIEW_COMPLETED"))
    }

    override fun onSessionCleared() {}
    override fun initViews(savedInstanceState: Bundle?) {
        // Called here so the page view is also tracked when the screen is first created, not only
        // on return from background.
        onReturnFromBackground()
        findViewById<View>(R.id.navigationBar).let { view ->
            view.findViewById<ImageView>(R.id.backArrow).setOnClickListener(CloseClickListener(this))
            view.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
            view.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
            view.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
            view.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.upcoming_order_payments)
        }

        val ordersRecyclerView = findViewById<RecyclerView>(R.id.ordersRecyclerView)
        // The layout manager must be a LinearLayoutManager for OrdersScrollListener to request
        // further pages.
        ordersRecyclerView.setLayoutManager(linearLayoutManager)
        ordersRecyclerView.setAdapter(supplyOrderItemAdapter)
        ordersRecyclerView.addOnScrollListener(OrdersScrollListener(ordersRecyclerView, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(orderCancellationReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(suborderCancellationReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(suborderReturnReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(productReviewReceiver)
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "UPCOMING_ORDER_PAYMENTS"
            val pendingParams = HashMap<String, Any>()
            this.pendingParams = pendingParams
            // Any exception from tracking is reported instead of propagating, so analytics
            // failures cannot crash the screen.
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * kind selects the behaviour: 0 is wired to hasMoreOrders and 1 to isLoading in
     * observeViewModel. Null values are ignored in both cases.
     */
    private class ResultsVisibilityObserver(val kind : Int,
        val activity: UpcomingPaymentOrdersMainActivity
    ) : Observer<Boolean> {
        override fun onChanged(t: Boolean?) {
            when(kind){
                0 -> {
                    t?.let {
                        if (it) {
                            // When the flag is true, the empty-state text shows only if the
                            // adapter holds zero rows; any other case hides it.
                            if (activity.supplyOrderItemAdapter.getItemCount() == 0) {
                                activity.findViewById<TextView>(R.id.noResultsTextView).visibility = View.VISIBLE
                            } else {
                                activity.findViewById<TextView>(R.id.noResultsTextView).visibility = View.GONE
                            }
                        } else {
                            activity.findViewById<TextView>(R.id.noResultsTextView).visibility = View.GONE
                        }
                    }
                }
                1 -> {
                    t?.let {
                        if (it) {
                            // Hiding the empty-state text while loading keeps it and the progress
                            // bar from showing together.
                            activity.findViewById<TextView>(R.id.noResultsTextView).visibility = View.GONE
                            activity.findViewById<LinearLayout>(R.id.garlaVoProgressBar).visibility = View.VISIBLE
                        } else {
                            activity.findViewById<LinearLayout>(R.id.garlaVoProgressBar).visibility = View.GONE
                        }
                    }
                }
            }

        }
    }

    private inner class OrderCancellationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra yields 0, which matches no row unless some order has id 0.
            val orderId = intent.getLongExtra("message", 0)
            var position = -1
            // Linear search that stops at the first row with this order id; e.g. id 42 at index 3
            // gives position 3, and no match leaves -1 so nothing changes.
            for (idx in supplyOrderItemAdapter.dataList.indices) {
                if (supplyOrderItemAdapter.dataList[idx].orderId == orderId) {
                    position = idx
                    break
                }
            }
            if (position > -1) {
                val order = supplyOrderItemAdapter.dataList[position]
                // Every suborder of the matched order is marked canceled, since the whole order
                // was canceled.
                for (subOrder in order.subordersForResellersList) {
                    subOrder.suborderStatus = "CANCELED"
                }
                // Only the changed row is rebound, not the whole list.
                supplyOrderItemAdapter.notifyItemChanged(position)
            }
        }
    }

    private inner class SuborderCancellationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val orderId = intent.getLongExtra("orderId", 0)
            val suborderId = intent.getLongExtra("suborderId", 0)
            // Matching the row and suborder and refreshing the view are left to the adapter;
            // missing ids arrive as 0.
            supplyOrderItemAdapter.updateSuborderStatus(orderId, suborderId, "CANCELED")
        }
    }

    private inner class SuborderReturnReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val orderId = intent.getLongExtra("orderId", 0)
            val suborderId = intent.getLongExtra("suborderId", 0)
            // Same path as suborder cancellation, but with status RETURN.
            supplyOrderItemAdapter.updateSuborderStatus(orderId, suborderId, "RETURN")
        }
    }

    private inner class ProductReviewReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val subProductId = intent.getLongExtra("SUB_PRODUCT_ID", 0)
            val productOrderId = intent.getLongExtra("product_order_id", 0)
            val ratingValue = intent.getLongExtra("RATING_VALUE", 0)
            val allImagesUploaded = intent.getBooleanExtra("ALL_IMAGES_UPLOADED", false)
            // The rating is read as a Long and narrowed with toInt, which keeps only the low 32
            // bits of larger values.
            supplyOrderItemAdapter.updateRating(productOrderId, subProductId, ratingValue.toInt(), allImagesUploaded)
        }
    }
}
