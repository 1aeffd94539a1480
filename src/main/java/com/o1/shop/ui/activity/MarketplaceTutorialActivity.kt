/*
 * Shows the tutorial HTML in a WebView and logs each action on it. Continue and close both use
 * ReactFeedShareClickListener with this activity, told apart by 0 and 1, while the share payload
 * stays in marketPlaceShare and shareViaFbJson. The "do not show again" box reports through
 * MarketplaceCheckListener, and logTutorialAction stores its choice.
 */
package com.o1.shop.ui.activity

import android.content.Context
import android.os.Bundle
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import app.ui.listeners.BaseActivity
import app.ui.listeners.MarketplaceCheckListener
import app.ui.listeners.MarketplaceWebChromeClient
import app.util.AnalyticsTracker
import app.util.AppPreferences
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.o1.dash101.R
import unnamed.ReactFeedShareClickListener

/**
 * Shows how to post on the Facebook Marketplace before a share goes there. marketPlaceShare names
 * the screen that opened it, and SHARE_VIA_FB carries that screen's share payload, which the
 * continue button hands on; "do not show again" stops later shares from passing through here.
 */
class MarketplaceTutorialActivity : BaseActivity() {

    var marketPlaceShare: String? = null
    /**
     * Null when the extra is missing, is not valid JSON, or is not a JSON object.
     */
    var shareViaFbJson: JsonObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_marketplace_tutorial)
        // Set before the first log so PAGE_NAME is filled in.
        pageName = "FACEBOOK_MARKETPLACE_TUTORIAL"
        marketPlaceShare = intent.getStringExtra("marketPlaceShare")
        shareViaFbJson = intent.getStringExtra("SHARE_VIA_FB")?.let {
            try {
                // asJsonObject throws for JSON that is not an object, such as an array; the catch
                // turns that and any parse error into null.
                JsonParser().parse(it).asJsonObject
            } catch (e: Exception) {
                null
            }
        }
        findViewById<WebView>(R.id.tutorial_video).apply {
            webChromeClient = MarketplaceWebChromeClient(this@MarketplaceTutorialActivity)
            // JavaScript is enabled for the HTML from marketplace_tutorial_steps, which is loaded
            // as a string and not from a URL.
            settings.javaScriptEnabled = true
            loadData(getString(R.string.marketplace_tutorial_steps), "text/html", "utf-8")
        }
        findViewById<CheckBox>(R.id.do_not_show_again).setOnCheckedChangeListener(MarketplaceCheckListener(this))
        findViewById<TextView>(R.id.continue_button).setOnClickListener(ReactFeedShareClickListener(0, this))
        findViewById<TextView>(R.id.close_button).setOnClickListener(ReactFeedShareClickListener(1, this))
        // Logged on every onCreate, so a recreated activity logs the tutorial as shown again.
        logTutorialAction(this, "FACEBOOK_MARKETPLACE_TUTORIAL_SHOWN", false)
    }

    /**
     * Tracks a tutorial action; the "do not show" click also stores the choice.
     */
    fun logTutorialAction(context: Context, action: String, isChecked: Boolean) {
        // Only this action writes the preference; every other action passes false and leaves it
        // alone.
        if (action == "FACEBOOK_MARKETPLACE_DO_NOT_SHOW_CLICK") {
            AppPreferences.getInstance(context).putBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", isChecked)
        }
        val tracker = AnalyticsTracker.getInstance(context)
        // SOURCE falls back to an empty string when no opener was named.
        tracker.sendEvent(action, tracker.buildEventProperties(hashMapOf<String, Any>(
                "PAGE_NAME" to pageName, "IS_CHECKED" to isChecked,
                "SOURCE" to (marketPlaceShare ?: ""))), true)
    }

    fun dismissWithTracking() {
        // Logs the close click, then finishes without sharing.
        logTutorialAction(this, "FACEBOOK_MARKETPLACE_TUTORIAL_CLOSE_CLICK", false)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share screen opened with 119 is done: the tutorial goes with it.
        if (requestCode == 119) finish()
    }

    /**
     * A cleared session closes the tutorial.
     */
    override fun onSessionCleared() {
        finish()
    }

    override fun onReturnFromBackground() {}

    companion object {
        const val DEFAULT_VALUE = -1
    }
}
