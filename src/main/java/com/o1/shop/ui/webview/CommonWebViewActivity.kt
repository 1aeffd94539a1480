/*
 * Loads a web page whose URL is handed in through newIntent, under a toolbar titled with the
 * how_to_earn string. newIntent stores the URL both as an Intent extra and in the companion field,
 * and initViews prefers the extra. initViews then configures the WebView for script-driven pages
 * with media that can start on its own, and calls loadUrl. injectComponent assigns viewModel a
 * WebViewPresenter obtained through ViewModelProvider. Views come through getCachedView, and
 * analytics go out from onReturnFromBackground and onBackPressed, with failures passed to
 * AnalyticsErrorReporter instead of being thrown.
 */
package com.o1.shop.ui.webview

import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import app.webview.BackPressClickListener
import app.webview.PageFinishedWebViewClient
import app.webview.WebViewChromeClient
import app.webview.WebViewPresenter
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import app.util.WebAppBridge
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.main.core.di.module.WebViewProvider
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView

class CommonWebViewActivity : BaseActivity<WebViewPresenter>() {

    /**
     * Created on first use by getCachedView. It maps layout ids to the views found for them, and
     * can hold null for an id the layout lacks.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {

        /**
         * Holds the URL of the last newIntent, which initViews reads only when its Intent has no
         * URL extra.
         */
        var bonusVideoUrl = ""

        /**
         * newIntent writes this key and initViews reads it, so both sides stay in step through
         * this one constant.
         */
        private const val EXTRA_BONUS_VIDEO_URL = "bonus_video_url"

        /**
         * The URL travels as an Intent extra and is also kept in the companion field, so a
         * recreated activity still reads it from its Intent.
         */
        fun newIntent(context: Context, bonusVideoUrl : String): Intent {
            Companion.bonusVideoUrl = bonusVideoUrl
            return Intent(context, CommonWebViewActivity::class.java)
                .putExtra(EXTRA_BONUS_VIDEO_URL, bonusVideoUrl)
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {

        // The cast throws ClassCastException when the component is not a ViewModelComponent. The
        // scheduler, disposable container and network helper all come from its parent component.
        val viewModelComponent = (activityComponent as ViewModelComponent)
        val activityModule = viewModelComponent.module
        val parentComponent = viewModelComponent.parent
        val scheduleProvider = parentComponent.schedulerProvider()
        val compositeDisposable = parentComponent.compositeDisposable()
        val networkErrorTransformer = parentComponent.networkHelper()

        // ViewModelProvider calls this factory only when no WebViewPresenter is stored yet for the
        // activity. After a configuration change it returns the existing presenter, and
        // WebViewProvider is not consulted again.
        val viewModelFactory = ViewModelFactory(
            WebViewPresenter::class, WebViewProvider(
                scheduleProvider,
                compositeDisposable,
                networkErrorTransformer
            )
        )

        val viewModelProvider =
            ViewModelProvider(activityModule.activity, viewModelFactory).get(
                WebViewPresenter::class.java
            )

        viewModel = viewModelProvider

    }

    override fun initViews(savedInstanceState: Bundle?) {

        toolbar = getCachedView(R.id.new_toolbar) as Toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        (getCachedView(R.id.toolbar_web_view_shadow) as View).visibility = View.VISIBLE

        (getCachedView(R.id.titleToolbar) as CustomTextView).text = getString(R.string.how_to_earn)

        (getCachedView(R.id.backButton) as ImageView).setOnClickListener(BackPressClickListener(this))

        // Read from the Intent extra; without it, falls back to the companion field, which is
        // empty when newIntent was never called in this process.
        val bonusVideoUrl = intent.getStringExtra(EXTRA_BONUS_VIDEO_URL) ?: Companion.bonusVideoUrl

        // mediaPlaybackRequiresUserGesture exists only from API 17 (JELLY_BEAN_MR1), so older
        // devices skip it. Setting it to false lets the page start media without a tap. The
        // settings that follow enable JavaScript and fit the page to the screen width. They also
        // bypass the cache, so each load is fetched again. Finally they expose a WebAppBridge to
        // page scripts under the name Android before loadUrl runs. An empty fallback URL is still
        // passed to loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            (getCachedView(R.id.webView) as WebView).settings.mediaPlaybackRequiresUserGesture = false
        }

        (getCachedView(R.id.webView) as WebView).settings.javaScriptEnabled = true
        (getCachedView(R.id.webView) as WebView).settings.loadWithOverviewMode = true
        (getCachedView(R.id.webView) as WebView).settings.useWideViewPort = true
        (getCachedView(R.id.webView) as WebView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        (getCachedView(R.id.webView) as WebView).webViewClient = PageFinishedWebViewClient()
        (getCachedView(R.id.webView) as WebView).webChromeClient = WebViewChromeClient(this)
        (getCachedView(R.id.webView) as WebView).addJavascriptInterface(WebAppBridge(this), "Android")

        (getCachedView(R.id.webView) as WebView).loadUrl(bonusVideoUrl)
    }

    /**
     * Answers with the asset manager of this activity's Resources instead of the inherited
     * implementation.
     */
    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_webview
    }

    /**
     * Records a page view with WEB_VIEW_SCREEN as both the page and sub-page name. A fresh
     * pendingParams map is made on each call, so only SUB_PAGE_NAME is sent.
     * AnalyticsErrorReporter.action is then set to the page name. Any exception is reported, not
     * rethrown.
     */
    override fun onReturnFromBackground() {
        try {
            pageName = "WEB_VIEW_SCREEN"
            subPageName = "WEB_VIEW_SCREEN"

            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
        } catch (e: java.lang.Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    /**
     * Runs the inherited back handling first, and only then builds and sends the
     * DISMISS_COMMON_WEB_VIEW_SCREEN event that describes the back button.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        // The back button must exist in the layout. When getCachedView returns null, the !! throws
        // here, before the try is entered.
        val backButtonView: ImageView = (getCachedView(R.id.backButton) as ImageView?)!!
        val clzName = CommonWebViewActivity::class.java.simpleName
        try {
            // Turns the numeric id into its resource entry name, for example backButton for
            // R.id.backButton. A failed lookup falls into the catch and is reported.
            val viewId = resources.getResourceEntryName(backButtonView.id)
            val propsMap = HashMap<String, Any>()
            propsMap["DISMISS_COMMON_WEB_VIEW_SCREEN"] = "DISMISS_COMMON_WEB_VIEW_SCREEN"
            propsMap["VIEW_RESOURCE_ID"] = viewId
            propsMap["VIEW_TYPE"] = "IMAGE_VIEW"
            propsMap["VIEW_HOLDING_PARENT_NAME"] = clzName
            // The raw map is converted by buildEventProperties before sendEvent receives it.
            val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance(this)
            analyticsTracker.sendEvent(
                "DISMISS_COMMON_WEB_VIEW_SCREEN",
                analyticsTracker.buildEventProperties(propsMap),
                true
            )
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun onSessionCleared() {

    }

    /**
     * Finds a view by id once and serves later calls from viewCache. initViews asks for
     * R.id.webView nine times, and only the first of those calls reaches findViewById. A null
     * result is stored as well, so an id missing from the layout is searched again on every call.
     */
    fun getCachedView(resId: Int): View? {

        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }
}
