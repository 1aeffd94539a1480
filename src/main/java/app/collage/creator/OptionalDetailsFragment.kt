/*
 * A screen that collects an optional title, price and WhatsApp number for a collage and shows the
 * current background image. The view model comes from the injected component. Its background live
 * data feeds the image view, and its firstPath, secondPath and thirdPath fields carry the three
 * texts to CollageImageRenderer. The next button checks the phone number, copies the fields into
 * the view model, logs an analytics event and opens PreviewAndShareFragment on the back stack.
 * onPause and onResume keep the fields in step with the view model, so the typed values survive
 * leaving the page and coming back.
 */
package app.collage.creator

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.HideableInputLayout
import com.o1.shop.utils.DynamicHeightImageView
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ShareHelper

class OptionalDetailsFragment :
    BaseViewModelFragment<CollageImagesViewModel>() {

    /**
     * Sends PAGE_VIEWED to the tracker and also logs it as JSON. Any exception from tracking is
     * reported, not thrown, so the screen still opens.
     */
    override fun trackScreen() {
        val context = context!!
        val eventProperties: HashMap<String, Any> = HashMap()
        eventProperties.put(
            "PAGE_NAME",
            "OPTION_DETAILS_PAGE"
        )

        try {
            AnalyticsTracker.getInstance(context).apply {
                sendEvent("PAGE_VIEWED", buildEventProperties(eventProperties), true)
                val eventPropertiesJson: String = Gson().toJson(mapOf("eventName" to "PAGE_VIEWED"))
                logAnalyticsEvent(context, eventPropertiesJson, Gson().toJson(eventProperties))
            }
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The component must be a ViewModelFactoryComponent, or the cast throws
        // ClassCastException.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideCollageCreatorViewModel()
    }

    /**
     * Set at the end of initViews; reading it before then throws because it is lateinit.
     */
    lateinit var inputMethodManager: InputMethodManager

    override fun observeViewModel() {
        super.observeViewModel()
        // Each new background is shown as a copy that keeps the source's config and mutability.
        viewModel.backgroundBitmapLive.observe(this, Observer {
            (requireView().findViewById<AppCompatImageView>(R.id.collage)).setImageBitmap(it.copy(it.config, it.isMutable))
        })
    }

    override fun initViews(view: View) {
        trackScreen()
        val navigationBar = requireView().findViewById<View>(R.id.navigationBar)
        requireView().findViewById<ImageView>(R.id.backArrow).setOnClickListener(HideKeyboardClickListener(navigationBar, host = this))
        requireView().findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.singleTitle).text = getString(R.string.COLLAGECREATOR_enter_optional_details)
        requireView().findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        requireView().findViewById<CustomFontButton>(R.id.next).setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                val whatsApp = requireView().findViewById<HideableInputLayout>(R.id.whatsapp_no).text
                // A blank number passes. A non-blank one must be exactly 10 characters: 9 digits
                // shows the error toast and stays on the page.
                if(whatsApp.isNotBlank() && (whatsApp.isBlank() || whatsApp.length != 10)){
                    showToast(getString(R.string.ERROR_enterValidPhoneNumber))
                } else {
                    // Stores all three fields in the view model, where the renderer reads them;
                    // the renderer skips blank ones.
                    viewModel.firstPath = requireView().findViewById<HideableInputLayout>(com.ixneto.R.id.title).text
                    viewModel.secondPath = requireView().findViewById<HideableInputLayout>(R.id.cost).text
                    viewModel.thirdPath = requireView().findViewById<HideableInputLayout>(R.id.whatsapp_no).text
                    // Builds the OPTIONS text. For example, title Shoes, price 499 and no number
                    // give "Shoes, 499(Price), ", which becomes "Shoes, 499(Price)". If all fields
                    // are empty, the text stays empty.
                    var result = ""
                    if(viewModel.firstPath.isNotEmpty()) {
                         result = "$result${viewModel.firstPath}, "
                    }
                    if(viewModel.secondPath.isNotEmpty()) {
                        result = "$result${viewModel.secondPath}(Price), "
                    }
                    if(viewModel.thirdPath.isNotEmpty()) {
                        result = "$result${viewModel.thirdPath}(Mobile Number)"
                    }
                    // Trimming must come first, because each segment ends with a space after its
                    // comma; otherwise endsWith would never see the comma.
                    result = result.trim()
                    if(result.endsWith(",")) {
                        result = result.removeSuffix(",")
                    }

                    val context = context!!
                    // A tracking failure is only reported, so navigation below still runs.
                    try {
                        AnalyticsTracker.getInstance(context).apply {
                            val eventProperties: HashMap<String, Any> = hashMapOf(
                                "ACTION_NAME" to "COLLAGE SEE PREVIEW",
                                "ACTION_TYPE" to "CLICK",
                                "OPTIONS" to result
                            )
                            sendEvent(
                                "USER_PERFORMED_ACTION",
                                buildEventProperties(eventProperties),
                                true
                            )
                            val eventPropertiesJson = Gson().toJson(
                                mapOf(
                                    "eventName" to "USER_PERFORMED_ACTION"
                                )
                            )
                            logAnalyticsEvent(
                                context,
                                eventPropertiesJson,
                                Gson().toJson(eventProperties)
                            )
                        }
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.reportException(e)
                    }

                    // Adding to the back stack lets back return here, where onResume refills the
                    // fields.
                    ShareHelper.replaceFragment(this@OptionalDetailsFragment,
                        R.id.fragment_container, PreviewAndShareFragment(), "PreviewAndShareFragment") {
                        it.addToBackStack("PreviewAndShareFragment")
                    }
                }
            }
        })
        inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Forces the soft keyboard open as soon as the page is set up.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    override fun onCleanup() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int = R.layout.fragment_optional_details

    override fun onPause() {
        super.onPause()
        // Keeps what was typed so onResume refills the same values.
        viewModel.firstPath = requireView().findViewById<HideableInputLayout>(com.ixneto.R.id.title).text
        viewModel.secondPath = requireView().findViewById<HideableInputLayout>(R.id.cost).text
        viewModel.thirdPath = requireView().findViewById<HideableInputLayout>(R.id.whatsapp_no).text
    }

    /**
     * Refills the fields from the view model, which outlives this view.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<HideableInputLayout>(com.ixneto.R.id.title).text = viewModel.firstPath
        requireView().findViewById<HideableInputLayout>(R.id.cost).text = viewModel.secondPath
        requireView().findViewById<HideableInputLayout>(R.id.whatsapp_no).text = viewModel.thirdPath
        // Shows the stored bitmap directly, without the copy the observer makes. A null background
        // leaves the image unchanged.
        viewModel.backgroundBitmapLive.value?.let { requireView().findViewById<DynamicHeightImageView>(R.id.collage).setImageBitmap(it) }
    }
}
