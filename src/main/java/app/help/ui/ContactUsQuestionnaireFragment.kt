/*
 * Shows a contact-us questionnaire of cards, each of which starts another screen when tapped. Four
 * cards launch GarlaVoMainActivity through its createIntentWithExtras factory, each with a fixed
 * pair of strings and a source label. The fifth card opens ContactUsActivity. Three of the four
 * GarlaVo cards go through openGarlaVoPage, which sends a USER_CLICKED_VIEW analytics event to two
 * sinks before navigating. The track-shipment card builds its intent directly and logs nothing.
 */
package app.help.ui

import android.view.View
import androidx.cardview.widget.CardView
import android.content.Intent
import com.o1.dash101.R
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity
import com.o1.shop.ui.help.ContactUsActivity
import com.ixneto.help.FaqListItem
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.google.gson.Gson

class ContactUsQuestionnaireFragment : BaseViewModelFragment<HelpContentViewModel>() {

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the supplied component is not a
        // ViewModelFactoryComponent.
        viewModel = (fragmentComponent as ViewModelFactoryComponent).provideHelpViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contact_us_questionnaire
    }

    /**
     * Cards are looked up through requireView() rather than the parent argument, so this must run
     * once the fragment's view exists, or requireView throws IllegalStateException.
     */
    override fun initViews(parent: View) {
        // Opens the orders screen on tracking for all orders rather than a specific shipment.
        requireView().findViewById<CardView>(R.id.card_track_shipment).setOnClickListener {
            requireActivity().let { activity ->
                    val intent = GarlaVoMainActivity.createIntentWithExtras(activity, "All", "Track", "ContactUsQuestionnaireFragment")
                    startActivity(intent)
            }
        }
        // The get-margin and return-order-picked cards pass identical arguments, so both open the
        // same filtered screen and log the same event.
        requireView().findViewById<CardView>(R.id.card_get_margin).setOnClickListener{
            openGarlaVoPage("delivered","DELIVERED")
        }
        requireView().findViewById<CardView>(R.id.card_return_order_picked).setOnClickListener {
            openGarlaVoPage("delivered","DELIVERED")
        }
        requireView().findViewById<CardView>(R.id.card_refund_status).setOnClickListener{
            // The second argument is a comma-separated list of three statuses, passed as one
            // string.
            openGarlaVoPage("pickedup_undelivered","PICKED_UP,OUT_FOR_DELIVERY,UNDELIVERED")
        }
        requireView().findViewById<CardView>(R.id.card_other_issues).setOnClickListener {
            // Opens the contact-us chat without an FAQ item attached.
            startActivity(Intent(requireContext(), ContactUsActivity::class.java)) }
    }

    /**
     * Both arguments are passed through unchanged to createIntentWithExtras. The analytics
     * properties are the same fixed pair for every caller, so events from the three cards cannot
     * be told apart.
     */
    fun openGarlaVoPage(tabDefaultFilter:String,statusQueryParam:String){
        val context = requireContext()
        val eventProperties: MutableMap<String, Any> = java.util.HashMap()
        eventProperties["VIEW_NAME"] = "CHECK_YOUR_ORDERS"
        eventProperties["VIEW_TYPE"] = "CONTACT_US"
        // Only the analytics work is guarded. Any exception is reported through
        // AnalyticsErrorReporter, and navigation below still happens.
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            val properties = analyticsTracker
                .buildEventProperties(eventProperties)
            
            analyticsTracker.sendEvent("USER_CLICKED_VIEW", properties, true)
            
                // Gson turns this map into {"eventName":"USER_CLICKED_VIEW"} and the properties
                // into a two-key JSON object. logAnalyticsEvent receives both as strings.
                val eventNameMap = mapOf("eventName" to "USER_CLICKED_VIEW")
                val eventNameJson = Gson().toJson(eventNameMap)
                val eventPropertiesJson = Gson().toJson(eventProperties)
                logAnalyticsEvent(context, eventNameJson, eventPropertiesJson)
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
            
        requireActivity().let { activity ->
                val intent = GarlaVoMainActivity.createIntentWithExtras(activity,tabDefaultFilter,statusQueryParam,"ContactUsQuestionnairePage")
                startActivity(intent)
            }
    }

    override fun onCleanup() {
    }

    override fun trackScreen() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    var faqItem: FaqListItem? = null
}
