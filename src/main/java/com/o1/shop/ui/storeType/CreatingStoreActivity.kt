/*
 * Shows the newly created store's name and link while a progress bar fills over the store creation
 * time, then opens the store in a web view. Tapping the link button copies the full URL, including
 * the scheme, although the button shows the URL without it. Back presses are swallowed, so the
 * only way forward is the animation finishing. The page view event is sent from onCreate, and the
 * page name is stored as the previous page for later screens.
 */
package com.o1.shop.ui.storeType

import app.ui.listeners.BaseActivity
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import com.o1.dash101.R
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.R as ModelsR
import app.util.AnalyticsErrorReporter
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform

class CreatingStoreActivity : BaseActivity() {

    /**
     * Animation length in milliseconds; 1000 unless the STORE_CREATION_TIME extra overrides it.
     */
    private var storeCreationTime = 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_creating_store)

        // Called directly so the page view is logged when the screen first appears, not only on
        // return from background.
        onReturnFromBackground()

        intent.run {
            if (hasExtra("STORE_CREATION_TIME"))
                // The hasExtra check keeps the 1000 ms default when the caller sends nothing.
                storeCreationTime = getLongExtra("STORE_CREATION_TIME", storeCreationTime)
        }

        val storeUrl = AppUtils.getStoreUrl(this)
        val storeUrlWithoutScheme = AppUtils.getStoreUrlWithoutScheme(this)

        findViewById<TextView>(R.id.store_name).text =
            AppUtils.getStoreName(this)
        findViewById<TextView>(ModelsR.id.title).text = storeUrlWithoutScheme
        findViewById<TextView>(R.id.button_copy_store_link).text = storeUrlWithoutScheme
        // The visible text has no scheme, but the clipboard gets storeUrl with its scheme.
        findViewById<CustomTextView>(R.id.button_copy_store_link).setOnClickListener {
            AppUtils.showShortGreyToast(this, getString(R.string.link_copied))
            AppUtils.copyToClipboard(storeUrl, this)
        }

        // fills the progress bar over the store creation time, then opens the store page
        ObjectAnimator.ofInt(
            findViewById<ProgressBar>(R.id.progress_bar),
            "progress",
            findViewById<ProgressBar>(R.id.progress_bar).max
        )
            .setDuration(storeCreationTime).also {
                // Only the end callback acts. On Android, a cancelled animator also reports end,
                // so the web view opens even then.
                it.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // The URL and toolbar text are the values captured when the screen was
                        // created.
                        val webViewIntent = Intent(this@CreatingStoreActivity, StaticWebViewActivity::class.java)
                        webViewIntent.putExtra("static_screen_type", 241)
                        webViewIntent.putExtra("static_url", storeUrl)
                        webViewIntent.putExtra("TOOLBAR_TEXT", storeUrlWithoutScheme)
                        // Adds the extras that BaseActivity.createMandatoryExtras supplies to the
                        // launch intent.
                        webViewIntent.putExtras(BaseActivity.createMandatoryExtras())
                        startActivity(webViewIntent)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationStart(animator: Animator) {

                    }

                })
            }.start()

    }

    override fun onBackPressed() {
        // this is so that the user doesn't go back from this screen
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
        pageName = "CREATING_STORE"

        // The source page falls back to "SELECT_STORE_TYPE" when no previous page has been
        // recorded.
        val pagePayload: HashMap<String, Any> =  HashMap()
        pagePayload.put(
            "SOURCE_PAGE_NAME",
            AnalyticsErrorReporter.previousPageName ?: "SELECT_STORE_TYPE"
        )
        pagePayload.put("PAGE_NAME", pageName)

        // Throws if the analytics manager has no instance, so analytics must be set up before this
        // screen opens.
        val analytics = AppAnalyticsManager.getInstance() ?: throw NullPointerException()
        analytics.trackEvent(
            AnalyticsEvent(
                eventName = "PAGE_VIEWED",
                eventProperties = pagePayload
            ).forPlatforms(Platform.CLEVER_TAP)
        )

        // Stored after the event so this event still reports the earlier page as its source.
        AnalyticsErrorReporter.previousPageName = pageName

    }

}
