/*
 * Hosts the bulk-order screen: it gets its view model through a ViewModelProvider scoped to the
 * activity, reads the minimum order count, catalog id and delivery-time list from the launching
 * intent, and passes them as arguments to a BulkOrderDetailsFragment. A page-view analytics event
 * is sent from initViews and again on each onReturnFromBackground call.
 */
package com.o1.shop.ui.bulkorder

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.o1.dash101.R
import app.bulkorder.ui.BulkOrderDetailsFragment
import app.bulkorder.ui.BulkOrderExitListener
import app.bulkorder.ui.BulkOrderViewModel
import app.catalog.data.ReviewRepository
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.DeltaTwoFactory
import app.factory.addFragment
import app.factory.logAnalyticsEvent
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_bulk_order.*

class BulkOrderActivity : BaseActivity<BulkOrderViewModel>() {

    // The cast fails for any component that is not a ViewModelComponent; the provider returns the
    // view model already stored for this activity, so the factory and its repositories are used
    // only on first creation.
    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).apply {
            viewModel = ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    BulkOrderViewModel::class,
                    DeltaTwoFactory(parent.provideSchedulerProvider(), parent.provideCompositeDisposable(), parent.provideNetworkErrorMapper(), ReviewRepository(parent.provideNetworkService()), parent.provideUserRepository())
                )
            ).get(BulkOrderViewModel::class.java)

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_bulk_order
    }

    var minOrderCount: Long = 0
    var catalogId: Long = 0
    var deliveryTimeList: ArrayList<String>? = null

    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        backArrow.setOnClickListener(BulkOrderExitListener(this))
        wishListButton.visibility = View.GONE
        cartButton.visibility = View.GONE
        doubleTitleContainer.visibility = View.GONE
        searchButton.visibility = View.GONE
        singleTitle.text = getString(R.string.BULKORDER_app_bar_title)
        intent?.let {
            // Missing extras fall back to 5 for the minimum order count and -1 for the catalog id.
            minOrderCount = it.getLongExtra("MIN_ORDER_COUNT", 5)
            catalogId = it.getLongExtra("CATALOG_ID", -1)
            if (it.hasExtra("DELIVERY_TIME_LIST"))
                deliveryTimeList = it.getStringArrayListExtra("DELIVERY_TIME_LIST")
        }
        // Skipped on recreation, when the fragment manager restores the earlier fragment with its
        // arguments, so no second copy is stacked in the container.
        if (savedInstanceState == null) addFragment(R.id.container, BulkOrderDetailsFragment().apply {
            arguments = Bundle().apply {
                putLong("MIN_ORDER_COUNT", minOrderCount)
                // A negative id such as the -1 default is left out, as is a null or empty delivery
                // list, so the fragment then finds no such key.
                if (catalogId >= 0)
                    putLong("CATALOG_ID", catalogId)
                if (!deliveryTimeList.isNullOrEmpty())
                    putStringArrayList("DELIVERY_TIME_LIST", deliveryTimeList)
            }
        })
    }

    override fun onSessionCleared() {

    }

    // Reports the page view of this screen to analytics
    override fun onReturnFromBackground() {
        pageName = "BULK_ORDER"
        val attributes = HashMap<String, Any>().apply {
            put("PAGE_NAME", "BULK_ORDER")
        }
        // Both calls share one try: if sendEvent throws, logAnalyticsEvent is skipped and the
        // exception goes to AnalyticsErrorReporter.
        try {
            AnalyticsTracker.getInstance(this).run {
                sendEvent(
                    "PAGE_VIEWED",
                    buildEventProperties(attributes),
                    true
                )
            }
            val data: Map<String, String> = hashMapOf(
                "eventName" to "PAGE_VIEWED"
            )
            logAnalyticsEvent(this, Gson().toJson(data), Gson().toJson(attributes))
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
        // Outside the try, so the page name is pushed even when sending the event failed.
        analytics.pushSourcePageName(pageName)
    }
}
