/*
 * Lists the FAQ entries of one FaqListItem. createIntent packs the item as a parcelable extra, and
 * initViews unpacks it under the same key to fill the adapter and title, then logs a PAGE_VIEWED
 * event. injectComponent must assign the adapter and layout manager before initViews uses them. A
 * result of 89 from request 790 is passed up as 90 and closes this screen too, while
 * onSessionCleared records screen flow for error reporting.
 */
package com.o1.shop.ui.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.help.ui.FaqListAdapter
import app.help.ui.HelpContentViewModel
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import com.o1.dash101.R
import com.ixneto.help.FaqListItem
import kotlinx.android.synthetic.main.activity_faq_detail_list.*

class FaqDetailListActivity : BaseActivity<HelpContentViewModel>() {

    // lateinit: reading before injectComponent assigns it throws
    // UninitializedPropertyAccessException.
    lateinit var faqDetailListAdapter: FaqListAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    companion object {
        fun createIntent(context: Context, data: FaqListItem) = Intent(context, FaqDetailListActivity::class.java).apply {
            putExtra("", data)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_faq_detail_list
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent as ViewModelComponent

        viewModel = activityComponent.createHelpViewModel()
        faqDetailListAdapter = FaqListAdapter(activityComponent.activityModule.activity.lifecycle, ArrayList())
        linearLayoutManager = activityComponent.activityModule.provideLinearLayoutManager()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = faqDetailListAdapter
        backButton.setOnClickListener { finish() }

        // !! throws if the activity was started without the extra, so start it through
        // createIntent.
        val faqData: FaqListItem = intent.getParcelableExtra("")!!

        // A null detail list shows as an empty list.
        faqDetailListAdapter.updateItems(faqData.faqDetailList ?: arrayListOf())
        tvTitle.text = faqData.title

        // The log entry is written only when the analytics singleton is absent; the tracking call
        // below requires it.
        if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.instance!!.trackEvent(AnalyticsEvent("PAGE_VIEWED").apply {
            eventProperties = hashMapOf("PAGE_NAME" to "")
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: a child started with request code 790 returning 89 makes this activity return
        // 90 and finish; any other pair is left unhandled here.
        if (requestCode == 790 && resultCode == 89) {
            setResult(90, Intent())
            finish()
        }
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
        try {
            pageName = "HELP_PAGE"
            subPageName = "FAQ_LIST_PAGE"
            pendingParams = HashMap<String, Any>().apply {
                put("SUB_PAGE_NAME", subPageName)
            }
            // the previously recorded sub page is reported before it is replaced
            analytics.trackScreenFlow(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
