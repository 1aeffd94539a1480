/*
 * Shows a list of tips chosen by the SOURCE_TAG extra. The referral source loads referral tips and
 * the WhatsApp ads source loads customer tips; any other value gets only the generic FAQ title and
 * no fetch. injectComponent builds the view model, the layout manager and an empty adapter, which
 * initViews attaches to the list. observeViewModel then pushes each tips result into the adapter
 * and toggles the global loader.
 */
package com.o1.shop.ui.whatsappads

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.o1.dash101.R
import dagger.internal.Preconditions
import kotlinx.android.synthetic.main.activity_faq_tips.*
import app.di.ActivityComponent
import app.di.DaggerActivityComponent
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.ctw.payment.FaqTipsAdapter
import app.ctw.payment.FaqTipsRepository
import app.ctw.payment.FaqTipsViewModel
import app.util.AnalyticsErrorReporter
import app.util.ViewModelFactory
import app.ui.decor.Resource

class FAQTipsActivity : BaseActivity<FaqTipsViewModel>() {
    /**
     * Stays a non-null string even without the extra, because toString turns a null result into
     * the text "null", which matches neither known tag.
     */
    var sourceTag: String = ""

    // Builds the view model, layout manager and adapter from the activity component's providers
    override fun injectComponent(activityComponent: ActivityComponent) {
        val component = activityComponent as DaggerActivityComponent
        val activityModule = component.activityModule
        val schedulerProvider = Preconditions.checkNotNull(component.applicationComponent.schedulerProvider(),
                "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = Preconditions.checkNotNull(component.applicationComponent.compositeDisposable(),
                "Cannot return null from a non-@Nullable component method")
        val networkHelper = Preconditions.checkNotNull(component.applicationComponent.networkHelper(),
                "Cannot return null from a non-@Nullable component method")
        val networkService = Preconditions.checkNotNull(component.applicationComponent.networkService(),
                "Cannot return null from a non-@Nullable component method")
        val faqTipsRepository = FaqTipsRepository(networkService)
        viewModel = ViewModelProvider(activityModule.activity,
                ViewModelFactory(FaqTipsViewModel::class) {
                    FaqTipsViewModel(schedulerProvider, compositeDisposable, networkHelper, faqTipsRepository)
                }).get(FaqTipsViewModel::class.java)

        linearLayoutManager = ProviderFactories.provideLinearLayoutManager(component.activityModule)

        // Starts empty, so rows appear only when faqTipsLiveData delivers data.
        faqTipsListAdapter = FaqTipsAdapter(component.activityModule.activity.lifecycle, ArrayList())
    }

    lateinit var linearLayoutManager: LinearLayoutManager

    lateinit var faqTipsListAdapter: FaqTipsAdapter


    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.isLoading.observe(this, Observer<Boolean?> {
            it?.let {
                // Null emissions are ignored; true shows the full-screen loader and false hides
                // it.
                global_loader.visibility = if (it) View.VISIBLE else View.GONE
            }
        })

        viewModel.faqTipsLiveData.observe(this, Observer {
            // A resource with null data leaves the current rows unchanged.
            it.data?.let { tips ->
                faqTipsListAdapter.updateItems(tips)
            }
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {

        sourceTag = intent?.let {
            if (intent.extras != null) {
                intent.extras?.getString("SOURCE_TAG")
            } else {
                null
            }
        }.toString()

        // Tags are matched ignoring case. Only the two known tags set pageName and send a screen
        // track; the else branch only picks the FAQ title.
        val pageTitle = when {
            sourceTag.equals("ReferAndEarnFragment", true) -> {
                pageName = "WHY_AND_WHOM_TO_REFER"
                analytics.trackScreen("SUPPLY_REFERRAL_SCREEN")
                resources.getString(R.string.why_should_you_refer)
            }

            sourceTag.equals("WhatsAppAdsFragment", true) -> {
                pageName = "CUSTOMER_TIPS"
                analytics.trackScreen("CTW_LANDING_PAGE")
                resources.getString(R.string.tips_to_talk_to_customers)
            }
            else -> {
                resources.getString(R.string.faq)
            }


        }

        // Called after the title choice, so the screen-flow event carries the pageName that branch
        // set.
        onReturnFromBackground()

        toolbar = new_toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, DEFAULT_INDEX)
        titleToolbar.apply {
            text = pageTitle
            setTextColor(ContextCompat.getColor(this@FAQTipsActivity, R.color.grey_shade_4))
        }

        // Uses the same case-insensitive tags as the title choice, so the fetched list always
        // matches the shown title.
        if (sourceTag.equals("ReferAndEarnFragment", true)) {
            viewModel.fetchReferralTips()
        } else if (sourceTag.equals("WhatsAppAdsFragment", true)) {
            viewModel.fetchCustomerTips()
        }

        // Attaches the injected layout manager and adapter; the adapter receives data later,
        // through the observer.
        list_faq_tips.apply {
            layoutManager = linearLayoutManager
            adapter = faqTipsListAdapter
        }

    }

    /**
     * Sends the screen-flow event with the current page and sub-page names and records pageName as
     * the last page for error reports; failures are reported, not thrown.
     */
    override fun onReturnFromBackground() {
        try {
            pendingParams = HashMap()
            pendingParams["SUB_PAGE_NAME"] = subPageName
            analytics.trackScreenFlowEvent(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.lastPageName = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_faq_tips

    override fun onSessionCleared() {

    }

    companion object {
        private const val DEFAULT_INDEX = 0

    }
}
