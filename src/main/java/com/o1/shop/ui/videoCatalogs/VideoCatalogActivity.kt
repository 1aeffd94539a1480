/*
 * Plays a full-screen video feed for a catalog. createIntent packs the catalog id, the calling
 * screen and the payment mode into the launching Intent. initViews reads them back, sets them on a
 * new VideoFeedFragment and places that fragment in the video_fragment container. Page-view
 * analytics run at creation and again on each return from background.
 */
package com.o1.shop.ui.videoCatalogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.earnings.rx.CatalogSubViewModel
import app.earnings.rx.VideoFeedFragment
import app.factory.ObserverProvider
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import com.o1.dash101.R

class VideoCatalogActivity : BaseActivity<CatalogSubViewModel>() {

    override fun getLayoutRes()=R.layout.activity_video_catalogs

    override fun injectComponent(activityComponent: ActivityComponent) {
        with(activityComponent as ViewModelComponent) {
            viewModel = ViewModelProvider(
                module.activity,
                ViewModelFactory(
                    CatalogSubViewModel::class,
                    ObserverProvider(
                        parent.schedulerProvider(),
                        parent.compositeDisposable(),
                        parent.networkErrorMapper()
                    )
                )
            ).get(CatalogSubViewModel::class.java)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        // Passing the same value as both flag and mask turns FLAG_FULLSCREEN on and leaves every
        // other window flag unchanged.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val transaction = supportFragmentManager.beginTransaction()
        val currentFragment =  VideoFeedFragment()
        // This falls back to 0L when createIntent was given a null catalogId, because the extra is
        // then never added.
        val catalogId = intent.getLongExtra("catalog_id", 0L)
        // getStringExtra returns null when the extra is absent, which is read as "". createIntent
        // only adds called_from when it is non-null.
        val calledFrom: String = intent.getStringExtra("called_from") ?: ""
        // createIntent always adds this extra with a non-null value, and this declaration relies
        // on that.
        val paymentMode: String = intent.getStringExtra("catalog_payment_mode")
        val transactionFragment = VideoFeedFragment().apply {
            initialCatalogId = catalogId
            previousScreen = calledFrom
            this.paymentMode = paymentMode
        }
        // commitAllowingStateLoss lets the replace go through even after state is saved, but then
        // the transaction can be lost on restore. Replace takes out the feed that a recreated
        // screen restores without its catalog id, so one feed shows.
        transaction.replace(R.id.video_fragment, transactionFragment).commitAllowingStateLoss()
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "VIDEO_FEED"
            // The sub page name is the same value as the page name. It is sent as the
            // SUB_PAGE_NAME parameter, set as the reporter label and pushed as the source page.
            subPageName = "VIDEO_FEED"

            pendingParams = hashMapOf()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            // Unlike the address search screen, which clears the label, this screen leaves
            // VIDEO_FEED in it. A later screen that passes AnalyticsErrorReporter.label to
            // trackPageView will send that value.
            AnalyticsErrorReporter.label = subPageName
            analytics.pushSourcePageName(subPageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }

    }

    override fun onSessionCleared() {

    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, catalogId: Long?, paymentMode: String, calledFrom: String?): Intent {
            val intent = Intent(context, VideoCatalogActivity::class.java)

            // A null catalogId leaves the extra out, and initViews then reads 0L. A null
            // calledFrom is likewise read back as an empty string.
            if (catalogId != null) {
                intent.putExtra("catalog_id", catalogId)
            }

            if (calledFrom != null) {
                intent.putExtra("called_from", calledFrom)
            }

            // The payment mode is added unconditionally because initViews reads it into a non-null
            // String.
            intent.putExtra("catalog_payment_mode", paymentMode)
            return intent
        }
    }
}
