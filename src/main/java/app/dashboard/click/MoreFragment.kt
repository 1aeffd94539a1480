/*
 * Drives the dashboard's More screen: it builds its MoreViewModel by hand from the app component,
 * fills the store header from the details the view model publishes, and wires each menu row to
 * open another activity. Control starts in injectDependencies, which must set viewModel before
 * initViews subscribes to moreScreenDetails and binds the click listeners. Nearly every row click
 * then reports a USER_CLICKED_VIEW event through storePrefs, keyed by a VIEW_RESOURCE_ID string,
 * and a few rows also send a separate AnalyticsEvent through AppAnalyticsManager. trackScreen
 * records the page view and updates the page and label held in AnalyticsErrorReporter.
 */
package app.dashboard.click

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.ui.listeners.BaseActivity
import app.ui.base.BaseViewModelFragment
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.util.AnalyticsErrorReporter
import app.util.AppConfig
import app.util.AppPreferences
import app.util.AppUtils
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import com.o1.dash101.R
import com.o1.shop.ui.activity.AppSettingsActivity
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.activity.UserProfileEditActivity
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity
import com.o1.shop.ui.activity.WriteToCeoActivity
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.o1.shop.ui.teldeLioPanel.TeldeLioPanelActivity
import com.o1.shop.ui.dash101HappinessScore.ObviRioScoreActivity
import com.o1.shop.ui.ixreRo.DirectShipmentActivity
import com.o1.shop.ui.referralProgramme.ReferralProgrammeActivity
import com.o1.shop.ui.saasHelp.HelpActivity
import com.o1.shop.ui.belvodex.BelvoDexActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView

class MoreFragment : BaseViewModelFragment<MoreViewModel>() {

    companion object {
        val defaultIndex: Int = 0
    }

    /**
     * The page view is sent with the label AnalyticsErrorReporter held before this call, because
     * action and label are only overwritten with DASHBOARD and MORE afterwards. Any exception goes
     * to reportException instead of leaving this method.
     */
    override fun trackScreen() {
        try {
            pageName = "DASHBOARD"
            subPageName = "MORE"
            // A fresh map is built on each call, so SUB_PAGE_NAME is the only key sent with the
            // page view.
            trackingParams = HashMap()
            trackingParams!!["SUB_PAGE_NAME"] = subPageName!!
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsErrorReporter.action = pageName
            AnalyticsErrorReporter.label = subPageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_more
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // fragmentComponent must be a ViewModelFactoryComponent, or this cast throws
        // ClassCastException. Every dependency below comes from its appComponent.
        val scheduler = (fragmentComponent as ViewModelFactoryComponent).appComponent.schedulerProvider()
        val compositeDisposable = fragmentComponent.appComponent.compositeDisposable()
        val errorMapper = fragmentComponent.appComponent.networkErrorMapper()
        // The app preferences are wrapped in a SharedPreferencesHolder before they reach the view
        // model.
        val sharedPreferencesManager = SharedPreferencesHolder(fragmentComponent.appComponent.appPreferences())
        val application = fragmentComponent.appComponent.application()
        // The view model is constructed directly here rather than through a factory, and initViews
        // reads it, so this assignment has to happen first.
        viewModel = MoreViewModel(scheduler, compositeDisposable, errorMapper, sharedPreferencesManager, application)
    }

    override fun initViews(view: View) {
        // The flag is read from the AppPreferences singleton with a default of false. This code
        // only ever makes the row visible and never hides it, so when the flag is off the row
        // keeps whatever visibility the layout gives it.
        if (AppPreferences.getInstance(context).preferences.getBoolean("show_ceo_feedback_option", false)) {
            requireView().findViewById<RelativeLayout>(R.id.bar_button_ceo_desk).visibility = View.VISIBLE
        }
        val appName = AppConfig.appName
        // The happiness score row is made visible every time, with no condition.
        requireView().findViewById<RelativeLayout>(R.id.bar_button_happiness_score).visibility = View.VISIBLE
        requireView().findViewById<CustomAppCompatImageView>(R.id.button_back).setOnClickListener {
            activity?.onBackPressed()
        }

        // Observing with the view lifecycle stops updates once the view is gone, where
        // requireView() would throw IllegalStateException.
        viewModel.moreScreenDetails.observe(viewLifecycleOwner, Observer { moreScreenDetails ->
            requireView().findViewById<CustomTextView>(R.id.text_store_name).text = moreScreenDetails!!.storeName
            // The link is wrapped in u tags and passed through fromHtml so it shows underlined.
            // The link text goes into the markup exactly as received.
            requireView().findViewById<CustomTextView>(R.id.text_store_link).text =
                    AppUtils.fromHtml("<u>" + moreScreenDetails.storeLink + "</u>")

            // When true, the money transfer label turns scarlet and the danger tag shows. When
            // false, the label turns charcoal grey and the tag is removed. Both branches set both
            // views, so a later emission fully replaces the state left by an earlier one.
            if (moreScreenDetails.showFillBankDetailsMarker!!) {
                requireView().findViewById<CustomTextView>(R.id.text_enable_money_transfer).setTextColor(ContextCompat.getColor(view.context, R.color.scarlet))
                requireView().findViewById<CustomAppCompatImageView>(R.id.img_danger_tag).visibility = View.VISIBLE
            } else {
                requireView().findViewById<CustomTextView>(R.id.text_enable_money_transfer).setTextColor(ContextCompat.getColor(view.context, R.color.charcoal_grey))
                requireView().findViewById<CustomAppCompatImageView>(R.id.img_danger_tag).visibility = View.GONE
            }
            // The listener is reassigned on every emission, so a tap opens the most recent store
            // link. Until the first emission arrives, this code sets no listener on the row.
            requireView().findViewById<RelativeLayout>(R.id.bar_button_buyer).setOnClickListener {
                (activity as? BaseActivity)?.launchCustomTabView(moreScreenDetails.storeLink!!)
            }

            // The version name is inserted into the app_version_no string resource as its format
            // argument.
            requireView().findViewById<CustomTextView>(R.id.text_app_version).text = getString(R.string.app_version_no, moreScreenDetails.versionName)
        })

        // Edit profile reports twice: it sends an AnalyticsEvent with VIEW_TEXT before starting
        // the activity, then sends USER_CLICKED_VIEW after.
        requireView().findViewById<LinearLayout>(R.id.button_edit_profile).setOnClickListener {
            val map = HashMap<String, Any>()
            map["VIEW_TEXT"] = "EDIT_PROFILE"
            val analyticsManager = AppAnalyticsManager.initializeManager()
            val event = AnalyticsEvent("USER_CLICKED_VIEW")
            event.eventProperties = map
            event.addPlatform(Platform.CLEVER_TAP)
            analyticsManager.trackEvent(event)
            startActivity(UserProfileEditActivity.createIntent(context))

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "edit_profile_button"
            // The properties map goes through buildEventProperties before sendEvent, and the
            // listeners below repeat this same pattern with their own VIEW_RESOURCE_ID.
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_settings).setOnClickListener {
            val intent = Intent(context, AppSettingsActivity::class.java)
            // The settings intent carries the extras built by BaseActivity.createMandatoryExtras.
            intent.putExtras(BaseActivity.createMandatoryExtras())
            startActivity(intent)

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "settings_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        // The order differs from edit profile: this listener starts the activity first, then sends
        // the storePrefs event, and only then sends the AnalyticsEvent, whose VIEW_TEXT is PREMIUM
        // PACKAGES.
        requireView().findViewById<RelativeLayout>(R.id.bar_button_premium).setOnClickListener {
            startActivity(PremiumFeaturesListActivity.createIntent(requireContext()))

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "premium_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)

            val analyticsManager = AppAnalyticsManager.initializeManager()
            val map = hashMapOf<String, Any>("VIEW_TEXT" to "PREMIUM PACKAGES")
            val event = AnalyticsEvent("USER_CLICKED_VIEW")
            event.eventProperties = map
            event.addPlatform(Platform.CLEVER_TAP)
            analyticsManager.trackEvent(event)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_premium_theme).setOnClickListener {
            startActivity(Intent(view.context, TeldeLioPanelActivity::class.java))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "customize_theme_panel"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_referral).setOnClickListener {
            startActivity(Intent(view.context, ReferralProgrammeActivity::class.java))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "referral_programme"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_direct_ship).setOnClickListener {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // click arrives.
            startActivity(DirectShipmentActivity.createIntent(requireContext()))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "edit_profile_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_shipping).setOnClickListener {
            // 159 is the shipping charges web view screen
            startActivity(BaseActivity.createNotificationIntentWithSystemId(activity, StaticWebViewActivity::class.java, 159, "", 1, ""))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "shipping_charges_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_payment).setOnClickListener {
            // The payment row and the help row use the same landing factory; this row passes 3 and
            // the help row passes 0.
            startActivity(HelpActivity.createLandingIntent(view.context, 3))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "payment_process_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_credit).setOnClickListener {
            // MORE is passed as the second argument, the same string trackScreen uses as
            // subPageName.
            startActivity(BelvoDexActivity.createIntent(view.context, "MORE"))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "bar_button_credit"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_transfer).setOnClickListener {
            startActivity(BankDetailsActivity.createIntent(view.context))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "bank_detail_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_purchase).setOnClickListener {
            startActivity(Intent(context, UserPurchaseHistoryActivity::class.java))
            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "purchase_history_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_happiness_score).setOnClickListener {
            // The intent is built from the hosting activity inside let.
            startActivity(activity?.let { ObviRioScoreActivity.createIntent(it) })

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "happiness_score_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        // 234: terms and conditions page
        requireView().findViewById<CustomTextView>(R.id.terms_and_conditions).setOnClickListener {
            startActivity(StaticWebViewActivity.createScreenIntent(activity, 234))

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "tnc_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        // 235: privacy policy page
        requireView().findViewById<CustomTextView>(R.id.privacy_policy).setOnClickListener {
            startActivity(StaticWebViewActivity.createScreenIntent(activity, 235))

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "privacy_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        // Help sends a PAGE_VIEWED event with PAGE_NAME set to HELP_PAGE before opening the
        // landing screen. The USER_CLICKED_VIEW event follows after the activity is started.
        requireView().findViewById<RelativeLayout>(R.id.bar_button_help).setOnClickListener {
            val map = HashMap<String, Any>()
            map["PAGE_NAME"] = "HELP_PAGE"
            val analyticsManager = AppAnalyticsManager.initializeManager()
            val event = AnalyticsEvent("PAGE_VIEWED")
            event.eventProperties = map
            event.addPlatform(Platform.CLEVER_TAP)
            analyticsManager.trackEvent(event)
            startActivity(HelpActivity.createLandingIntent(view.context, 0))

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "help_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }

        requireView().findViewById<RelativeLayout>(R.id.bar_button_ceo_desk).setOnClickListener {
            // The extras bundle is built inline from fixed key and value strings instead of
            // calling createMandatoryExtras, and this listener sends no USER_CLICKED_VIEW event.
            startActivity(Intent(context, WriteToCeoActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE")
                })
            })
        }

        // The hosting activity's logout2 handles the logout itself. The click event is sent only
        // after that call returns.
        requireView().findViewById<CustomTextView>(R.id.logout).setOnClickListener {
            (activity as BaseActivity).logout2()

            val eventProperties = HashMap<String, Any>()
            eventProperties["VIEW_RESOURCE_ID"] = "logout_button"
            storePrefs.sendEvent("USER_CLICKED_VIEW", storePrefs.buildEventProperties(eventProperties), true)
        }
    }
}
