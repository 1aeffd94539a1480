/*
 * Shows a screen with two checkboxes, for taking orders via WhatsApp and via cart, that are loaded
 * from and saved to the server through OrderOptionsViewModel. Each user toggle logs an analytics
 * event and then calls applyToggleState, which builds a new OrderOptionModel and sends it with
 * updateOptions. Every successful response is written back into the checkboxes while ignoreToggles
 * is set, so those programmatic changes do not start another update. The warning text follows the
 * warningVisible value set by the last toggle, and it is refreshed only when a success result
 * arrives.
 */
package app.order.options

import android.view.View
import androidx.lifecycle.Observer
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.o1.dash101.R
import com.ixneto.orderOptions.OrderOptionModel
import kotlinx.android.synthetic.main.fragment_order_options.*

class OrderOptionsFragment : BaseViewModelFragment<OrderOptionsViewModel>() {

    // Last model received from the server. applyToggleState copies the fields this screen does not
    // edit from it, so before the first success those fields are sent as null.
    private var orderOptionModel: OrderOptionModel? = null
    // True only while the observer writes the checkboxes; without it each write would fire a
    // listener, send an update, get a success and write again.
    private var ignoreToggles: Boolean = false
    // Set by applyToggleState, but shown only when the next successful response reaches the
    // observer; it starts false.
    private var warningVisible: Boolean = false


    companion object {
        @JvmField
        val TAG: String = OrderOptionsFragment::class.java.simpleName
    }

    // Records the page view, then attaches listeners that log a TOGGLE_CLICKED event and push the
    // new toggle state.
    override fun initViews(view: View) {
        trackScreen()
        check_box_allow_whats_app.setOnCheckedChangeListener { _, _ ->
            if (!ignoreToggles) {
                val switched = if (check_box_allow_whats_app.isChecked == true) {
                    "SWITCHED_ON"
                } else {
                    "SWITCHED_OFF"
                }

                // Throws if the fragment is no longer attached when the listener fires.
                val ctx = context!!
                val eventProperties = HashMap<String, Any>()
                eventProperties["PAGE_NAME"] = "ORDER_VIA_WHATSAPP_OR_CART"
                eventProperties["TOGGLE_NAME"] = "ORDER_VIA_WHATSAPP"
                eventProperties["TOGGLE_STATUS"] = switched
                // Analytics failures are reported and swallowed, so the option update below still
                // runs.
                try {
                    val tracker = AnalyticsTracker.getInstance(ctx)
                    tracker.trackEvent("TOGGLE_CLICKED", tracker.toEventProperties(eventProperties), true)
                    val eventNameMap = hashMapOf("eventName" to "TOGGLE_CLICKED")
                    logAnalyticsEvent(ctx, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }

                // True marks WhatsApp as the box the user changed, which decides the fallback in
                // applyToggleState.
                applyToggleState(true)
            }
        }

        check_box_allow_via_cart.setOnCheckedChangeListener { _, _ ->
            if (!ignoreToggles) {

                val switched = if (check_box_allow_via_cart.isChecked == true) {
                    "SWITCHED_ON"
                } else {
                    "SWITCHED_OFF"
                }

                val ctx = context!!
                val eventProperties = HashMap<String, Any>()
                eventProperties["PAGE_NAME"] = "ORDER_VIA_WHATSAPP_OR_CART"
                eventProperties["TOGGLE_NAME"] = "ORDER_VIA_CART"
                eventProperties["TOGGLE_STATUS"] = switched
                try {
                    val tracker = AnalyticsTracker.getInstance(ctx)
                    tracker.trackEvent("TOGGLE_CLICKED", tracker.toEventProperties(eventProperties), true)
                    val eventNameMap = hashMapOf("eventName" to "TOGGLE_CLICKED")
                    logAnalyticsEvent(ctx, Gson().toJson(eventNameMap), Gson().toJson(eventProperties))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.reportException(e)
                }

                // False marks the cart box as the one the user changed.
                applyToggleState(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Each Resource drives the loader; only a success with data updates the stored model, the
        // checkboxes, the preview image and the warning.
        viewModel.orderOptionsLiveData.observe(this, Observer {
            it?.apply {
                setLoaderVisible(this.isLoading)

                if (isSuccess) {
                    data?.apply {
                        orderOptionModel = this@apply

                        ignoreToggles = true
                        // Comparing with true turns a null flag from the server into an unchecked
                        // box.
                        check_box_allow_whats_app.isChecked = orderOptionModel?.isOrderOnWhatsapp == true
                        check_box_allow_via_cart.isChecked = orderOptionModel?.isOrderViaCheckOutEnabled == true
                        // The image is loaded only while an activity is attached.
                        activity?.let {
                            Glide.with(it)
                                .load(orderOptionModel?.imgUrl)
                                .into(image_website_preview)
                        }
                        val visibleWarning = if (warningVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        text_view_warning_text.visibility = visibleWarning
                        ignoreToggles = false
                    }
                }
            }
        })
    }

    // Sets the page names used by the analytics reporter and records a page view, with
    // RIGHT_SIDE_DRAWER pushed as the source page; any exception is reported, not thrown.
    override fun trackScreen() {
        try {
            pageName = "ORDER_VIA_WHATSAPP_OR_CART"
            subPageName = "ORDER_VIA_WHATSAPP_OR_CART"

            storePrefs.pushSourcePageName("RIGHT_SIDE_DRAWER")
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
            trackingParams = HashMap()
            trackingParams.put("SUB_PAGE_NAME", subPageName);
            storePrefs.trackPageView(pageName, trackingParams, null)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_options

    // Builds the view model by hand from the app component; the cast throws if the component is of
    // another type.
    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        with(fragmentComponent as ViewModelFactoryComponent) {
            val schedulerProvider = this.appComponent.schedulerProvider()
            val compositeDisposable = this.appComponent.compositeDisposable()
            val networkErrorMapper = this.appComponent.networkErrorMapper()
            val storePreferencesRepository = this.appComponent.storePreferencesRepository()
            val networkService = this.appComponent.networkService()
            val orderOptionsRepository = OrderOptionsRepository(networkService)

            viewModel = OrderOptionsViewModel(schedulerProvider, compositeDisposable,
                    networkErrorMapper, storePreferencesRepository, orderOptionsRepository)
        }
    }

    // Turns the current checkbox states into the model to send, never sending both options off.
    // For example, if the user unchecks WhatsApp while cart is off, whatsApp is true and both
    // boxes are unchecked, so the else branch sends WhatsApp false and cart true and shows the
    // warning.
    private fun applyToggleState(whatsApp: Boolean) {
        val isWhatsAppSet = check_box_allow_whats_app.isChecked == true
        val isCartSet = check_box_allow_via_cart.isChecked == true

        val checkBoxWhatsApp : Boolean
        val checkBoxViaCart : Boolean

        // When both options are off, the other option stays enabled and the warning is shown
        when {
            // Since && binds tighter than ||, this matches whenever cart is checked, or when
            // WhatsApp is checked and was the box toggled.
            whatsApp && isWhatsAppSet || isCartSet -> {
                warningVisible = false
                checkBoxWhatsApp = check_box_allow_whats_app.isChecked
                checkBoxViaCart = check_box_allow_via_cart.isChecked
            }
            // Adds the case where WhatsApp is checked and cart was the box toggled, so both
            // branches cover every state with at least one box checked and send them unchanged.
            !whatsApp && isWhatsAppSet || isCartSet -> {
                warningVisible = false
                checkBoxWhatsApp = check_box_allow_whats_app.isChecked
                checkBoxViaCart = check_box_allow_via_cart.isChecked
            }
            else -> {
                // Reached only when both boxes are unchecked.
                warningVisible = true
                checkBoxViaCart = if (whatsApp) true else check_box_allow_via_cart.isChecked
                checkBoxWhatsApp = if (whatsApp) check_box_allow_whats_app.isChecked else true
            }
        }

        // Only the two flags come from the checkboxes; every other field is copied from the last
        // loaded model.
        val optionModel = OrderOptionModel(orderOptionModel?.isAddWebsiteLink,
                                           checkBoxWhatsApp,
                                           checkBoxViaCart,
                                           orderOptionModel?.imgUrl,
                                           orderOptionModel?.selectedCategoriesCount,
                                           orderOptionModel?.isSubscribed,
                                           orderOptionModel?.categoriesCountList)

        // The success response then rewrites the checkboxes, which is how a fallback-enabled
        // option appears checked.
        viewModel.updateOptions(optionModel)
    }
}
