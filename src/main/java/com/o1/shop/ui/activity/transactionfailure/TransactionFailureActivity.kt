/*
 * Shows the screen after a failed payment and logs what the buyer does there. initViews sets up
 * the toolbar and the bold titles, then gives each of the two buttons an ActionClickListener whose
 * click type picks what happens. Each click first sends an analytics event through
 * trackPaymentFailureAction, then finishes or navigates. The page view is recorded by
 * onReturnFromBackground, which initViews also calls once at creation. injectComponent must run
 * before the view model is used, as it builds the view model from the component's dependencies.
 */
package com.o1.shop.ui.activity.transactionfailure

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar

import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.util.AppUtils
import app.transactionfailure.FinishActivityClickListener as BackClickListener
import app.transactionfailure.TransactionFailureViewModel
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker

import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.activity.cartdetail.CartDetailActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.mainFeed.MainFeedActivity

import dagger.internal.Preconditions

class TransactionFailureActivity : BaseActivity<TransactionFailureViewModel>() {

    // clickType 0 retries the payment, 1 goes back to choose a different payment method
    class ActionClickListener(
            private val clickType: Int,
            private val target: Any
    ) :
            View.OnClickListener {
        /**
         * target must be a TransactionFailureActivity or the cast throws ClassCastException; a
         * click type other than 0 or 1 does nothing at all.
         */
        override fun onClick(view: View) {
            when (clickType) {
                0 -> {
                    // The cast also smart-casts target, which is why target.finish() compiles on
                    // the next line.
                    trackPaymentFailureAction(target as TransactionFailureActivity, "RETRY_PAYMENT")
                    target.finish()
                }

                1 -> {
                    trackPaymentFailureAction(
                        target as TransactionFailureActivity,
                        "CHOOSE_DIFFERENT_PAYMENT_METHOD"
                    )
                    // With NEW_TASK and CLEAR_TASK the back stack is wiped and the main feed
                    // becomes its root. Cart detail is started after it so that it sits on top; in
                    // the reverse order the clearing start would drop the cart.
                    target.startActivity(MainFeedActivity.Intents.createFeedIntent(target).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                    target.startActivity(CartDetailActivity.createIntent(target))
                    target.finish()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, TransactionFailureActivity::class.java)

        @JvmStatic
        fun trackPaymentFailureAction(activity: TransactionFailureActivity, actionName: String) = activity.run {
            val params = hashMapOf<String, Any>(
                    "PAGE_NAME" to "REACT_BUYER_PAYMENT_FAILED",
                    "ACTION_NAME" to actionName
            )
            try {
                val tracker = AnalyticsTracker.getInstance(this)
                tracker.trackEvent("USER_PERFORMED_ACTION", tracker.toEventProperties(params), true)
                val eventNameMap = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                // The same action is logged a second time as JSON strings: the event name map
                // becomes {"eventName":"USER_PERFORMED_ACTION"} and params becomes its JSON form.
                AppUtils.logAnalyticsEvent(this, Gson().toJson(eventNameMap), Gson().toJson(params))
            } catch (e: Exception) {
                // Tracking failures are reported, not rethrown, so a click still goes on to finish
                // or navigate.
                AnalyticsErrorReporter.reportException(e)
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        toolbar = findViewById<Toolbar>(R.id.new_toolbar)
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        findViewById<CustomTextView>(R.id.titleToolbar).apply {
            // Only the toolbar title is hidden; the back button next to it stays usable.
            visibility = View.GONE
        }
        findViewById<ImageView>(R.id.backButton).setOnClickListener(BackClickListener(this@TransactionFailureActivity))
        // Calling this here records the page view on first display, not only on a return from
        // background.
        onReturnFromBackground()
        findViewById<CustomTextView>(R.id.txt_transaction_failed_main_title).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        findViewById<CustomTextView>(R.id.txt_transaction_failed_sub_title1).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        findViewById<CustomTextView>(R.id.txt_transaction_failed_sub_title2).setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
        findViewById<AppCompatButton>(R.id.button_retry_payment).setOnClickListener(
                ActionClickListener(
                        0,
                        this
                )
        )
        findViewById<AppCompatButton>(R.id.button_choose_different_payment).setOnClickListener(
                ActionClickListener(
                        1,
                        this
                )
        )
    }

    override fun injectComponent(component: ActivityComponent) {
        (component as ViewModelComponent).let { viewModelComponent ->
            val schedulerProvider = viewModelComponent.appComponent.schedulerProvider()
            // checkNotNull throws a NullPointerException with this message if the component
            // returns null.
            Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
            val compositeDisposable = viewModelComponent.appComponent.compositeDisposable()
            Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
            // Unlike the other three dependencies, the repository is passed on without a null
            // check.
            val paymentRepository = viewModelComponent.providePaymentRepository()
            val networkErrorMapper = viewModelComponent.appComponent.networkErrorMapper()
            Preconditions.checkNotNull(networkErrorMapper, "Cannot return null from a non-@Nullable component method")
            viewModel =
                    TransactionFailureViewModel(
                            schedulerProvider,
                            compositeDisposable,
                            paymentRepository,
                            networkErrorMapper
                    )
        }
    }

    override fun onSessionCleared() {
    }

    override fun getLayoutRes(): Int = R.layout.activity_transaction_failure

    override fun onReturnFromBackground() {
        try {
            pageName = "REACT_BUYER_PAYMENT_FAILED"
            pendingParams = hashMapOf<String, Any>("CHECKOUT_STATUS" to "FAILURE")
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            analytics.pushSourcePageName("REACT_BUYER_PAYMENT_FAILED")
            // From here on, AnalyticsErrorReporter.action names this page.
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
