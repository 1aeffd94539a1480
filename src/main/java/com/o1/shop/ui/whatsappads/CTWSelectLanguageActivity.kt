/*
 * Lets the user tick one or more languages from a fetched list, submits them, and passes a
 * completion flag back to the caller. initViews starts the language request and binds the adapter,
 * and observeViewModel puts the result into the adapter or closes the screen on failure. Each tick
 * or untick from the adapter calls onStepUpdated, which edits selectedLanguages and redraws the
 * bottom button. That button sends the list through updateCTWLanguages. A successful update opens
 * a success screen with request code 1100, and onActivityResult returns that screen's
 * IS_CTW_SETUP_DONE extra as RESULT_OK.
 */
package com.o1.shop.ui.whatsappads

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.FormatterProvider
import app.factory.ProviderFactories
import app.ui.base.BaseActivity
import app.ctw.payment.CloseActivityClickListener
import app.ctw.payment.CtwLanguageConsumer
import app.ctw.payment.CtwLanguageErrorConsumer
import app.ctw.payment.LanguageAdapter
import app.ctw.payment.OnStepActionListener
import app.ctw.payment.WhatsAppViewModel
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import app.core.main.util.GinAndJuiceService
import app.util.ViewModelFactory
import com.google.android.material.button.MaterialButton
import com.o1.dash101.R
import com.o1.shop.ui.activity.FBBusinessManagerSuccessActivity
import com.o1.shop.ui.view.CustomTextView
import java.util.Locale
import javax.inject.Inject

class CTWSelectLanguageActivity : BaseActivity<WhatsAppViewModel>(), OnStepActionListener {

    /**
     * injectComponent gives the adapter an empty list, and it is filled only when the languages
     * LiveData reports success.
     */
    @Inject
    lateinit var languageAdapter: LanguageAdapter
    @Inject
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Ticked language names in the order they were ticked; an empty list hides the Done button. A
     * name reported as selected twice is stored twice, and one unselect removes only one copy.
     */
    private val selectedLanguages = arrayListOf<String>()

    override fun injectComponent(activityComponent: ActivityComponent) {
        val viewModelComponent = activityComponent as ViewModelComponent
        val activityModule = viewModelComponent.module
        // The provider is keyed to the module's activity, so a lookup after a configuration change
        // returns the existing WhatsAppViewModel instead of building a new one.
        viewModel = ViewModelProvider(
            activityModule.activity,
            ViewModelFactory(
                WhatsAppViewModel::class,
                FormatterProvider(
                    viewModelComponent.parent.schedulerProvider(),
                    viewModelComponent.parent.compositeDisposable(),
                    viewModelComponent.parent.networkErrorMapper(),
                    viewModelComponent.parent.storePreferencesRepository(),
                    viewModelComponent.provideCheckoutRepository()
                )
            )
        )[WhatsAppViewModel::class.java]
        languageAdapter = LanguageAdapter(activityModule.activity.lifecycle, ArrayList())

        linearLayoutManager = ProviderFactories.createActivityLayoutManager(activityModule)
    }

    override fun getLayoutRes(): Int = R.layout.activity_ctw_select_language

    override fun observeViewModel() {
        super.observeViewModel()
        // On success a null payload leaves the adapter unchanged. Any failure shows a toast and
        // ends the screen, because nothing can be picked without the list.
        viewModel.languages.observe(this, Observer {
            if (it.isSuccess) {
                it.data?.let {
                    languageAdapter.updateItems(it)
                }
            } else {
                AppUtils.showShortGreyToast(this, resources.getString(R.string.failed_fetch_lanuage))
                finish()
            }
        })
        viewModel.successResponse.observe(this, Observer {
            if (it.isSuccess) {
                // Request code 1100 must match the check in onActivityResult, which is what relays
                // the setup flag back to this screen's caller.
                startActivityForResult(
                    FBBusinessManagerSuccessActivity.createIntent(
                        this@CTWSelectLanguageActivity,
                        "CTWSelectLanguageActivity"
                    ), 1100
                )
            } else {
                AppUtils.showShortGreyToast(this, resources.getString(R.string.failed_add_lanuage))
            }
        })
        // initViews raises this flag before the request starts; the bar is hidden whenever the
        // value is false.
        viewModel.loading.observe(this, Observer {
            findViewById<ProgressBar>(R.id.layoutProgressBar).visibility = if (it) VISIBLE else GONE
        })
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Called here as well as on return from background, so the page view is also recorded on
        // first display.
        onReturnFromBackground()
        val toolbar = findViewById<View>(R.id.toolbar_ctw_setup)
        toolbar.findViewById<ImageView>(R.id.backArrow)
            .setOnClickListener(CloseActivityClickListener(this))
        toolbar.findViewById<ImageView>(R.id.wishListButton).visibility = GONE
        toolbar.findViewById<ImageView>(R.id.cartButton).visibility = GONE
        toolbar.findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = GONE
        toolbar.findViewById<ImageView>(R.id.searchButton).visibility = GONE
        toolbar.findViewById<TextView>(R.id.singleTitle).setText(
            getString(R.string.ctw_language_toolbar_text)
        )

        // Loading is raised before subscribing. subscribeOn runs the request on the io scheduler,
        // and the disposable is added to the view model's composite so it shares that container's
        // lifetime.
        viewModel.loading.postValue(true)
        viewModel.compositeDisposable.add(
            viewModel.whatsAppRepository.getCTWLanguageList().subscribeOn(
                viewModel.schedulerProvider.io()
            ).subscribe(
                CtwLanguageConsumer<Any>(viewModel),
                CtwLanguageErrorConsumer<Any>(viewModel)
            )
        )

        val languageList = findViewById<RecyclerView>(R.id.rv_ctw_languageList)
        languageList.layoutManager = linearLayoutManager
        languageList.adapter = languageAdapter
        languageList.isNestedScrollingEnabled = false
        // Registering this activity sends every tick and untick to onStepUpdated.
        languageAdapter.ctwLanguageSelectListener = this

        // selectedLanguages is still empty here, so the screen opens with the prompt text showing
        // and no Done button.
        updateBottomButton()
    }

    /**
     * Runs after every selection change. The click listener is attached again each time and reads
     * selectedLanguages when clicked, so it sends the list as it stands at the click. With nothing
     * selected, the button is hidden and the toolbar prompt is shown in capitals in its place.
     */
    fun updateBottomButton() {
        if (!selectedLanguages.isNullOrEmpty()) {
            findViewById<MaterialButton>(R.id.bottom_button).visibility = VISIBLE
            findViewById<CustomTextView>(R.id.bottom_button_error).visibility = GONE
            findViewById<MaterialButton>(R.id.bottom_button).text = resources.getString(R.string.done)
            findViewById<MaterialButton>(R.id.bottom_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {

                    GinAndJuiceService.trackClickUserInteractionCTWSelectLanguages(
                        this@CTWSelectLanguageActivity,
                        "CTW_SELECTION_LANGUAGE",
                        selectedLanguages
                    )
                    // The outcome comes back through successResponse, which observeViewModel
                    // watches.
                    viewModel.updateCTWLanguages(selectedLanguages)
                }
            })
        } else {
            findViewById<MaterialButton>(R.id.bottom_button).visibility = GONE
            findViewById<CustomTextView>(R.id.bottom_button_error).visibility = VISIBLE
            findViewById<CustomTextView>(R.id.bottom_button_error).text =
                resources.getString(R.string.ctw_language_toolbar_text)
            findViewById<CustomTextView>(R.id.bottom_button_error).isAllCaps = true
        }
    }

    override fun onSessionCleared() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for code 1100 that carry the flag are relayed; any other result leaves this
        // screen open.
        if (requestCode == 1100 && data != null && data.hasExtra("IS_CTW_SETUP_DONE")) {
            val returnIntent = Intent()
            // Bundle.getBoolean returns false when the value under the key is not a boolean, so
            // false is passed on in that case.
            data.extras?.getBoolean("IS_CTW_SETUP_DONE")?.let {
                returnIntent.putExtra("IS_CTW_SETUP_DONE", it)
            }
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }
    }

    override fun onReturnFromBackground() {
        try {
            pageName = "CTW_SELECTION_LANGUAGE"
            // Page name, params and label are reset before tracking. Any exception is logged
            // rather than thrown, so analytics cannot stop the screen from opening.
            pendingParams = HashMap()
            AnalyticsErrorReporter.label = null
            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label)
            AnalyticsTracker.getInstance(this).trackScreen(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }

    /**
     * step is not read. Only additions are tracked, with the upper-cased name and the new count:
     * ticking a second language sends a count of 2. Both paths end by redrawing the button.
     */
    override fun onStepUpdated(step: Int, selectedLanguage: String, selected: Boolean) {
        if (selected) {
            selectedLanguages.add(selectedLanguage)
            GinAndJuiceService.trackClickUserInteractionCTWLanguage(
                this,
                pageName,
                selectedLanguage.toUpperCase(Locale.getDefault()),
                selectedLanguages.size
            )
        } else {
            selectedLanguages.remove(selectedLanguage)
        }
        updateBottomButton()
    }

}
