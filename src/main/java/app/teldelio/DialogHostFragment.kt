/*
 * Previews one theme's page in a web view and lets the user apply it. initViews reads the theme
 * from the SELECTED_THEME argument, loads its redirectUrl, and wires the apply button to send
 * setTeldeLio on the io scheduler, with the two ApplyTheme consumers writing the outcome into the
 * view model's status. observeViewModel watches status: SUCCESS opens a confirmation dialog whose
 * OK button dismisses it and goes back, and ERROR opens the premium error dialog, whose action
 * calls finishHost. viewModel is assigned in injectDependencies and read by both initViews and
 * observeViewModel.
 */
package app.teldelio

import android.annotation.SuppressLint
import android.app.Dialog
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.lifecycle.Observer
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.ui.base.BaseViewModelFragment
import app.util.AppUtils
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.customizethemepanel.CustomTheme
import kotlinx.android.synthetic.main.fragment_theme_apply.*

class DialogHostFragment
    : BaseViewModelFragment<TeldeLioViewModel>() {

    // Null when no SELECTED_THEME argument was passed; then no page is loaded and the apply button
    // gets no listener.
    var selectedTheme: CustomTheme? = null

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun trackScreen() {
        if (AppAnalyticsManager.getInstance() == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
        }
        AppAnalyticsManager.getInstance()!!.run {
            trackEvent(AnalyticsEvent("PAGE_VIEWED").apply {
                eventProperties = hashMapOf(Pair("PAGE_NAME", "WEBSTORE_THEME_PREVIEW"))
                forPlatforms(Platform.CLEVER_TAP)
            })
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(view: View) {
        arguments?.let {
            // This key must match the one TeldeLioPanelFragment uses when it builds this
            // fragment's arguments.
            selectedTheme = it.getParcelable("SELECTED_THEME")
        }
        selectedTheme?.let { theme ->
            web_view.settings.javaScriptEnabled = true
            // Wide viewport plus overview mode lays the page out at its own width and then zooms
            // out to fit the screen.
            web_view.settings.loadWithOverviewMode = true
            web_view.settings.domStorageEnabled = true
            web_view.settings.useWideViewPort = true
            web_view.settings.cacheMode = WebSettings.LOAD_DEFAULT
            web_view.isSoundEffectsEnabled = true
            web_view.settings.databaseEnabled = true
            // All settings above are applied before loadUrl, so the first load already uses them.
            web_view.loadUrl(theme.redirectUrl)
            apply_button.setOnClickListener {
                // selectedTheme is read again at click time; a theme without a themeId sends no
                // request and logs no click event.
                selectedTheme?.themeId?.let { themeId ->
                    viewModel.run {
                        // The subscription is held by the view model's compositeDisposable. No
                        // observeOn is set, so the consumers run on the io thread and publish with
                        // postValue.
                        compositeDisposable.add(
                                teldeLioRepository.networkService
                                        .setTeldeLio(userRepository.getUserId()!!, themeId)
                                        .subscribeOn(schedulerProvider.io())
                                        .subscribe(ApplyThemeSuccessConsumer(this), ApplyThemeErrorConsumer(this)))
                    }
                    // The click event is tracked as soon as the request starts, not after it
                    // succeeds.
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file")
                    }
                    AppAnalyticsManager.getInstance()!!.run {
                        trackEvent(AnalyticsEvent("USER_CLICKED_VIEW").apply {
                            eventProperties = hashMapOf(Pair("VIEW_TEXT", "APPLY_THIS_THEME"))
                            forPlatforms(Platform.CLEVER_TAP)
                        })
                    }
                }
            }
        }
        trackScreen()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.status.observe(this, Observer {
            // The loader follows isLoading on every emission, whatever the outcome.
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                // The confirmation reuses dialog_premium_member_error: the two subscribe buttons
                // and the divider are hidden, only txt_theme_applied_ok is shown, and the title is
                // replaced by the applied message.
                val dialog = Dialog(context!!)
                dialog.setContentView(R.layout.dialog_premium_member_error)
                dialog.window!!.run {
                    // Full width, content height and a transparent window background, so the
                    // layout's own background gives the dialog its shape.
                    setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    setBackgroundDrawableResource(android.R.color.transparent)
                }
                val cancelButton = dialog.findViewById<CustomTextView>(R.id.subscribe_now)
                val okButton = dialog.findViewById<CustomTextView>(R.id.subscribe_later)
                val msg = dialog.findViewById<CustomTextView>(R.id.dialog_title)
                val divider = dialog.findViewById<View>(R.id.divider_2)
                val ok = dialog.findViewById<CustomTextView>(R.id.txt_theme_applied_ok)
                msg.text = getString(R.string.customize_theme_applied_message)
                cancelButton.visibility = View.GONE
                divider.visibility = View.GONE
                okButton.visibility = View.GONE
                ok.visibility = View.VISIBLE
                cancelButton.setOnClickListener(DialogDismissListener(dialog))
                okButton.setOnClickListener {
                    dialog.dismiss()
                    activity?.onBackPressed()
                }
                // Dismisses the dialog, then calls onBackPressed, which pops this preview off the
                // back stack that TeldeLioPanelFragment pushed it onto.
                ok.setOnClickListener {
                    dialog.dismiss()
                    activity?.onBackPressed()
                }
                dialog.show()
            } else if (it.isError) {
                // it.data is the mapped message posted by ApplyThemeErrorConsumer; the dialog's
                // action reaches finishHost through ActionClickListener.
                AppUtils.showPremiumErrorDialog(it.data.toString(), context, ActionClickListener(this))
            }
        })
    }

    override fun getLayoutId() = R.layout.fragment_theme_apply

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // If the component is any other ModuleMarker, this cast throws ClassCastException.
        val component = fragmentComponent as ViewModelFactoryComponent
        viewModel = component.provideTeldeLioViewModel()
    }

}
