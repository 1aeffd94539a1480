/*
 * Hosts a product collection fragment, reading its setup from the launching intent in one of two
 * forms. A DESTINATION_SCREEN_INFO JSON extra gives a collection id and name. A razorPayOrderId
 * extra instead gives the ad-related inputs that createIntent puts in. initViews fills the
 * privately set properties and then adds the fragment. The analytics source real estate is pushed
 * during setup and popped on back press.
 */
package com.o1.shop.ui.productCollection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.o1.dash101.R
import com.ixneto.CTWProductCategoryResponse
import com.ixneto.collections.CollectionScreenInfo
import app.di.ActivityComponent
import app.factory.addFragment
import app.ui.base.BaseActivity
import app.productcollection.DefaultViewModel
import app.productcollection.ProductCollectionFragment
import app.util.AnalyticsTracker
import com.google.gson.Gson

class ProductCollectionActivity : BaseActivity<DefaultViewModel>() {
    // Sources that already name their own real estate get none pushed from this screen.
    val realEstateName: String
        get() {
            // When no source real estate is set, the when is skipped and PRODUCT_COLLECTION is
            // returned.
            if (AnalyticsTracker.getInstance(this).sourceRealEstate != null) {
                when (AnalyticsTracker.getInstance(this).sourceRealEstate) {
                    "CUSTOM_FEED_TILE_L1",
                    "CUSTOM_FEED_TILE_L2",
                    "CUSTOM_FEED_TILE_L3",
                    "BANNER",
                    "GCM" ->
                        return ""
                }
            }

            return "PRODUCT_COLLECTION"
        }
    /**
     * These properties are written only in initViews, and they keep their defaults when neither
     * expected extra is present.
     */
    var collectionId: Long? = null
        private set
    var collectionName: String? = null
        private set
    var sourceCtw: Boolean = false
        private set
    var className: String? = null
        private set
    var isAdPlaced: Boolean = false
        private set
    var razorPayOrderId: String? = null
        private set
    var productCategory: CTWProductCategoryResponse? = null
        private set


    override fun getLayoutRes(): Int = R.layout.activity_empty_fragment_container

    override fun injectComponent(activityComponent: ActivityComponent) {
       activityComponent.inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // DESTINATION_SCREEN_INFO is checked first, so it wins when both extras are present.
        if (intent.hasExtra("DESTINATION_SCREEN_INFO")) {
            // Gson returns null for a null JSON string, which the safe calls turn into a null
            // collectionId.
            val collectionScreenInfo = Gson().fromJson(intent.getStringExtra("DESTINATION_SCREEN_INFO"), CollectionScreenInfo::class.java)
            collectionId = collectionScreenInfo?.collectionId
            collectionName = collectionScreenInfo?.collectionName
            sourceCtw = false
            // For example, with SYSTEM_NOTIFICATION_ID 0 the GCM source is pushed, and the
            // trackSourceScreen call below then pushes nothing, because GCM makes realEstateName
            // empty.
            when (intent.getIntExtra("SYSTEM_NOTIFICATION_ID", 0) == 1) {
                true -> Unit
                else -> {
                    AnalyticsTracker.getInstance(this).pushSourceRealEstate("GCM")
                    AnalyticsTracker.getInstance(this).pushSourcePageName("EXTERNAL")
                }
            }
            trackSourceScreen()
        } else if (intent.hasExtra("razorPayOrderId")) {
            // createIntent always puts SOURCE_CTW, so intents built there never call
            // trackSourceScreen.
            if (intent.hasExtra("SOURCE_CTW"))
                sourceCtw = intent.getBooleanExtra("SOURCE_CTW", false)
            else {
                trackSourceScreen()
                sourceCtw = false
            }

            className = intent.getStringExtra("sourceClassName") ?: "WhatsAppAdsFragment"
            isAdPlaced = when {
                intent.hasExtra("IS_AD_PLACED") -> intent.getBooleanExtra("IS_AD_PLACED", false)
                else -> false
            }
            razorPayOrderId = intent.getStringExtra("razorPayOrderId") ?: ""
            // The selected product category is read only when no ad has been placed, and it
            // otherwise stays null.
            if (!isAdPlaced)
                productCategory = intent.getParcelableExtra("SELECTED_PRODUCT_CATEGORY")
        }

        // sourceCtw can be true only through the razorPayOrderId branch with SOURCE_CTW set to
        // true.
        if (sourceCtw) {
            val fragment = ProductCollectionFragment.newInstance(this.className ?: "WhatsAppAdsFragment",
                    sourceCtw, isAdPlaced, productCategory, razorPayOrderId ?: "")
            addFragment(R.id.fragment_container, fragment, "ProductCollectionFragment")
        } else {
            // With a null collectionId, no fragment is added and the container stays empty.
            collectionId?.let {
                val fragment = ProductCollectionFragment.newInstance(it, collectionName ?: "", false)
                addFragment(R.id.fragment_container, fragment, "ProductCollectionFragment")
            }
        }

    }

    fun trackSourceScreen() {
        // The realEstateName getter runs twice here and queries the tracker each time.
        if (realEstateName != "") AnalyticsTracker.getInstance(this).pushSourceRealEstate(
                realEstateName)
    }

    companion object {
        /**
         * This intent carries no DESTINATION_SCREEN_INFO, so initViews takes the razorPayOrderId
         * branch.
         */
        fun createIntent(context: Context, className: String, productCategory: CTWProductCategoryResponse, sourceCtw: Boolean, isAdPlaced: Boolean, razorPayOrderId: String): Intent {
            return Intent(context, ProductCollectionActivity::class.java).apply {
                putExtra("sourceClassName", className)
                putExtra("SELECTED_PRODUCT_CATEGORY", productCategory)
                putExtra("SOURCE_CTW", sourceCtw)
                putExtra("IS_AD_PLACED", isAdPlaced)
                putExtra("razorPayOrderId", razorPayOrderId)

            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // The source real estate is popped after the default back handling, once per back press.
        AnalyticsTracker.getInstance(this).popSourceRealEstate()
    }

    override fun onSessionCleared() {
    }

    override fun onReturnFromBackground() {
    }

}
