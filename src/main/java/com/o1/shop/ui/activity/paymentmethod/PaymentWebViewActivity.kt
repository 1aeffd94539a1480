package com.o1.shop.ui.activity.paymentmethod

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.ui.listeners.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.AppConfig
import app.util.EventTracker
import com.o1.dash101.R
import com.o1.shop.ui.activity.orderplaced.OrderPlacedActivity
import com.o1.shop.ui.activity.transactionfailure.TransactionFailureActivity
import com.ixneto.cart.CartResponse
import com.ixneto.cart.OrderPlacedResponse
import com.uxcam.UXCam
import java.math.BigDecimal

class PaymentWebViewActivity : BaseActivity() {
    companion object {

        /**
         * The extra keys written here must match the ones read in onCreate and
         * onReturnFromBackground, or those reads come back null or 0.
         */
        @JvmStatic
        fun newIntent(context: Context, data: OrderPlacedResponse, storeId: Long, paymentType: String?, marginAmount: BigDecimal, cartResponse: CartResponse?): Intent {
            val intent = Intent(context, PaymentWebViewActivity::class.java)
            intent.putExtra("ORDER", data)
            intent.putExtra("StoreID", storeId)
            intent.putExtra("PaymentType", paymentType)
            intent.putExtra("MarginAmount", marginAmount)
            intent.putExtra("CART", cartResponse)
            return intent
        }

    }


    /**
     * Recording is resumed when the screen leaves the foreground, the reverse of onResume, so only
     * time spent on the payment page goes unrecorded.
     */
    override fun onPause() {
        super.onPause()
        UXCam.resumeScreenRecording()
    }

    override fun onResume() {
        UXCam.pauseScreenRecording()
        super.onResume()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payment_webview)

        val loadingProgress = findViewById<ProgressBar>(R.id.loadingProgress)
        loadingProgress.visibility = View.VISIBLE

        // Called directly here so the page view and cart funnel event are sent once the screen is
        // created.
        onReturnFromBackground()

        val order = intent.getParcelableExtra<OrderPlacedResponse>("ORDER")
        val paymentType = intent.getStringExtra("PaymentType")
        val marginAmount = intent.getSerializableExtra("MarginAmount") as BigDecimal?
        var orderAmount: BigDecimal? = null
        // orderAmount stays null unless both the margin and the order total are present, for
        // example 499.50 plus 50.25 gives 549.75.
        if (marginAmount != null) {
            val totalAmount = order.totalAmount
            if (totalAmount != null) {
                orderAmount = totalAmount.add(marginAmount)
            }
        }
        // Falls back to 0 when the extra is missing.
        val intentStoreId = intent.getLongExtra("StoreID", 0)


        val webView = findViewById<WebView>(R.id.webview)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // The order's post data is sent as the query string of the configured redirect URL.
        val postString = AppConfig.paymentRedirectUrl + "?" + order.postUrlData

        findViewById<WebView>(R.id.webview).loadUrl(postString)
        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.GONE

            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // An empty or missing URL is treated as a failed payment, with the same tracking
                // and screen as the failure path.
                if (url == null || url.length == 0) {
                    findViewById<ProgressBar>(R.id.loadingProgress).visibility = View.GONE
                    EventTracker(this@PaymentWebViewActivity).trackOrderFailed(intentStoreId, paymentType)

                    findViewById<WebView>(R.id.webview).context.startActivity(TransactionFailureActivity.createIntent(this@PaymentWebViewActivity))
                    return
                }

                if (url!!.contains("/confirmation")) {
                    // Credits used on the cart, if any
                    val cart = intent.getParcelableExtra<CartResponse>("CART")
                    // Stays null without a cart, which becomes zero when tracked. With credits
                    // applied, the cart's full available credit is reported.
                    var creditsApplied: BigDecimal? = null
                    if (cart != null) {
                        creditsApplied = if(cart.creditsApplied) {
                            cart.totalCreditsAvailable
                        }
                        else {
                            BigDecimal.ZERO
                        }
                    }

                    EventTracker(this@PaymentWebViewActivity).trackOrderPlaced(intentStoreId, paymentType, order.orderId!!, order, creditsApplied?:BigDecimal.ZERO)
                    // The amount is truncated to whole units before it is shown, so 549.75 becomes
                    // "549".
                    this@PaymentWebViewActivity.startActivity(OrderPlacedActivity.createIntent(this@PaymentWebViewActivity,
                            order.orderId, orderAmount?.setScale(0, BigDecimal.ROUND_DOWN).toString(), paymentType, cart))
                }
                else if (url!!.contains("/failure")) {
                    EventTracker(this@PaymentWebViewActivity).trackOrderFailed(intentStoreId, paymentType)
                    this@PaymentWebViewActivity.startActivity(TransactionFailureActivity.createIntent(this@PaymentWebViewActivity))
                }

                // UPI links are opened through an outside app. If no app can handle them, the
                // error is reported and the page stays as it is.
                if(url!!.startsWith("upi://")) {
                    val i=Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        AnalyticsErrorReporter.reportException(e)
                    }
                }
            }

        }
    }

    /**
     * Sets the page name that analytics uses, then sends the cart's items as a funnel event. Any
     * exception raised here is reported and not rethrown, so screen setup goes on.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "REACT_BUYER_ONLINE_PAYMENT"
            pendingParams = HashMap()
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = null

            val cart = intent.getParcelableExtra<CartResponse>("CART")
            val list = cart.cartItems
            if (list != null) {
                list?.let{
                    EventTracker(this@PaymentWebViewActivity).trackCartToOrderFunnel(it, userId.toString(), storeId.toString(), pageName)
                }
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Nothing is done here when the session is cleared.
     */
    override fun onSessionCleared() {

    }
}
