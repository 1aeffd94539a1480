/*
 * Shows the pending ratings list and pages it in through RatingOrderListViewModel. injectComponent
 * builds the view model and the adapter, and it must run before initViews attaches that adapter to
 * the RecyclerView. Scrolling asks the view model for the next page. The view model's isLoading
 * and orders LiveData then drive the progress bar and append each page's data to the adapter.
 */
package com.o1.shop.ui.rateOrder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.TimelineProvider
import app.rating.order.RatingOrderAdapter
import app.rating.order.RatingOrderListViewModel
import app.rating.order.RatingOrderNetwork
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import com.o1.dash101.R

/**
 * The seller's delivered orders waiting for a rating, a page at a time: the next page loads when
 * the list is scrolled to its end while more remain.
 */
class RatingOrderActivity : BaseActivity<RatingOrderListViewModel>() {

    private lateinit var ratingOrderAdapter: RatingOrderAdapter

    /**
     * Gives callers an intent with no extras, because the screen reads no arguments.
     */
    object RatingOrderIntentFactory {
        fun createIntent(context: Context): Intent = Intent(context, RatingOrderActivity::class.java)
    }

    override fun getLayoutRes(): Int = R.layout.activity_rating_order

    override fun injectComponent(component: ActivityComponent) {
        (component as ViewModelComponent).let {
            val appComponent = it.parent
            // Scoped to the hosting activity's ViewModelStore, so one instance serves the activity
            // for its whole lifetime.
            viewModel = ViewModelProvider(it.activityHolder.activity, ViewModelFactory(RatingOrderListViewModel::class,
                TimelineProvider(appComponent.schedulerProvider(), appComponent.compositeDisposable(),
                    appComponent.networkHelper(), RatingOrderNetwork(appComponent.networkService()),
                    appComponent.userRepository()))).get(RatingOrderListViewModel::class.java)
            ratingOrderAdapter = RatingOrderAdapter(it.activityHolder.activity.lifecycle, ArrayList())
        }
    }

    override fun initViews(savedInstanceStatus: Bundle?) {
        findViewById<RecyclerView>(R.id.ratingOrdersRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RatingOrderActivity)
            adapter = ratingOrderAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Fires only on a downward scroll that has reached the bottom while more pages
                    // remain. A null isLoading counts as idle, and a true one skips the request.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && viewModel.hasMore
                        && viewModel.isLoading.value != true) {
                        viewModel.fetchNextPage()
                    }
                }
            })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.isLoading.observe(this, Observer { loading ->
            findViewById<ProgressBar>(R.id.ratingOrdersProgress).visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        viewModel.orders.observe(this, Observer { resource ->
            resource?.data?.let { ratingOrderAdapter.addItems(it) }
        })
    }

    override fun onSessionCleared() {
        finish()
    }

    /**
     * Nothing is refreshed when the app returns to the foreground.
     */
    override fun onReturnFromBackground() {
    }
}
