/*
 * Shows a module's detail list. injectComponent builds the view model, adapter and layout manager,
 * and initViews sets the title from the "header" extra and fills the list from the "item"
 * parcelable list. onSessionCleared records screen flow for error reporting.
 */
package com.o1.shop.ui.help

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.help.ui.FaqDetailAdapter
import app.help.ui.HelpContentViewModel
import app.ui.base.BaseActivity
import app.util.AnalyticsErrorReporter
import com.o1.dash101.R
import kotlinx.android.synthetic.main.activity_module_detail.*

class ModuleDetailActivity : BaseActivity<HelpContentViewModel>() {

    // lateinit: assigned in injectComponent, which must run before initViews reads it.
    lateinit var moduleDetailAdapter: FaqDetailAdapter
    lateinit var linearLayoutManager: LinearLayoutManager

    override fun getLayoutRes(): Int {
        return R.layout.activity_module_detail
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        activityComponent as ViewModelComponent

        viewModel = activityComponent.createHelpViewModel()
        moduleDetailAdapter = FaqDetailAdapter(activityComponent.activityModule.activity.lifecycle, ArrayList())
        linearLayoutManager = activityComponent.activityModule.provideLinearLayoutManager()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        tvTitle.text = intent.getStringExtra("header")
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = moduleDetailAdapter

        // The caller must put a parcelable ArrayList under "item" and the title under "header".
        moduleDetailAdapter.updateItems(intent.getParcelableArrayListExtra("item"))
        backButton.setOnClickListener { finish() }
    }

    override fun onReturnFromBackground() {
    }

    override fun onSessionCleared() {
        try {
            pageName = "HELP_PAGE"
            subPageName = "LEARNING_ACADEMY_MODULE"
            pendingParams = HashMap<String, Any>().apply {
                put("SUB_PAGE_NAME", subPageName)
            }
            // the previously recorded sub page is reported before it is replaced
            analytics.trackScreenFlow(pageName, pendingParams, AnalyticsErrorReporter.label)
            // After reporting, action and label are set to this screen, so the next report sees
            // LEARNING_ACADEMY_MODULE as the previous sub page.
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            // Any exception here is reported rather than thrown.
            AnalyticsErrorReporter.reportException(e)
        }
    }
}
