/*
 * Binds one catalog card in a feed list and reacts to its own IxmeRiaViewModel, which it builds
 * from the screen component in injectComponent. bindView observes the catalog LiveData and, on
 * each emission, fills the title, price and discount, rating and cover image, then wires the share
 * and join-group buttons to view model calls. observeViewModel handles what those calls produce:
 * share data starts the tutorial or share screen, share errors go to a MarginDialog, margin
 * results either open the margin dialog or save the default margin, and loading changes update the
 * join button. The holder also serves as the margin dialog's FeedCallback and as the groups
 * sheet's GroupStatusListener.
 */
package app.ixmeria

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import app.callbacks.FeedCallback
import app.core.bundle.UiUtils
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.factory.strike
import app.order.dialog.MarginDialog
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.EventTracker
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.activity.MarketplaceTutorialActivity
import com.o1.shop.ui.product.CustomRatingView
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.utils.DynamicImageView
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog
import com.google.gson.JsonObject
import app.factory.toStrikethrough
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson

class IxmeRiaViewHolder(parent: ViewGroup) : BaseViewHolder<Catalog, IxmeRiaViewModel>(R.layout.item_layout_organic_hunting, parent), FeedCallback, GroupStatusListener {
    /**
     * Latest catalog from the catalog LiveData; showGroupsDialog passes it to the groups sheet.
     */
    var catalog: Catalog? = null
    /**
     * Chooses the join button's label and click action: true opens the joined-groups sheet, false
     * fetches groups. It is read on every catalog emission and again whenever loading ends.
     */
    var joinedGroups : Boolean  = false
    /**
     * Must be set before the groups sheet is opened, because showGroupsDialog dereferences it with
     * !!.
     */
    var fragmentActivity: FragmentActivity? = null
    /**
     * Receives group status changes forwarded from onStatusChanged; if it was never assigned, that
     * call throws UninitializedPropertyAccessException.
     */
    lateinit var sharedUtilListener: GroupSelectListener
    var onPositionSelected: ((Int) -> Unit)? = null


    /**
     * viewModel and lifecycleRegistry are only assigned here, so this must run before anything
     * observes or calls the view model.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel = IxmeRiaViewModel(
            screenComponent.appComponent.schedulerProvider(),
            screenComponent.appComponent.compositeDisposable(),
            screenComponent.appComponent.networkHelper(),
            screenComponent.appComponent.userRepository(),
            screenComponent.createServiceFacade()
        )
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Builds the share payload from the stored SHARE_TYPE preference (empty if unset) and the
        // received sharing data. It opens the tutorial until the DO_NOT_SHOW_MARKETPLACE_TUTORIAL
        // flag is set, and the share screen otherwise.
        viewModel.getShareLiveData().observe(this, Observer { sharingData ->
            MarginDialog(itemView.context as Activity, itemView.context, this).broadcastShareError("")
            val shareData = JsonObject()
            shareData.addProperty("shareType", AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE", ""))
            shareData.add("sharingData", sharingData)
            val context = itemView.context
            if (context != null) {
                // The tutorial is shown until the user opts out of it
                if (!AppPreferences.getInstance(context).preferences.getBoolean("DO_NOT_SHOW_MARKETPLACE_TUTORIAL", false)) {
                    val intent = Intent(context, MarketplaceTutorialActivity::class.java)
                    intent.putExtra("SHARE_VIA_FB", shareData.toString())
                    intent.putExtra("marketPlaceShare", "IxmeRiaViewHolder")
                    context.startActivity(intent)
                } else {
                    itemView.context.startActivity(ReactFeedActivity.createShareIntent(itemView.context, true, "FACEBOOK_SHARE",
                        shareData.toString(), false, true))
                }
            }
            // Sent after either screen is started, so the feed is asked to refresh whichever path
            // was taken.
            UiUtils.getBroadcastManager(itemView, "itemView").sendBroadcast(Intent("refreshFeedAction"))
        })

        viewModel.getShareErrorLiveData().observe(this, Observer {
            MarginDialog(itemView.context as Activity, itemView.context, this).broadcastShareError(it)
        })

        // The pair's first value is the margin-available flag, and a null flag ignores the
        // emission; the second value is the catalog. For example, a flag of true with the
        // catalogueId absent from the joined ids opens the margin dialog. A flag of true with the
        // id present, or a flag of false, saves the default margin instead.
        viewModel.getMarginLiveData().observe(this, Observer { pair->
            pair?.first?.let { isMarginAvailable->
                val catalog = pair.second
                val cataloguePrice = catalog.catalogueStartingPrice
                val joinedGroups = viewModel.getJoinedGroupsStore().getJoinedIds()
                // A null joined-id set counts as not joined, so the margin dialog can still open.
                val isJoinedGroup = if(joinedGroups == null) false else joinedGroups.contains(catalog.catalogueId)
                if (isMarginAvailable && !isJoinedGroup) {
                    MarginDialog(itemView.context as Activity, itemView.context, this)
                        .showCatalogMarginDialog(catalog, false, R.layout.layout_customer_margin_dialog, cataloguePrice,
                            catalog.defaultCatalogueMargin, lifecycle, itemView.context.getString(R.string.not_available))
                    val context = itemView.context
                    val eventProperties = HashMap<String, Any>()
                    eventProperties["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED_OUTSIDE_CATALOG"
                    // Tracking errors are caught and reported, so a failing analytics call cannot
                    // stop the dialog that was already shown.
                    try {
                        val tracker = AnalyticsTracker.getInstance(context)
                        tracker.sendEvent("MARGIN_MODAL_OPENED", tracker.buildEventProperties(eventProperties), true)
                        val eventName = hashMapOf("eventName" to "MARGIN_MODAL_OPENED")
                        logAnalyticsEvent(context, Gson().toJson(eventName), Gson().toJson(eventProperties))
                    } catch (e: Exception) {
                        AnalyticsErrorReporter.logException(e)
                    }
                } else {
                    updateMargin(catalog)
                }
            }
        })

        viewModel.getJoinGroupLoadingLiveData().observe(this, Observer { loading->
            loading?.let {
                if(it){
                    updateJoinGroupButton(itemView.context!!,it)
                } else {
                    updateJoinGroupButton(itemView.context!!,it)
                }
            }
        })
    }

    /**
     * This holder is set as the sheet's listener, so membership changes come back through
     * onStatusChanged. The tag lets the fragment manager identify the sheet.
     */
    private fun showGroupsDialog() {
        val dialog = JoinedFbGroupsBottomSheet()
        dialog.sharedUtilListener = this
        dialog.catalog = catalog
        dialog.arguments = Bundle()
        dialog.show(fragmentActivity!!.supportFragmentManager, "IxmeRiaViewHolder")
    }

    /**
     * catalogueId is parsed as a Long, so a non-numeric id throws NumberFormatException. The
     * default margin is saved with the action flag set to false.
     */
    fun updateMargin(catalog: Catalog) {
        viewModel.saveMargin(java.lang.Long.parseLong(catalog.catalogueId),
            catalog.discountPercentage,
            false, catalog.defaultCatalogueMargin,
            itemView.context)
    }

    /**
     * All binding happens inside the observer, so every catalog emission redraws the whole card.
     * The progress bar shown first stays up until ProgressHideListener hides it.
     */
    override fun bindView(rootView: View) {
        viewModel.getCatalogLiveData().observe(this, Observer { catalog ->
            this.catalog = catalog
            rootView.findViewById<ProgressBar>(R.id.img_gcd_share_daily_progress_bar).visibility = View.VISIBLE



            val discountText : String?
            if (catalog.isShared!!) {
                discountText = rootView.context.getString(R.string.shared_on_facebook)
                updateFacebookShare(discountText,true)
            } else {
                discountText = rootView.context.getString(R.string.share_on_facebook)
                updateFacebookShare(discountText,false)
            }
            rootView.findViewById<TextView>(R.id.tvIxmeRiaCatalogTitle).text = catalog.catalogueName

            // With a discount, the amount shows catalogueStartingPrice, the struck-through text
            // shows originalPrice, and the label is the percentage followed by the off suffix. For
            // example, a discount of 20 gives a label of 20 plus that suffix. With no discount,
            // the extra views are GONE and the amount shows originalPrice.
            if (catalog.discountPercentage != 0) {
                rootView.findViewById<CustomTextView>(R.id.tvCatalogOriginalPrice)
                    .setVisibility(View.VISIBLE)
                rootView.findViewById<CustomTextView>(R.id.tvCatalogDiscountPercentage)
                    .setVisibility(View.VISIBLE)
                rootView.findViewById<TextView>(R.id.tvIxmeRiaCatalogAmount).text =
                    rootView.context.getString(
                        R.string.price_value,
                        catalog.catalogueStartingPrice.toString()
                    )
                rootView.findViewById<CustomTextView>(R.id.tvCatalogOriginalPrice).text =
                    toStrikethrough(
                        rootView.context.getString(
                            R.string.price_value,
                            catalog.originalPrice.toString()
                        )
                    )
                rootView.findViewById<CustomTextView>(R.id.tvCatalogDiscountPercentage).text =
                    StringBuilder()
                        .append(catalog.discountPercentage)
                        .append(rootView.context.getString(R.string.percentage_value_with_off))
                        .toString()
            } else {
                rootView.findViewById<CustomTextView>(R.id.tvCatalogOriginalPrice)
                    .setVisibility(View.GONE)
                rootView.findViewById<CustomTextView>(R.id.tvCatalogDiscountPercentage)
                    .setVisibility(View.GONE)
                rootView.findViewById<TextView>(R.id.tvIxmeRiaCatalogAmount).text =
                    rootView.context.getString(
                        R.string.price_value, catalog.originalPrice.toString()
                    )
            }

            // A null or zero rating leaves the view INVISIBLE rather than GONE, so the card keeps
            // the same layout space.
            if ((catalog.catalogueRating ?: 0f) > 0) {
                rootView.findViewById<CustomRatingView>(R.id.crvIxmeRiaRating)
                    .setRatingCount(catalog.catalogueRating!!)
                rootView.findViewById<CustomRatingView>(R.id.crvIxmeRiaRating)
                    .setVisibility(android.view.View.VISIBLE)
            } else {
                rootView.findViewById<CustomRatingView>(R.id.crvIxmeRiaRating)
                    .setVisibility(android.view.View.INVISIBLE)
            }

            // Crops to the view, then rounds corners by 4 pixels, with a grey placeholder during
            // loading. The listener hides the progress bar whether the load succeeds or fails.
            UiUtils.getGlideRequestManager(this.itemView, "itemView")
                .load(catalog.catalogueCoverUrl)
                .placeholder(R.color.pale_grey_2)
                .transform(CenterCrop(), RoundedCorners(4))
                .listener(ProgressHideListener(rootView)).into(itemView.findViewById<DynamicImageView>(R.id.catalogCoverImageIxmeRia))

            // The tap only requests catalog links; the share itself starts when the share LiveData
            // observer receives the result.
            rootView.findViewById<CustomTextView>(R.id.tvShareFBMarketPlace)
                .setOnClickListener {
                    viewModel.loadCatalogLinksFor(catalog.catalogueId)
                }


            // The button and its surrounding frame get the same action, so a tap on either behaves
            // alike.
            if(joinedGroups){
                rootView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setText(R.string.groups)
                rootView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setOnClickListener {
                    showGroupsDialog()
                }

                rootView.findViewById<FrameLayout>(R.id.frame_layout_join_group).setOnClickListener {
                    showGroupsDialog()
                }
            } else {
                rootView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setText(R.string.join_groups)
                rootView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setOnClickListener {
                    viewModel.fetchGroupsFor(catalog.catalogueId)
                }

                rootView.findViewById<FrameLayout>(R.id.frame_layout_join_group).setOnClickListener {
                    viewModel.fetchGroupsFor(catalog.catalogueId)
                }
            }
        })
    }

    /**
     * While loading, the button reads as fetching and shows a spinner. When loading ends, the
     * label goes back to the one joinedGroups selects, matching what bindView set.
     */
    private fun updateJoinGroupButton(context: Context, loading: Boolean) {
        if(loading){
            itemView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setText(context.getString(R.string.fetching))
            itemView.findViewById<ProgressBar>(R.id.loadingProgressJoinGroup).visibility = View.VISIBLE
        } else {
            itemView.findViewById<CustomTextView>(R.id.gcd_join_groups_button).setText(if(joinedGroups)context.getString(R.string.groups) else context.getString(R.string.join_groups))
            itemView.findViewById<ProgressBar>(R.id.loadingProgressJoinGroup).visibility = View.GONE
        }
    }

    /**
     * The shared group is always hidden and the share group shown; only the tick and the label
     * text show whether the catalog was already shared.
     */
    private fun updateFacebookShare(discountText: String?, shared: Boolean) {
        itemView.findViewById<Group>(R.id.groupFBShared).visibility = View.GONE
        itemView.findViewById<Group>(R.id.groupFBShare).visibility = View.VISIBLE
        itemView.findViewById<CustomAppCompatImageView>(R.id.ivTick_shared_catalog).visibility =
            if(shared) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.label_gcd_share_of_facebook).text =
            discountText

    }

    override fun onOrderPlaced(position: Int, itemCount: Int, amount: Long, isConfirmed: Boolean, orderId: String?, catalogueId: String?, stringValue2: String?, stringValue3: String?, verticalId: String?) {
    }

    override fun onFeedItemSelected(resellerFeedEntity: ResellerFeedEntity?, position: Int) {
    }

    /**
     * Logs the cancel with source page REACT_RESELLER_FEED, which differs from the source page
     * name sent when the dialog opens.
     */
    override fun onCancel() {
        val context = itemView.context
        val eventProperties = HashMap<String, Any>()
        eventProperties["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED"
        try {
            val tracker = AnalyticsTracker.getInstance(context)
            tracker.sendEvent("MARGIN_MODAL_CANCEL", tracker.buildEventProperties(eventProperties), true)
            val eventName = hashMapOf("eventName" to "MARGIN_MODAL_CANCEL")
            logAnalyticsEvent(context, Gson().toJson(eventName), Gson().toJson(eventProperties))
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }

    /**
     * The margin is saved only when isAction is non-null, but the done event is tracked every
     * time. comingFromSource and marginType must be non-null, or the !! throws after the save has
     * been requested.
     */
    override fun onPaymentSubmitted(adapterPosition: Int, catalogId: Long, marginType: String?, discountPercentage: Int, isAction: Boolean?, margin: Int, comingFromSource: String?, sellingPrice: String?, marginValue: String?, originalPrice: String?) {
        isAction?.let { viewModel.saveMargin(catalogId, discountPercentage, it, margin, itemView.context)}
        EventTracker(itemView.context).trackMarginModalDone("REACT_RESELLER_FEED", margin,
            sellingPrice,
            marginValue,
            originalPrice, catalogId.toString()
            , comingFromSource!!,
            marginType!!)
    }


    /**
     * Passes the sheet's position and joined state straight on to sharedUtilListener.
     */
    override fun onStatusChanged(position: Int, joined: Boolean) {
        sharedUtilListener.onSelect(position, joined)
    }
}
