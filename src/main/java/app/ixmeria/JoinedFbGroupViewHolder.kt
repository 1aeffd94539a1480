/*
 * Binds one joined-group row and shares a catalog to that group. Group data from the view model
 * fills the title, member count, image and shared badge, and stores the group id and link for
 * later shares. A row click either shares at once or first asks the repository whether a margin
 * dialog is needed. That answer comes back through marginModalLiveData, which either shares or
 * opens MarginDialog, whose callbacks log a cancel or share with the chosen margin. A successful
 * share arrives on shareDataLiveData and opens the share screen, Facebook and a feed refresh; a
 * failure arrives on messageLiveData2 and is broadcast as a share error.
 */
package app.ixmeria

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bumptech.glide.Glide
import com.o1.dash101.R
import com.o1.shop.reactModules.resellerFeed.ReactFeedActivity
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.AlreadyJoinedFbGroupResponse
import com.ixneto.catalogProducts.ResellerFeedEntity
import com.ixneto.catalogs.Catalog

import app.callbacks.FeedCallback
import app.di.ScopeMarker
import app.di.ScreenComponent
import app.factory.logAnalyticsEvent
import app.factory.plus
import app.factory.bold
import app.factory.strike
import app.order.dialog.MarginDialog
import app.ui.base.BaseViewHolder
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.AppPreferences
import app.util.AppUtils
import app.util.EventTracker
import com.google.gson.JsonObject
import app.factory.toBold
import app.factory.toStrikethrough
import kotlin.math.roundToInt
import com.google.gson.Gson

class JoinedFbGroupViewHolder(viewType: Int, parent: ViewGroup) : BaseViewHolder<AlreadyJoinedFbGroupResponse, JoinedFbGroupViewModel>(
    R.layout.item_row_joined_fb_group, parent), FeedCallback {

    /**
     * Filled by the dataLiveData observer and read by every share call, so a share only targets
     * the right group after group data has been observed; until then it holds the empty default.
     */
    private var fbGroupId: String = "";
    /**
     * Also filled by the dataLiveData observer; passed to AppUtils.shareOnFacebook once a share
     * succeeds.
     */
    private var groupLink: String = "";
    /**
     * The catalog this row shares; the click listener does nothing while it is null.
     */
    public var catalog: Catalog? = null
    /**
     * Told the adapter position and true just before each share request is sent.
     */
    lateinit var sharedUtilListener: ShareDailyCallback


    /**
     * Builds a fresh view model for this holder from the app-level scheduler, disposables, network
     * mapper, user repository and service facade, then takes the lifecycle registry used by the
     * observers below.
     */
    override fun injectComponent(viewHolderComponent: ScopeMarker) {
        val screenComponent = viewHolderComponent as ScreenComponent
        viewModel =
            JoinedFbGroupViewModel(
                screenComponent.appComponent.getSchedulerProvider(),
                screenComponent.appComponent.getCompositeDisposable(),
                screenComponent.appComponent.getNetworkHelper(),
                screenComponent.appComponent.getUserRepository(),
                screenComponent.createServiceFacade(),
            )
        lifecycleRegistry = screenComponent.lifecycleRegistryProvider.get()

    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Runs each time new group data is posted and redraws the row from it.
        viewModel.dataLiveData.observe(this, Observer { data ->
            val title = itemView.findViewById<CustomTextView>(R.id.joined_fb_group_title)
            title.text = data.groupName
            val membersCount =
                itemView.findViewById<CustomTextView>(R.id.joined_fb_group_members_count)
            val membersTxt =itemView.context.getString(R.string.fb_group_members_count)
            // The member count is formatted into the fb_group_members_count string resource.
            membersCount.text=String.format(membersTxt,data.currentMembers)
            val imageUrl = data.groupImageUrl;
            // The image is loaded only when a URL is present; the pale grey placeholder shows
            // while Glide loads it.
            imageUrl?.let {


                val imgContext = itemView.context;
                    val groupImage =itemView.findViewById<AppCompatImageView>(R.id.img_joined_fb_group)
                    Glide.with(imgContext).load(imageUrl).placeholder(R.color.pale_grey_2).into(groupImage)


            };
            val shareStatus =
                itemView.findViewById<CustomTextView>(R.id.joined_fb_group_share_status)
            // Only an explicit true shows the shared badge; false and null both hide it.
            shareStatus.visibility =
                    if (data.shared == true) View.VISIBLE else View.GONE

            fbGroupId = data?.fbGroupId ?: "";
            groupLink=data?.groupLink ?: "";
        })
        // Fires after shareCatalogToGroup succeeds; the posted JSON becomes the sharingData of the
        // share screen's payload.
        viewModel.shareDataLiveData.observe(this, Observer {
            val marginDialog =
                MarginDialog(
                    getActivity(),
                    itemView.context ,
                    this
                )
            // An empty message is broadcast first, before the share screen opens.
            marginDialog.broadcastShareError("")
            val item = JsonObject()


            // SHARE_TYPE is written by the click listener before the share starts, so here it
            // normally reads FACEBOOK_SHARE; it falls back to an empty string if never written.
            item.addProperty("shareType", AppPreferences.getInstance(itemView.context).preferences.getString("SHARE_TYPE",""))
            item.add("sharingData", it)
            itemView.context?.startActivity(
                ReactFeedActivity.createShareIntent(
                    itemView.context,
                    true,
                    "FACEBOOK_SHARE",
                    item.toString(),
                    false,
                    true
                )
            )
            // After the share screen is launched, the group link is also shared through AppUtils.
            AppUtils.shareOnFacebook(itemView.context,groupLink)
            // Local broadcast so that other receivers listening for refreshFeedAction can reload
            // the feed.
            LocalBroadcastManager.getInstance(itemView.context).sendBroadcast(
                Intent(
                    "refreshFeedAction"
                )
            )
        })

        // Fires when a share request fails; the mapped error text is broadcast through a
        // MarginDialog.
        viewModel.messageLiveData2.observe(this, Observer { errorMessage ->
            val marginDialog =
                MarginDialog(
                    getActivity(),
                    itemView.context ,
                    this
                )
            marginDialog.broadcastShareError(errorMessage)
        })

        // Receives the repository's answer on whether to show the margin popup, posted by
        // CatalogSuccessConsumer.
        viewModel.marginModalLiveData.observe(this, Observer { modalData ->
            modalData?.let {

                val isWebsiteLink = modalData.first

                // A null answer ends here with neither a share nor a dialog.
                isWebsiteLink?.let {
                    val catalog = modalData.second
                    val catalogPrice = catalog.catalogueStartingPrice;
                    val catalogId: String = catalog.catalogueId;
                    val hideMarginSet = viewModel.userRepository.getCancelSetPopMargin();
                    // Catalogs whose ids are in the stored hide set skip the dialog; a null set
                    // counts as empty.
                    val isMarginModalHiddenForCatalog = hideMarginSet?.contains(catalogId)?: false;
                    // Example: an answer of false shares straight away; an answer of true with
                    // catalog id "42" in the hide set also shares straight away; only true with
                    // the id absent opens the dialog.
                    if(!isWebsiteLink || isMarginModalHiddenForCatalog){
                        shareCatalog(catalog)
                    }else {
                        var marginDialog = MarginDialog(
                            getActivity(),
                            itemView.context , this
                        );

                        val catalog = modalData.second;
                        // The margin dialog reports back through this holder's FeedCallback
                        // methods, onCancel or onPaymentSubmitted.
                        marginDialog.showCatalogMarginDialog(catalog, false, R.layout.layout_customer_margin_dialog, catalogPrice, catalog.defaultCatalogueMargin,lifecycle, itemView.context.getString(R.string.not_available))
                        val context = itemView.context;

                        val propertyMap = HashMap<String, Any>()
                        propertyMap["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED_OUTSIDE_CATALOG"
                        // Analytics failures are reported and swallowed, so logging can never stop
                        // the dialog from showing.
                        try {
                            val analyticsTracker = AnalyticsTracker.getInstance(context)
                            val eventProperties = analyticsTracker.buildEventProperties(propertyMap)
                            analyticsTracker.sendEvent("MARGIN_MODAL_OPENED",eventProperties,true);

                            val map = hashMapOf("eventName" to "MARGIN_MODAL_OPENED")
                            logAnalyticsEvent(
                                context,
                                Gson().toJson(map),
                                Gson().toJson(propertyMap)
                            )
                        } catch (ex: Exception) {
                            AnalyticsErrorReporter.reportException(ex)
                        }
                    }
                }
            }
        })
    }

    override fun bindView(view: View) {
        // One click both starts the share flow and records a share event; the event is sent right
        // away, before any asynchronous margin answer arrives.
        itemView.setOnClickListener {
                catalog?.let { catalog ->
                    val shareStatus =
                        itemView.findViewById<CustomTextView>(R.id.joined_fb_group_share_status)
                    // The shared badge is shown optimistically at click time, before the share
                    // result is known.
                    shareStatus.visibility = View.VISIBLE
                    AppPreferences.getInstance(itemView.context).putString2("SHARE_TYPE", "FACEBOOK_SHARE")
                    // With the website-link preference on, the repository decides whether the
                    // margin popup is needed; with it off, the catalog is shared at once.
                    if(AppPreferences.getInstance(itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE",false)) {
                        catalog?.let {
                            // The check runs on the IO scheduler and its result is delivered on
                            // the main scheduler; the subscription is held in the view model's
                            // composite so it can be disposed with it.
                            viewModel.compositeDisposable.add(
                                viewModel.userRepository.shouldShowMarginPopupOnCatalog(
                                    AppPreferences.getInstance(itemView.context).preferences.getBoolean("WEBSITELINKPREFRENCE",false), catalog.catalogueId.toLong()
                                )
                                    .observeOn(viewModel.schedulerProvider.getMainScheduler())
                                    .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                                    .subscribe(
                                        CatalogSuccessConsumer<Boolean>(viewModel, catalog),
                                        SuggestedGroupErrorConsumer<Throwable>(viewModel)
                                    )
                            )

                        }
                    }else {
                        shareCatalog(catalog)
                    }

                    val shipString: CharSequence
                    // The charge is truncated before the zero test, so a charge such as 0.4
                    // becomes 0 and counts as free shipping.
                    if (catalog.shippingChargeForGSTCalculation.toInt() != 0) {
                        shipString = when {
                            // Differing fake and real charges produce the discounted text with the
                            // struck fake price first; for example 99.6 and 49.2 give the
                            // discounted label, a struck bold " ₹100", then a bold " ₹49".
                            catalog.fakeShippingPrice != catalog.shippingChargeForGSTCalculation -> {
                                val normalMessage = itemView.context.resources.getString(R.string.discounted_shipping);
                                SpannableStringBuilder(normalMessage).plus(
                                    toStrikethrough(
                                        toBold(
                                            StringBuilder(" ₹")
                                                .append(catalog.fakeShippingPrice.roundToInt())
                                                .toString()
                                        )
                                    )
                                ).plus(
                                    toBold(
                                        StringBuilder(" ₹")
                                            .append(catalog.shippingChargeForGSTCalculation.roundToInt())
                                            .toString()
                                    )
                                )
                            }
                            else -> {
                                val normalMessage = itemView.context.resources.getString(R.string.shipping);
                                SpannableStringBuilder(normalMessage).plus(
                                    toBold(
                                        StringBuilder(" ₹")
                                            .append(catalog.shippingChargeForGSTCalculation.roundToInt())
                                            .toString()
                                    )
                                )
                            }
                        }
                    } else {
                        shipString = itemView.context.resources.getString(R.string.CATALOGFEED_freeShipping);
                    }


                 val context = itemView.context;
                  // The shipping text is sent as a plain string, so the bold and strikethrough
                  // spans are dropped.
                  EventTracker(context).trackCatalogShareFromCatalog(
                        catalog,
                        "GET_CUSTOMERS_DAILY",
                        "FACEBOOK_SHARE",
                        "REACT_BUTTON",
                        "",
                        shipString.toString()
                    )

                }
        }


    }

    /**
     * Used both when no margin dialog is needed and directly from the click listener; it always
     * sends showCatalogOnWebsite as false, with the catalog's own discount and default margin.
     */
    fun shareCatalog(catalog: Catalog) {
        sharedUtilListener?.onStateChanged(bindingAdapterPosition, true)
        viewModel.shareCatalogToGroup(fbGroupId,catalog.catalogueId.toLong(),catalog.discountPercentage,false,catalog.defaultCatalogueMargin,itemView.context)
    }

    override fun onFeedItemSelected(catalog: ResellerFeedEntity?, adapterPosition: Int) {

    }

    /**
     * Called when the margin dialog is cancelled; it only logs MARGIN_MODAL_CANCEL, so nothing is
     * shared and any analytics error is reported rather than thrown.
     */
    override fun onCancel(){
        val context = itemView.context;
        val propertyMap = HashMap<String, Any>()
        propertyMap["SOURCE_PAGE_NAME"] = "REACT_RESELLER_FEED"
        try {
            val analyticsTracker = AnalyticsTracker.getInstance(context)
            val eventProperties = analyticsTracker.buildEventProperties(propertyMap)
            analyticsTracker.sendEvent("MARGIN_MODAL_CANCEL",eventProperties,true);

            val map = hashMapOf("eventName" to "MARGIN_MODAL_CANCEL")
            logAnalyticsEvent(
                context,
                Gson().toJson(map),
                Gson().toJson(propertyMap)
            )
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
    }

    fun getActivity(): Activity {
        var context = itemView.context
        // Unwrap context wrappers until the hosting Activity is reached
        while (context !is Activity && context is ContextWrapper) {
            context = (context).baseContext
        }
        // If the unwrapped chain ends at a context that is not an Activity, this cast throws
        // ClassCastException.
        return context as Activity
    }

    override fun onOrderPlaced(
        productCount: Int,
        totalAmount: Int,
        profit: Long,
        isCod: Boolean,
        pincode: String?,
        city: String?,
        state: String?,
        address: String?,
        paymentMode: String?
    ) {
    }

    override fun onPaymentSubmitted(
        shipCharges: Int,
        catalogueId: Long,
        paymentMode: String?,
        discountPercent: Int,
        showCatalogOnWebsite: Boolean?,
        margin: Int,
        orderId: String?,
        name: String?,
        phone: String?,
        address: String?
    ) {

        // Called when the margin dialog is confirmed; the share runs with the chosen margin and
        // website choice only when that choice is non-null, but the done event below is tracked in
        // either case.
        showCatalogOnWebsite?.let {
            viewModel.shareCatalogToGroup(
                fbGroupId,
                catalogueId,
                discountPercent,
                it,
                margin,
                itemView.context
            )
        }
        val eventTracker = EventTracker(itemView.context)
        eventTracker.trackMarginModalDone("REACT_RESELLER_FEED",margin,name,phone,address,catalogueId.toString(),orderId!!,paymentMode!!);

    }
}
