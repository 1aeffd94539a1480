/*
 * Routes each click on a side-drawer entry to the screen, sheet, toggle or host callback that the
 * integer action selects. One listener holds one action and the fragment it acts on, and onClick
 * switches on that action. Most branches cast the held object to SideMenuFragment, record a
 * "USER_CLICKED_VIEW" event through AnalyticsTracker and logAnalyticsEvent, start an activity, and
 * then close the drawer at Gravity.START. Analytics failures are caught and passed to
 * AnalyticsErrorReporter, so navigation still goes ahead. A few branches instead flip a switch or
 * expand a section in the fragment's view, copy text, or hand the click to the host activity.
 */
package unnamed

import app.ui.listeners.BaseActivity
import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import app.factory.copyToClipBoard
import app.factory.logAnalyticsEvent
import app.sideMenu.ResellerViewModel
import app.inventory.widgets.ProfilePicBottomSheet
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppUtils
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.welrorel.WelroRelActivity
import com.o1.shop.ui.activity.LanguageActivity
import com.o1.shop.ui.activity.StaticWebViewActivity
import com.o1.shop.ui.activity.StoreInventoryManagementActivity
import com.o1.shop.ui.activity.StoreSetupActivity
import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity
import com.o1.shop.ui.bankDetails.BankDetailsActivity
import com.o1.shop.ui.bonus.WeeklyBonusActivity
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity
import com.o1.shop.ui.categoriesOption.CategoriesOptionActivity
import com.o1.shop.ui.lanraNia.LanraNiaActivity
import com.o1.shop.ui.collageCreator.CollageHomeActivity
import com.o1.shop.ui.dashboard.DashboardActivity
import com.o1.shop.ui.earnings.EarningsActivity
import com.o1.shop.ui.happinessscore.HappinessScoreActivity
import com.o1.shop.ui.logoGenerator.LogoGeneratorActivity
import com.o1.shop.ui.mainFeed.MainFeedActivity
import com.o1.shop.ui.orderOptions.OrderOptionsActivity
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity
import com.o1.shop.ui.rateOrder.RatingOrderActivity
import com.o1.shop.ui.referAndEarn.ReferAndEarnActivity
import com.o1.shop.ui.sellToContacts.SellToContactsActivity
import com.o1.shop.ui.sideMenu.EditProfileActivity
import com.o1.shop.ui.sideMenu.SideMenuFragment
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.dorralio.DorraLioActivity
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity
import com.o1.shop.ui.wholesalerList.WholesalerListActivity

// The action id selects which side menu entry this listener handles.
class SideMenuClickListener(val action : Int, val fragment : Any) : View.OnClickListener {
    /**
     * Every branch casts fragment to SideMenuFragment, so it must be that fragment; any other type
     * throws ClassCastException on click. The cast is repeated per branch rather than hoisted, so
     * a branch that never touches fragment would not fail on a wrong type, but every shown branch does.
     */
    override fun onClick(v: View) {
        // The branch is chosen by the constructor's action, and ids 0 to 33 are handled. Because
        // action is a val, a given listener always runs the same branch. Most branches wrap the
        // cast fragment in apply, so requireContext, startActivity and mDrawerLayout resolve
        // against SideMenuFragment.
        when(action){
            // Entry 0 shows the common sequence: build a two-key payload, track it, launch the
            // screen, then close the drawer. Most tracked entries below differ only in the
            // VIEW_NAME value and the activity started.
            0 -> {
                (fragment as SideMenuFragment).apply {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached to a context, so a click arriving after detach fails here, before
                    // any event is sent or screen opened.
                    val ctx = requireContext()
                    // VIEW_NAME names the tapped entry and VIEW_TYPE names where it sits. Each
                    // tracked branch builds a fresh map, so no payload is shared between clicks.
                    val payload = HashMap<String, Any>()
                    payload["VIEW_NAME"] = "WEEKLY_BONUS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    // Both analytics calls share one try. If trackEvent throws, logAnalyticsEvent
                    // is skipped for this click, but the exception only reaches
                    // AnalyticsErrorReporter and the launch below still runs.
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        // Worked example: eventInfo serializes to
                        // {"eventName":"USER_CLICKED_VIEW"}. The payload serializes to an object
                        // holding VIEW_NAME "WEEKLY_BONUS" and VIEW_TYPE "RIGHT_SIDE_DRAWER", and
                        // its key order follows HashMap iteration, so it is not fixed.
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }
                    // The event is recorded before the launch, so it is already sent even if
                    // starting the activity throws.
                    startActivity(Intent(requireContext(), WeeklyBonusActivity::class.java))
                    // Gravity.START is the layout's start edge: the left in left-to-right layouts
                    // and the right in right-to-left ones. It must match the edge where the drawer
                    // is attached for the close to take effect.
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 1 opens the offers page in StaticWebViewActivity. The URL comes from
            // AppUtils.getOffersUrl and the title from the offers_and_winners string, while 1 and
            // an empty string are passed as given to createNotificationUrlIntent. It reads the
            // nullable context, but requireContext just below would already have thrown if the
            // fragment were detached.
            1 -> {
                // This branch repeats the cast at each use instead of using apply. Every cast
                // targets the same object, so the behaviour matches the apply-style branches.
                val ctx = (fragment as SideMenuFragment).requireContext()
                val payload = HashMap<String, Any>()
                payload["VIEW_NAME"] =  "OFFERS_AND_CONTESTS"
                payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                try {
                    val tracker = AnalyticsTracker.getInstance(ctx)
                    tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                    val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                    logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                } catch (e: Exception) {
                    AnalyticsErrorReporter.logException(e)
                }
                (fragment as SideMenuFragment).startActivity(
                    StaticWebViewActivity.createNotificationUrlIntent(
                        (fragment as SideMenuFragment).context,
                        AppUtils.getOffersUrl((fragment as SideMenuFragment).context),
                        1,
                        "",
                        (fragment as SideMenuFragment).getString(R.string.offers_and_winners)
                    )
                )
                (fragment as SideMenuFragment).mDrawerLayout.closeDrawer(Gravity.START)
            }
            // Entry 2 records two events: the generic click, then
            // "REACT_RECORD_WHOLESALER_OPTION_CLICKED". Each has its own try, so a failure while
            // sending the first does not stop the second.
            2 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "WHOLESALER_SEARCH"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    val wholesalerCtx = requireContext()
                    // This payload stays empty, so toEventProperties receives no keys and Gson
                    // serializes it as {}.
                    val wholesalerPayload = HashMap<String, Any?>()
                    try {
                        val tracker = AnalyticsTracker.getInstance(wholesalerCtx)
                        tracker.trackEvent("REACT_RECORD_WHOLESALER_OPTION_CLICKED", tracker.toEventProperties(wholesalerPayload), true)
                        val eventInfo = hashMapOf("eventName" to "REACT_RECORD_WHOLESALER_OPTION_CLICKED")
                        logAnalyticsEvent(wholesalerCtx, Gson().toJson(eventInfo), Gson().toJson(wholesalerPayload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }
                    // The wholesaler list is opened with a plain explicit intent and no extras.
                    startActivity(Intent(requireContext(), WholesalerListActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            3 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "CHOOSE_LANGUAGE"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    val launchIntent = Intent(requireContext(), LanguageActivity::class.java)
                    // LanguageActivity is given the mandatory extras that BaseActivity builds, so
                    // it is launched with the same base extras as other BaseActivity screens.
                    launchIntent.putExtras(BaseActivity.createMandatoryExtras())
                    startActivity(launchIntent)
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 4 builds its intent through DashboardActivity.createIntent, so any extras that
            // screen needs are set by that factory rather than here.
            4 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "SELLER_PANEL"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(DashboardActivity.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 5 first turns off SHOW_PLAYSTORE_RATINGS_POPUP, then opens the happiness score
            // screen, then logs the click. Unlike most branches, the launch comes before the
            // tracking.
            5 -> {
                run {
                // The fragment's viewModel must be a ResellerViewModel. Otherwise this cast throws
                // ClassCastException before the flag is written or anything is launched.
                val editor = ((fragment as SideMenuFragment).viewModel as ResellerViewModel).userRepository.userPreferences.sharedPreferences.edit()
                editor.putBoolean("SHOW_PLAYSTORE_RATINGS_POPUP", false)
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so later reads in this process already see false.
                editor.apply()
                (fragment as SideMenuFragment).apply {

                    // "RIGHT_SIDE_DRAWER" is passed as the opening source. startActivity does not
                    // run the new screen synchronously, so the tracking and the drawer close below
                    // still complete within this click.
                    startActivity(HappinessScoreActivity.createIntent(requireContext(), "RIGHT_SIDE_DRAWER"))

                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "HAPPINESS_SCORE"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            }
            // Entry 6 asks the host activity to show the rating popup. The host must be
            // MainFeedActivity, or the cast throws before the event is logged and before the
            // drawer closes.
            6 -> {

                (fragment as SideMenuFragment).apply {
                    (activity as MainFeedActivity).showRatingPopup("RIGHT_SIDE_DRAWER")
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "RATE_SHOP101"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entries 7, 8, 9, 10, 12, 13, 15, 16 and 24 open their screen or sheet without
            // sending any click event.
            7 -> {
                (fragment as SideMenuFragment).apply {
                    val launchIntent = Intent(requireContext(), CollageHomeActivity::class.java)
                    // With FLAG_ACTIVITY_CLEAR_TOP, if CollageHomeActivity is already in the task,
                    // the activities above it are finished rather than another copy being stacked
                    // on top.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(launchIntent)
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            8 -> {
                (fragment as SideMenuFragment).apply {
                    // The intent comes from IxmeRiaActivity.newIntent, so its contents are set by
                    // that factory.
                    startActivity(IxmeRiaActivity.newIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            9 -> {
                (fragment as SideMenuFragment).apply {
                    // StoreSetupActivity.createIntent builds the intent, and any extras it needs
                    // are set there.
                    startActivity(StoreSetupActivity.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 10 chooses by shouldShowProfilePic. When true, it opens the profile picture
            // page with profileImagePath and true. Otherwise it shows ProfilePicBottomSheet. The
            // drawer closes on both paths.
            10 -> {
                (fragment as SideMenuFragment).apply {

                    if (shouldShowProfilePic) {
                        openProfilePicPage(profileImagePath, true)
                    } else {
                        // The new sheet is stored in bottomSheetFragment, and the fragment
                        // registers itself as both listener and removeListener, so the sheet's
                        // callbacks come back to SideMenuFragment. showRemoveOption is set to
                        // false on this path.
                        val bottomSheet = ProfilePicBottomSheet.newInstance()
                        bottomSheetFragment = bottomSheet
                        bottomSheet.listener = this
                        bottomSheet.removeListener = this
                        bottomSheet.showRemoveOption = false

                        // The sheet is added to the activity's supportFragmentManager under the
                        // tag "profileImageUploadBottomSheetDialog". requireActivity throws if the
                        // fragment is detached.
                        bottomSheet.show(
                            requireActivity().supportFragmentManager,
                            "profileImageUploadBottomSheetDialog"
                        )
                    }

                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            11 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "MANAGE_WEBSITE_PRODUCTS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    // The fragment's nullable context and the value 0 are passed unchanged to
                    // StoreInventoryManagementActivity.createIntent.
                    startActivity(
                        StoreInventoryManagementActivity.createIntent(
                            context,
                            0
                        )
                    )
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            12 -> {
                (fragment as SideMenuFragment).apply {
                    startActivity(PremiumFeaturesListActivity.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entries 13 and 15 run the same code and both open BuildRegularCustomerActivity
            // through IntentBuilder.newIntent.
            13 -> {
                (fragment as SideMenuFragment).apply {
                    val launchIntent =
                        BuildRegularCustomerActivity.IntentBuilder.newIntent(requireContext())
                    startActivity(launchIntent)
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 14 records the drawer under PAGE_NAME instead of VIEW_TYPE, as entry 26 does.
            // Anything reading VIEW_TYPE will not find that value on these two events.
            14 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload2 = HashMap<String, Any?>()
                    payload2["VIEW_NAME"] = "ORDER_VIA_WHATSAPP_OR_CART"
                    payload2["PAGE_NAME"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload2), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload2))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(Intent(requireContext(), OrderOptionsActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            15 -> {
                (fragment as SideMenuFragment).apply {
                    val launchIntent =
                        BuildRegularCustomerActivity.IntentBuilder.newIntent(requireContext())
                    startActivity(launchIntent)
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            16 -> {
                (fragment as SideMenuFragment).apply {
                    // SellToContactsActivity is started with a plain explicit intent and no
                    // extras.
                    startActivity(Intent(requireContext(), SellToContactsActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            17 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload7 = HashMap<String, Any?>()
                    payload7["VIEW_NAME"] = "YOUR_LOGO"
                    payload7["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload7), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload7))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    // Opened from the menu, not for the store-setup logo.
                    startActivity(
                        LogoGeneratorActivity.newIntent(
                            requireContext(),
                            forStoreLogo = false
                        )
                    )
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 18 flips check_box_share. Both locals refer to the same view, so a checked
            // switch becomes unchecked and vice versa. Setting isChecked to a new state calls the
            // switch's OnCheckedChangeListener if one is set. The drawer stays open.
            18 -> {
                // requireView throws if the fragment has no view. findViewById returns null when
                // the id is not found, and the SwitchCompat cast then throws.
                var shareCheckbox : SwitchCompat=(fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_share) as SwitchCompat
                var checkbox : SwitchCompat =((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_share) as SwitchCompat)
                shareCheckbox.isChecked = !checkbox.isChecked
            }
            // Entry 19 inverts check_box_show_bestseller_products in the same way as entry 18,
            // also leaving the drawer open.
            19 -> {
                var chCheckbox : SwitchCompat=(fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_show_bestseller_products) as SwitchCompat
                var chCheckboxCheck : SwitchCompat =((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_show_bestseller_products) as SwitchCompat)
                chCheckbox.isChecked = !chCheckboxCheck.isChecked
            }
            20 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "PROFILE"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    // The intent is built from the fragment's nullable activity rather than
                    // requireContext. requireContext above would already have thrown if the
                    // fragment were detached.
                    startActivity(Intent(activity, EditProfileActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 21 logs the click and starts WhatsAppAdsActivity but never calls closeDrawer,
            // so the drawer stays open behind the new screen.
            21 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    // The key type here is String? rather than String. The keys actually put are
                    // the same two non-null strings the other branches use.
                    val payload = HashMap<String?, Any?>()
                    payload["VIEW_NAME"] = "PAY_AND_GET_CUSTOMERS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }
                    val launchIntent = WhatsAppAdsActivity.newIntent(requireContext())
                    startActivity(launchIntent)
                }
            }
            // Entry 22 toggles the manage-website dropdown. For example, GONE becomes VISIBLE with
            // the chevron at 270 degrees, while VISIBLE or INVISIBLE becomes GONE with the chevron
            // at 90. The chevron view must be an AppCompatImageView for the cast to succeed.
            22 -> {
                if (((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.llManageWebsiteDropdown)).visibility == View.GONE) {
                    ((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.llManageWebsiteDropdown)).visibility = View.VISIBLE
                    ((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.ivChevronManageWebsite) as AppCompatImageView).rotation = 270F

                } else {
                    ((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.llManageWebsiteDropdown)).visibility = View.GONE
                    ((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.ivChevronManageWebsite) as AppCompatImageView).rotation = 90F

                }
            }
            // Entry 23 copies the text currently shown in txt_shop101_link under the label
            // "Website", but only when context is non-null. The drawer is left open.
            23 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = context
                    if (ctx != null) {
                        val linkView = requireView().findViewById<View>(R.id.txt_shop101_link) as CustomTextView
                        ctx.copyToClipBoard("Website", linkView.text.toString())
                    }
                    AppUtils.showShortGreyToast(context, "Copied to clipboard!")
                }
            }
            // LanraNiaActivity is opened with a plain explicit intent, without tracking.
            24 -> {
                (fragment as SideMenuFragment).apply {
                    startActivity(Intent(requireContext(), LanraNiaActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 25 inverts check_box_block_buyer_sms exactly as entries 18 and 19 do, with the
            // same null and cast requirements on the looked-up view.
            25 -> {
                var chCheckboxBlock : SwitchCompat=((fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_block_buyer_sms)) as SwitchCompat
                var chCheckboxBlockCheck : SwitchCompat =( (fragment as SideMenuFragment).requireView().findViewById<View>(R.id.check_box_block_buyer_sms) as SwitchCompat)
                chCheckboxBlock .isChecked = !chCheckboxBlockCheck.isChecked
            }
            // Entry 26 opens CategoriesOptionActivity after tracking. Its payload uses PAGE_NAME
            // for the drawer value.
            26 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "CATEGORIES_VISIBLE_ON_HOMEPAGE"
                    payload["PAGE_NAME"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(Intent(requireContext(), CategoriesOptionActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // This outer try catches only ClassCastException, so a failure of the fragment cast itself
            // is also silently ignored here, unlike every other branch.
            27 -> {
                // The help event is tracked before the activity is cast to SideMenuListener, so it
                // is recorded even when the host does not implement that interface. This branch
                // never closes the drawer itself.
                try {
                    (fragment as SideMenuFragment).apply {
                        val ctx = requireContext()
                        val payload = HashMap<String, Any?>()
                        payload["VIEW_NAME"] = "HELP"
                        payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                        try {
                            val tracker = AnalyticsTracker.getInstance(ctx)
                            tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                            val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                            logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.logException(e)
                        }

                        (activity as SideMenuFragment.SideMenuListener).onSideMenuAction()
                    }
                } catch (castException: ClassCastException) {
                    // The host activity does not handle help clicks.
                }
            }
            // Entry 28 reads isWelroRelEnabled at click time, so a change to that flag takes
            // effect on the next click without rebuilding the listener.
            28 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "YOUR_ORDERS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    mDrawerLayout.closeDrawer(Gravity.START)

                    // The drawer is already closed above, so the else path opens
                    // WelroRelActivity without a second close, while the other path closes
                    // again after launching. The "YOUR_ORDERS" click event is sent twice when the
                    // action centre is off: once above and once inside this branch.
                    if (!isWelroRelEnabled) {
                        val ordersCtx = requireContext()
                        val ordersPayload = HashMap<String, Any?>()
                        ordersPayload["VIEW_NAME"] = "YOUR_ORDERS"
                        ordersPayload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                        try {
                            val tracker = AnalyticsTracker.getInstance(ordersCtx)
                            tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(ordersPayload), true)
                            val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                            logAnalyticsEvent(ordersCtx, Gson().toJson(eventInfo), Gson().toJson(ordersPayload))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.logException(e)
                        }
                        // GarlaVoMainActivity is built through its createIntent factory, with a
                        // fresh requireContext call.
                        startActivity(GarlaVoMainActivity.createIntent(requireContext()))
                        mDrawerLayout.closeDrawer(Gravity.START)
                    } else {
                        startActivity(Intent(requireContext(), WelroRelActivity::class.java))
                    }
                }
            }
            // Entry 29 follows entry 0's track, launch and close sequence with VIEW_NAME
            // "WHOLESALER_RATINGS". The intent comes from RatingOrderIntentFactory.
            29 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "WHOLESALER_RATINGS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(RatingOrderActivity.RatingOrderIntentFactory.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 30 follows the same sequence with VIEW_NAME "RESELLER_EARNINGS" and opens
            // EarningsActivity with a plain intent.
            30 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload = HashMap<String, Any?>()
                    payload["VIEW_NAME"] = "RESELLER_EARNINGS"
                    payload["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(Intent(requireContext(), EarningsActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 31 tracks "SHOP101_CREDITS" and then opens DorraLioActivity through its
            // createIntent factory.
            31 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload9 = HashMap<String, Any?>()
                    payload9["VIEW_NAME"] = "SHOP101_CREDITS"
                    payload9["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload9), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload9))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(DorraLioActivity.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 32 tracks "BANK_DETAILS" and opens BankDetailsActivity through createIntent,
            // closing the drawer afterwards.
            32 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload4 = HashMap<String, Any?>()
                    payload4["VIEW_NAME"] = "BANK_DETAILS"
                    payload4["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload4), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload4))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(BankDetailsActivity.createIntent(requireContext()))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            // Entry 33 tracks "REFER_AND_EARN" and opens ReferAndEarnActivity with a plain intent,
            // then closes the drawer.
            33 -> {
                (fragment as SideMenuFragment).apply {
                    val ctx = requireContext()
                    val payload8 = HashMap<String, Any?>()
                    payload8["VIEW_NAME"] = "REFER_AND_EARN"
                    payload8["VIEW_TYPE"] = "RIGHT_SIDE_DRAWER"
                    try {
                        val tracker = AnalyticsTracker.getInstance(ctx)
                        tracker.trackEvent("USER_CLICKED_VIEW", tracker.toEventProperties(payload8), true)
                        val eventInfo = hashMapOf("eventName" to "USER_CLICKED_VIEW")
                        logAnalyticsEvent(ctx, Gson().toJson(eventInfo), Gson().toJson(payload8))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }

                    startActivity(Intent(requireContext(), ReferAndEarnActivity::class.java))
                    mDrawerLayout.closeDrawer(Gravity.START)
                }
            }
            else -> {
                // Any action outside 0 to 33 ends here and throws a NullPointerException with no
                // message. A listener built with an unknown id therefore fails on its first click,
                // not when it is constructed.
                throw NullPointerException()
            }
        }

    }


}
