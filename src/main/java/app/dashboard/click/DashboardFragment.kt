package app.dashboard.click

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.store.ui.BaseListFragment
import app.util.DeviceUtils
import app.util.ShareCategory
import app.util.ShareUtils.ShareChannel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.o1.dash101.R
import com.o1.shop.ui.activity.ChatListActivity
import com.o1.shop.ui.activity.CustomerManagementActivity
import com.o1.shop.ui.activity.NotificationActivity
import com.o1.shop.ui.activity.OrderListActivity
import com.o1.shop.ui.activity.PaymentSummaryActivity
import com.o1.shop.ui.activity.StoreInventoryManagementActivity
import com.o1.shop.ui.businessCard.BusinessCardActivity
import com.o1.shop.ui.contentCenter.TorreRiaListActivity
import com.o1.shop.ui.saasHelp.HelpActivity
import com.o1.shop.ui.shareyourshop.ShareYourShopActivity
import com.o1.shop.ui.belvodex.BelvoDexActivity
import com.o1.shop.ui.storiesPromotion.StoriesPromotionActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.businessCard.BusinessCard
import com.ixneto.contentcenter.TorreRia
import com.ixneto.updatedsharedcontent.LastUpdatedSharedContent

/**
 * Click handling for the dashboard is split into nested OnClickListener classes keyed by an
 * integer action code; each listener holds the fragment and reads its state only when the click
 * happens, so values such as storeLogoUrl are taken at click time, not at construction time.
 */
class DashboardFragment : BaseListFragment() {
    /**
     * Maps action codes 0 to 14 to one dashboard tile, header icon or row each; any other code
     * throws NullPointerException on click, so a new code needs its own branch here.
     */
    class DashboardTileClickListener(
        private val action: Int,
        private val fragment: DashboardFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Every AppAnalyticsManager event in this listener is sent only to
            // Platform.CLEVER_TAP; the variable is never reassigned.
            var PLATFORM = Platform.CLEVER_TAP
            when (action) {
                // Codes 0 and 1 run identical code: both open ShareYourShopActivity with the store
                // logo URL and log the same SHOP_THUMBNAIL_IMAGE event, so two views can share one
                // behaviour.
                0 -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            ShareYourShopActivity::class.java
                        ).apply { putExtra("STORE_LOGO_URL", fragment.storeLogoUrl) })

                    // A missing AppAnalyticsManager is only logged here; the !! on the next call
                    // still throws, so the click crashes after the activity has already been
                    // started.
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    // The analytics event is sent after startActivity, so a crash on the !! call
                    // can happen while the new activity is launching.
                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_NAME" to "SHOP_THUMBNAIL_IMAGE"
                        ))
                    )
                }

                1 -> {
                    fragment.startActivity(
                        Intent(
                            fragment.requireContext(),
                            ShareYourShopActivity::class.java
                        ).apply { putExtra("STORE_LOGO_URL", fragment.storeLogoUrl) })

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_NAME" to "SHOP_THUMBNAIL_IMAGE"
                        ))
                    )
                }

                2 -> {
                    // For codes 2 and 3 the event is tracked before navigation, so a null manager
                    // crashes before any activity opens.
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_TEXT" to "DAILY_PROMOTION_MESSAGE",
                            "PAGE_NAME" to "DASHBOARD"
                        ))
                    )

                    // requireContext throws IllegalStateException if the fragment is detached when
                    // the click arrives.
                    fragment.requireContext()
                        .let {
                            fragment.startActivity(
                                TorreRiaListActivity.createIntent(
                                    it,
                                    fragment.storeLogoUrl
                                )
                            )
                        }
                }
                3 -> {
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_TEXT" to "DAILY_PROMOTION_STORY",
                            "PAGE_NAME" to "DASHBOARD"
                        ))
                    )

                    // fragment.context can be null when detached, which would pass a null Intent
                    // to startActivity.
                    fragment.startActivity(
                        fragment.context?.let {
                            StoriesPromotionActivity.newIntent(
                                it,
                                fragment.storeLogoUrl
                            )
                        }
                    )
                }
                //product icon bar
                4 -> {
                    // Codes 4 to 7 and 9 report each click twice: once through
                    // storePrefs.sendEvent with a lowercase VIEW_TEXT, and once through
                    // AppAnalyticsManager with VIEW_NAME, PAGE_NAME and VIEW_TYPE. Both calls are
                    // needed to keep the two event streams aligned.
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "product_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "YOUR_PRODUCTS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    // The 0 passed with the context is forwarded unchanged to
                    // StoreInventoryManagementActivity.createIntent; the same literal goes to
                    // PaymentSummaryActivity.newIntent for code 6.
                    fragment.startActivity(
                        StoreInventoryManagementActivity.createIntent(
                            fragment.context,
                            0
                        )
                    )
                }
                //orders icon bar
                5 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "orders_bar_button"
                            )
                        ),
                        true
                    )
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "MANAGE_ORDERS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(OrderListActivity.createIntent(fragment.requireContext()))
                }

                //payment summary icon bar
                6 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "payments_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "VIEW_PAYMENTS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        PaymentSummaryActivity.newIntent(
                            fragment.context,
                            0
                        )
                    )
                }

                //get shipping credits icon bar
                7 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "shipping_credits_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "SHIPPING_CREDITS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        fragment.context?.let {
                            // The source string DASHBOARD tells BelvoDexActivity where it
                            // was opened from.
                            BelvoDexActivity.createIntent(
                                it,
                                "DASHBOARD"
                            )
                        }
                    )
                }

                //Completely close the KYC STATUS ROW
                8 -> {
                    // Code 8 assumes the fragment's view model is a DashboardViewModel2; any other
                    // type makes the cast throw ClassCastException.
                    val editor = (fragment.getViewModel() as DashboardViewModel2).userRepository
                        .preferenceManager.preferences.edit()
                    // The flag is stored so the KYC status row stays hidden on later dashboard
                    // loads, not just until the next redraw; apply writes it asynchronously, so
                    // the row is hidden right away without waiting for the write.
                    editor.putBoolean("DASHBOARD_WHITELISTED_WARNING_VIEW_CLOSED", true)
                    editor.apply()
                    // requireView throws if the view has already been destroyed, and findViewById
                    // returns null if the layout has no kyc_progress_dashboard_container, which
                    // fails the assignment.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.kyc_progress_dashboard_container).visibility =
                        View.GONE
                }

                //manage customers
                9 -> {
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        "customers_bar_button"
                            )
                        ),
                        true
                    )

                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            PLATFORM
                        ).setEventProperty(hashMapOf(
                            "VIEW_NAME" to "MANAGE_CUSTOMERS",
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TYPE" to "MANAGE_YOUR_BUSINESS"
                        ))
                    )
                    fragment.startActivity(
                        CustomerManagementActivity.newIntent(
                            context = fragment.context
                        )
                    )
                }

                // Codes 10, 11 and 12 all open store setup and differ only in the property they
                // log: a resource id for the edit link and store icon, and the store name text
                // shown on screen for the name.
                10 -> {
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "action_edit_link"
                            )
                        ),
                        true
                    )
                }

                // Same action as code 10; only the reported VIEW_RESOURCE_ID differs.
                11 -> {
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_store_icon"
                            )
                        ),
                        true
                    )
                }

                // The logged VIEW_TEXT is read from text_store_name at click time, so it is
                // whatever the view is showing then, even an empty string.
                12 -> {
                    fragment.openStoreSetup()
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_TEXT" to
                                        fragment.requireView().findViewById<CustomTextView>(R.id.text_store_name).text
                            )
                        ),
                        true
                    )
                }

                // Codes 13 and 14 navigate first and log afterwards, the reverse of the
                // analytics-first order used for codes 2 and 3.
                13 -> {
                    fragment.startActivity(
                        NotificationActivity.createIntent(
                            fragment.context
                        )
                    )
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_notifications"
                            )
                        ),
                        true
                    )
                }

                14 -> {
                    // The empty string is passed as the second argument to
                    // ChatListActivity.newIntent.
                    fragment.startActivity(
                        ChatListActivity.newIntent(
                            fragment.context,
                            ""
                        )
                    )
                    fragment.storePrefs.sendEvent(
                        "USER_CLICKED_VIEW",
                        fragment.storePrefs.buildEventProperties(
                            hashMapOf(
                                "VIEW_RESOURCE_ID" to
                                        "header_chat"
                            )
                        ),
                        true
                    )
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Handles the business card action (code 0) and help (code 1); any other code throws
     * NullPointerException on click. The container view supplies the context for each Intent.
     */
    class ActionClickListener(
        private val action: Int,
        private val fragment: DashboardFragment,
        private val container: View
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (action) {
                0 -> {
                    if (AppAnalyticsManager.getInstance() == null) {
                        Log.e(
                            "APP ANALYTICS MANAGER",
                            "Please initialize the AppAnalyticsManager in Application file"
                        )
                    }

                    AppAnalyticsManager.getInstance()!!.trackEvent(
                        AnalyticsEvent("USER_CLICKED_VIEW").forPlatforms(
                            Platform.CLEVER_TAP
                        ).setEventProperty(hashMapOf(
                            "PAGE_NAME" to "DASHBOARD",
                            "VIEW_TEXT" to "BUSINESS_CARD"
                        ))
                    )

                    // Opened for a result so the fragment can react in onActivityResult under
                    // businessCardRequestCode when the business card screen returns.
                    fragment.startActivityForResult(
                        Intent(container.context, BusinessCardActivity::class.java),
                        fragment.businessCardRequestCode
                    )
                }
                // Help is opened with no analytics event and no extras.
                1 -> fragment.startActivity(Intent(container.context, HelpActivity::class.java))
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Shares the most recently updated content; it does nothing when lastUpdatedContent is null.
     */
    class BusinessCardShareClickListener(
        private val fragment: DashboardFragment,
        private val binding: View
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            fragment.lastUpdatedContent?.run {
                // The share source, channel and file name are set on the fragment before tracking
                // and image generation, because trackContentShared and later share steps read them
                // from the fragment.
                fragment.source = "STORE_SHARED"
                fragment.shareDestination = ShareChannel.SHARE_VIA_OTHERS
                fragment.fileName = "ShareYourShop"
                // The share is tracked before the image is built or loaded, so it is counted even
                // if image loading fails.
                fragment.trackContentShared()
                // contentType is matched against exact display strings; any other value, or a
                // mismatch in case or spacing, only sets the fields and tracks the share, with no
                // image produced.
                when (this.contentType) {
                    "Daily Promotions" -> {
                        fragment.contentType = ShareCategory.DAILY_PROMOTIONS
                        // The promotion is rebuilt from the content id and image URL with an empty
                        // extra list.
                        fragment.loadPromotionImage(
                            binding.context,
                            TorreRia(this.contentId, this.contentImageUrl, emptyList())
                        )
                    }

                    "Story" -> {
                        fragment.contentType = ShareCategory.STORY
                        // A named CustomTarget is used because the story image has to be passed on
                        // as a Bitmap to storiesPromotionViewModel, not shown in an ImageView.
                        val target: Target<Bitmap> =
                            ContentImageTarget(this, this@BusinessCardShareClickListener)
                        // The bitmap is requested at 500 by 500 pixels before being handed to
                        // story image generation.
                        Glide.with(fragment.requireContext()).asBitmap().override(500, 500).load(this.contentImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.b)
                            .into(target)
                    }

                    "Business Card" -> {
                        fragment.contentType = ShareCategory.BUSINESS_CARD
                        // Cleared before the card image is generated; the flag is reset here on
                        // every business card share from this listener.
                        fragment.isBusinessCardContent = false
                        // textColor is force-unwrapped, so Business Card content without a text
                        // colour throws NullPointerException on click.
                        fragment.businessCardViewModel.generateCardImage(
                            fragment.requireContext(),
                            BusinessCard(
                                this.contentId, this.contentImageUrl,
                                this.textColor!!
                            ),
                            fragment.storeLogoUrl, DeviceUtils.getStoreUrl(fragment.requireContext()),
                            DeviceUtils.getStoreUrlWithoutHost(fragment.requireContext()),
                            brandingMessage
                        )
                    }
                }
            }
        }

        /**
         * Glide target that hands the downloaded story bitmap to storiesPromotionViewModel
         * together with the content's proUser flag.
         */
        class ContentImageTarget(
            private val content: LastUpdatedSharedContent,
            private val listener: BusinessCardShareClickListener
        ) : CustomTarget<Bitmap>() {
            /**
             * requireContext throws if the fragment was detached while the image was downloading.
             */
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                with(listener.fragment) {
                    storiesPromotionViewModel.generateStoryImage(
                        image = resource,
                        storeLogoUrl = storeLogoUrl,
                        context = requireContext(),
                        proUser = content.proUser
                    )
                }
            }

            /**
             * Glide calls onLoadCleared when the target is cleared, for example when the request
             * is cancelled, not only when a download fails, so this log line may appear even when
             * no error happened.
             */
            override fun onLoadCleared(placeholder: Drawable?) {
                Log.e("ERROR OCCURRED", "ERROR DOWNLOADING IMAGE")
            }
        }
    }
}
