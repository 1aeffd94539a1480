/*
 * Shows tips for preventing buyer cancellation on one cancelled sub-order. injectComponent creates
 * the view model and an empty CancelTipAdapter. observeViewModel ties the loading flag to the
 * loader's visibility and feeds each tip list into the adapter. initViews sets up the toolbar,
 * requests tips for the SUBORDER_ID extra and attaches the adapter to the list. The adapter is
 * lateinit and is read both in the tips observer and in initViews, so reading it before
 * injectComponent assigns it throws.
 */
package com.o1.shop.ui.cancelPreventTip

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.o1.dash101.R
import app.canceltip.CancelTipAdapter
import app.canceltip.CancelPreventTipsRepository
import app.canceltip.CancelTipsViewModel
import app.canceltip.FinishClickListener
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.FilterProvider
import app.ui.base.BaseActivity
import app.util.ViewModelFactory
import kotlinx.android.synthetic.main.activity_cancel_prevent_tips.*

class CancelPreventTipsActivity : BaseActivity<CancelTipsViewModel>() {
    lateinit var cancelPreventTipAdapter: CancelTipAdapter
    override fun injectComponent(activityComponent: ActivityComponent) {
        (activityComponent as ViewModelComponent).apply {
            viewModel = ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    CancelTipsViewModel::class,
                    FilterProvider(
                        parent.provideSchedulerProvider(), parent.provideCompositeDisposable(), parent.provideNetworkErrorMapper(),
                        CancelPreventTipsRepository(parent.provideNetworkService())
                    )
                )
            ).get(CancelTipsViewModel::class.java)
            // Starts with the activity lifecycle and an empty list; items arrive later only
            // through updateItems in the cancelTips observer.
            cancelPreventTipAdapter = CancelTipAdapter(
                module.activity.lifecycle,
                ArrayList()
            )
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loading.observe(this, Observer {
            // The !! makes a null loading value throw a NullPointerException instead of toggling
            // the loader.
            if (it!!) {
                loader.visibility = View.VISIBLE
            } else {
                loader.visibility = View.GONE
            }
        })

        viewModel.cancelTips.observe(this, Observer {
            cancelPreventTipAdapter.updateItems(it)
        })
        
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_cancel_prevent_tips
    }


    override fun initViews(savedInstanceState: Bundle?) {
        navigationBar.findViewById<ImageView>(R.id.backArrow).setOnClickListener(FinishClickListener(this))
        navigationBar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        navigationBar.findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        navigationBar.findViewById<TextView>(R.id.singleTitle).text = getString(R.string.tips_to_prevent_buyer_cancellation)
        // Bundle.getLong returns 0 when extras exist but lack SUBORDER_ID, so tips are then
        // requested for id 0; only a missing extras bundle skips the request.
        val cancelledSubOrderId = intent?.let {
            it.extras?.getLong("SUBORDER_ID")
        }
        cancelledSubOrderId?.let {
            viewModel.getCancelTips(it)
        }
        rvCancelTips.adapter = cancelPreventTipAdapter
        rvCancelTips.isNestedScrollingEnabled = true
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }
}
