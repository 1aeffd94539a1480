/*
 * Builds a screen of action cards from one response that the view model fetches: a lifetime-order
 * header, an optional RTO awareness strip, a grid of tiles and up to three feature cards chosen by
 * template id. The observer of the main result inflates one card per visible feature and converts
 * each feature's raw data into typed models with Gson. It then posts those models to separate
 * view-model LiveData, whose observers in this same fragment fill the injected adapters. Tapping
 * an order or catalog item starts a WhatsApp share behind a storage-permission check; when
 * permission has to be requested, the item and its position are kept in fields and the share
 * resumes from the permission callback. The flags needsFetch, awaitingShareResume and
 * shareInProgress carry state across onResume, so the screen either reloads or finishes a catalog
 * share when the user comes back.
 */
package app.welrorel.ui

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.brc.share.BrcShareAdapter
import app.catalog.share.CatalogShareAdapter
import welrorel.arrivingtoday.ArrivingTodayAdapter
import welrorel.strtiles.StrTileAdapter
import welrorel.strtiles.StrTileClickListener
import app.ui.base.BaseViewModelFragment
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.peldalio.PeldaLioAdapter
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.EventTracker
import app.util.AppUtils
import app.ui.decor.Resource
import app.ui.decor.ResourceStatus as Status
import app.callback.LoadStateListener
import app.callback.PermissionHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.o1.dash101.R
import com.melvevia.client.remote.response.RTOAwarenessResponse
import com.melvevia.client.remote.response.SharingDataResponse
import com.ixneto.welrorel.WelroRelFeatures
import com.ixneto.welrorel.WelroRelResponse
import com.ixneto.welrorel.FeatureDataOAT
import com.ixneto.welrorel.Features
import com.ixneto.welrorel.InformCustomerResponse
import com.ixneto.welrorel.OATOrdersList
import com.ixneto.welrorel.StrTile
import com.ixneto.welrorel.TemplateData
import com.ixneto.buildregularcustomer.BrcCatalogModel
import com.ixneto.buildregularcustomer.ShareFarmingCustomerRequest
import com.ixneto.catalogs.Catalog
import com.o1.shop.ui.buildRegularCustomer.BuildRegularCustomerActivity
import com.o1.shop.ui.ixmeRia.IxmeRiaActivity
import com.o1.shop.ui.sellToContacts.SellToContactsActivity
import com.o1.shop.ui.garlaVo.GarlaVoMainActivity
import com.o1.shop.ui.view.CustomAppCompatImageView
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.WhatsAppAdsActivity
import kotlinx.android.synthetic.main.fragment_action_centre.*
import kotlinx.android.synthetic.main.layout_ac_feature_details.*
import java.math.BigDecimal
import java.net.URLEncoder
import javax.inject.Inject
import unnamed.RtoScrollClickListener

class WelroRelFragment : BaseViewModelFragment<WelroRelViewModel>(), LoadStateListener,
    StrTileClickListener {

    /**
     * Set true when a catalog item is tapped. onResume reads it to choose between finishing a
     * share and refetching, and clears it only when a share had actually started for a pending
     * catalog.
     */
    var awaitingShareResume: Boolean = false
    @Inject
    lateinit var ordersAdapter: ArrivingTodayAdapter
    @Inject
    lateinit var getCustomersDailyAdapter: CatalogShareAdapter
    @Inject
    lateinit var buildRegularCustomerAdapter: BrcShareAdapter
    @Inject
    lateinit var strTileAdapter: StrTileAdapter
    @Inject
    lateinit var peldaLioAdapter: PeldaLioAdapter
    /**
     * Holds the data of the latest successful result. The card-building loop reads its features
     * list.
     */
    var welroRelResponse: WelroRelResponse? = null
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment. It delays the catalog share by one second, and the share dialog's back key
     * clears it.
     */
    val handler = Handler()
    // -1: feature hidden, -2: no tasks, otherwise the number of remaining tasks
    var ordersTaskState = 0
    /**
     * Uses the same encoding as ordersTaskState, for the template-2 card.
     */
    var brcTaskState = 0
    /**
     * Uses the same encoding as ordersTaskState, for the template-3 card.
     */
    var gcdTaskState = 0
    /**
     * The card titles also serve as analytics keys in trackScreen, where each title maps to its
     * card's task state. They stay empty until the first successful load.
     */
    var ordersCardTitle = ""
    var brcCardTitle = ""
    var gcdCardTitle = ""
    /**
     * A summary label worked out from the three task states after each successful load, then sent
     * with the screen event.
     */
    var pageState = ""
    /**
     * Gets one "featureName_state" entry per template 1–3 feature, in response order. It is
     * cleared at the start of every result.
     */
    var featureStates = arrayListOf<String>()
    /**
     * The adapter index of the order whose inform call is waiting for its result; -1 means none.
     * It is reset after every inform result, success or not.
     */
    var informPosition = -1
    /**
     * Stores the tapped order's position while storage permission is requested. onLoadFailed reads
     * it to resume the share.
     */
    var pendingPosition = -1
    /**
     * The index of the last tapped catalog in the BRC adapter. The share-result observer uses it
     * to mark that row shared and then resets it to -1.
     */
    var sharePosition = -1
    var dialog: Dialog? = null
    var pendingOrder: OATOrdersList? = null
    var pendingCatalog: BrcCatalogModel? = null
    /**
     * Holds the response of the last successful share call. onResume reads its image URLs.
     */
    var sharingData: SharingDataResponse? = null
    /**
     * Set true only after the delayed share runnable has fired and opened the chat link. It is
     * cleared when the user backs out of a progress dialog.
     */
    var shareInProgress = false
    /**
     * Replaced with a new vertical manager for each feature card that has data, so only the last
     * one stays referenced.
     */
    var layoutManager: LinearLayoutManager? = null
    var permissionHelper: PermissionHelper? = null
    var brcTemplate: TemplateData? = null
    var gcdTemplate: TemplateData? = null
    /**
     * When true, onResume reloads the data. A success clears it; a failure, and every click that
     * leaves the screen, sets it again.
     */
    var needsFetch = true
    /**
     * Adds up totalOrders over every RTO result, so it only grows during the fragment's lifetime.
     */
    var rtoOrdersCount = 0
    var pendingCount = 0
    /**
     * Set true when any main result arrives and false on pause, so trackScreen only sends while
     * the screen has data and is in front.
     */
    var canTrackScreen = false
    var isFirstRtoLoad = true

    companion object {
        /**
         * Passed as the source extra on the intents that open the orders screen.
         */
        @JvmField val TAG: String = WelroRelFragment::class.java.simpleName
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_action_centre
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        (fragmentComponent as ViewModelFactoryComponent).inject(this)
    }

    /**
     * Registers every observer with the fragment as lifecycle owner. Several observers only append
     * to adapters that createFeatureView clears first, so the order in which results arrive
     * matters.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.loading.observe(this, Observer {
            action_centre_progress_bar.visibility = if (it == true) View.VISIBLE else View.GONE
        })
        viewModel.strTilesLoading.observe(this, Observer {
            shimmer_view_strTiles.visibility = if (it == true) View.VISIBLE else View.GONE
        })

        // On success this sets the header, the RTO strip, the tiles and the cards, then the state
        // summary and screen tracking. On failure it shows the failure text and keeps needsFetch
        // set so the next resume retries.
        viewModel.welroRelResult.observe(this, Observer {
            val response = it as Resource<WelroRelResponse>
            // Clearing first makes the list reflect only this response.
            if (featureStates.size > 0) featureStates.clear()
            canTrackScreen = true
            if (response.isSuccess) {
                needsFetch = false
                text_ac_fetch_failed.visibility = View.GONE
                ac_data_fetch_success_group.visibility = View.VISIBLE
                ac_header_orders_layout.visibility = View.VISIBLE
                // INVISIBLE keeps the tiles card's space until the tiles observer fills the grid
                // and shows it.
                card_str_tiles.visibility = View.INVISIBLE
                container_action_centre_features.visibility = View.VISIBLE
                // Falls back to 0 when the data or the count is null; the value is converted with
                // toInt before it is formatted into the count string.
                val arguments = response.data?.lifeTimeOrderCount?.toInt() ?: 0
                ac_lifetime_orders_text.text = String.format(getString(R.string.count_lifetime_orders), arguments)

                response.data?.let { it ->
                    if (it.rtoAwareness) {
                        ac_view_orders_label.visibility = View.INVISIBLE
                        ac_rto_awareness_layout.visibility = View.VISIBLE
                        // RTO data is loaded only once per view model; the list, its layout
                        // manager and scroll listener are set up once per view, and later
                        // responses reuse them and only rebind the arrow listeners.
                        if (viewModel.isFirstRtoFetch) {
                            // The flag lives on the view model, so the RTO call is not repeated
                            // when the view is recreated or the data is refetched.
                            viewModel.loadRtoAwareness()
                            viewModel.isFirstRtoFetch = false
                        }
                        if (recycler_view_rto_suborders.adapter == null) {
                            recycler_view_rto_suborders.apply {
                                adapter = peldaLioAdapter
                                val pagination = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                                layoutManager = pagination
                                addOnScrollListener(PeldaLioScrollListener(this, this@WelroRelFragment))
                            }
                        }
                        rto_left_arrow.setOnClickListener(RtoScrollClickListener(0, this))
                        rto_right_arrow.setOnClickListener(RtoScrollClickListener(1, this))
                        rto_view.setOnClickListener(RtoScrollClickListener(2, this))
                    } else {
                        ac_view_orders_label.visibility = View.VISIBLE
                        ac_rto_awareness_layout.visibility = View.GONE
                    }
                }

                // Sending the tiles through the view model lets the strTilesResult observer do the
                // binding. postValue delivers later on the main thread, after this observer
                // returns.
                viewModel.strTilesResult.postValue(Resource(Status.SUCCESS, response.data?.strTiles))
                welroRelResponse = response.data
                // Removes the cards of an earlier response so that repeated loads do not stack
                // duplicate cards.
                container_action_centre_features.removeAllViews()
                container_action_centre_features.invalidate()
                val features = welroRelResponse?.features
                if (features != null) {
                    features.forEach {
                        // templateId picks the card: 1 is the orders list, 2 the BRC catalogs, 3
                        // the GCD catalogs. Any other id is skipped and records no state.
                        when (it.templateId) {
                            1 -> {
                                ordersCardTitle = it.title!!
                                // Example: visible with total 5 and actionCount 2 gives 3; visible
                                // with total 0 gives -2; not visible gives -1. A missing title,
                                // visible or totalTaskCount throws on the !!.
                                ordersTaskState = if (it.visible!!) {
                                    if (it.totalTaskCount!! > 0) {
                                        computeRemainingTasks(it)
                                    } else {
                                        -2
                                    }
                                } else {
                                    -1
                                }

                                // A feature named X with state 3 adds "X_3". Hidden and empty
                                // features are recorded too, because this runs before the skip
                                // below.
                                featureStates.add(it.featureName +
                                        "_" +
                                        ordersTaskState)

                                // Moves on to the next feature, so a negative state creates no
                                // card. A state of 0 still creates a card, which shows its
                                // all-done view.
                                if (ordersTaskState < 0) return@forEach
                                val view = createFeatureView(it)
                                val iterator = it.featureData?.iterator()
                                val orderList: ArrayList<Any> = arrayListOf()
                                val arrayList: ArrayList<Any> = arrayListOf<Any>()
                                iterator?.forEach {
                                    // Each raw item goes through a Gson JSON tree and back, which
                                    // turns untyped map data into FeatureDataOAT.
                                    val model = Gson().fromJson(Gson().toJsonTree(it), FeatureDataOAT::class.java)
                                    arrayList.add(model)
                                }
                                // Flattens the orders: each order's suborders get the parent's
                                // customer name, order date and phone, and all suborders form one
                                // list. For example, orders with 2 and 3 suborders give 5 rows.
                                arrayList.forEach {
                                    (it as? FeatureDataOAT)?.let { orderModel ->
                                        orderModel.subordersForResellersList.forEach { model ->
                                            model.customerName = orderModel.customerName
                                            model.orderDate = orderModel.orderDate
                                            model.customerPhoneNumber = orderModel.customerPhoneNumber
                                        }
                                        orderList.addAll(orderModel.subordersForResellersList)
                                    }
                                }
                                // Its observer appends these rows to ordersAdapter, whose list
                                // createFeatureView has just cleared.
                                viewModel.oatOrdersResult.postValue(Resource(Status.SUCCESS, orderList))
                                if (it.templateData != null) ordersAdapter.template = it.templateData
                                context?.let { ctx ->
                                    view.findViewById<View>(R.id.ac_feature_view).setBackgroundColor(ContextCompat.getColor(ctx, R.color.off_white_3))
                                }
                                // Tapping the card area logs the card click and routes by feature
                                // name. onFeatureClicked does not read its first argument.
                                view.findViewById<View>(R.id.ac_feature_view).setOnClickListener { _ ->
                                    logFeatureCardClick(it)
                                    onFeatureClicked(0, it.featureName ?: "")
                                }
                                container_action_centre_features.addView(view)
                            }
                            2 -> {
                                brcCardTitle = it.title!!
                                brcTaskState = if (it.visible!!) {
                                    if (it.totalTaskCount!! > 0) computeRemainingTasks(it)
                                    else -2
                                } else -1

                                featureStates.add(it.featureName + "_" + brcTaskState)

                                if (brcTaskState < 0) return@forEach
                                val view = createFeatureView(it)
                                context?.let { ctx ->
                                    view.findViewById<View>(R.id.ac_feature_view).setBackgroundColor(ContextCompat.getColor(ctx, R.color.green_shade_5))
                                }
                                val iterator = it.featureData?.iterator()
                                val brcList: ArrayList<Any> = arrayListOf()
                                iterator?.forEach {
                                    // BRC items are converted to BrcCatalogModel the same way,
                                    // through a Gson tree.
                                    val model = Gson().fromJson(Gson().toJsonTree(it), BrcCatalogModel::class.java)
                                    brcList.add(model)
                                }
                                viewModel.brcCatalogsResult.postValue(Resource(Status.SUCCESS, brcList))
                                // The template is also kept in brcTemplate, because the item click
                                // handler reads its CTA names for analytics.
                                if (it.templateData != null) {
                                    buildRegularCustomerAdapter.templateData = it.templateData
                                    brcTemplate = it.templateData
                                }
                                view.findViewById<View>(R.id.ac_feature_view).setOnClickListener { _ ->
                                    logFeatureCardClick(it)
                                    onFeatureClicked(1, it.featureName ?: "")
                                }
                                container_action_centre_features.addView(view)
                            }
                            3 -> {
                                gcdCardTitle = it.title!!
                                gcdTaskState = if (it.visible!!) {
                                    if (it.totalTaskCount!! > 0) computeRemainingTasks(it)
                                    else -2
                                } else -1

                                featureStates.add(it.featureName + "_" + gcdTaskState)

                                if (gcdTaskState < 0) return@forEach
                                val view = createFeatureView(it)
                                context?.let { ctx ->
                                    view.findViewById<View>(R.id.ac_feature_view).setBackgroundColor(ContextCompat.getColor(ctx, R.color.light_cyan))
                                }
                                val arrayList = arrayListOf<Any>()
                                val iterator = it.featureData?.iterator()
                                iterator?.forEach {
                                    // GCD items are converted to Catalog the same way and then
                                    // posted for getCustomersDailyAdapter.
                                    val model = Gson().fromJson(Gson().toJsonTree(it), Catalog::class.java)
                                    arrayList.add(model)
                                }
                                viewModel.catalogsResult.postValue(Resource(Status.SUCCESS, arrayList))
                                if (it.templateData != null) {
                                    getCustomersDailyAdapter.templateData = it.templateData
                                    gcdTemplate = it.templateData
                                }
                                view.findViewById<View>(R.id.ac_feature_view).setOnClickListener { _ ->
                                    logFeatureCardClick(it)
                                    onFeatureClicked(2, it.featureName ?: "")
                                }
                                container_action_centre_features.addView(view)
                            }
                        }
                    }

                    // The all-done layout shows only when the orders card has no tasks and the
                    // other two are hidden or empty. For example, (-2, -1, -2) shows it, while
                    // (-1, -1, -1) and (0, -2, -2) do not. A template missing from this response
                    // keeps its previous state, which starts at 0.
                    if (ordersTaskState == -2 && brcTaskState <= -1 && gcdTaskState <= -1) {
                        ac_all_tasks_done_layout.visibility = View.VISIBLE
                        container_action_centre_features.visibility = View.GONE
                    } else {
                        ac_all_tasks_done_layout.visibility = View.GONE
                        container_action_centre_features.visibility = View.VISIBLE
                    }

                    // Examples: (-2, -1, -1) gives the no-actions label; any positive state gives
                    // the available label; (0, -1, -1) falls through to the all-done label.
                    pageState = when {
                        ordersTaskState == -2 && brcTaskState < 0 && gcdTaskState < 0 -> "No Actions Available Today."
                        ordersTaskState > 0 || brcTaskState > 0 || gcdTaskState > 0 -> "Actions Available."
                        else -> "All Actions Done for the Day."
                    }
                }
                // Runs after pageState and featureStates are set, so the screen event carries this
                // response's states.
                trackScreen()
            } else {
                // Keeps needsFetch true so the next onResume fetches again.
                needsFetch = true
                trackScreen()
                action_centre_progress_bar.visibility = View.GONE
                ac_data_fetch_success_group.visibility = View.GONE
                text_ac_fetch_failed.visibility = View.VISIBLE
            }
        })
        // On success, marks the order at informPosition as informed and rewrites the card's
        // completed/total text from the returned counts.
        viewModel.informCustomerResult.observe(this, Observer {
            val response = it as Resource<InformCustomerResponse>
            if (response.isSuccess) {
                val index = informPosition
                if (index >= 0) {
                    // The index must still fit the adapter's list; unlike the share observer,
                    // there is no size check here.
                    val order = ordersAdapter.dataList[index] as OATOrdersList
                    order.informed = true
                    ordersAdapter.notifyItemChanged(index)
                    response.data?.let {
                        // feature_count is the synthetic property from the feature-details import,
                        // looked up in the fragment's view, so it resolves to the first view with
                        // that id.
                        val message = container_action_centre_features.resources.getString(R.string.feature_count)
                        val text = String.format(message, it.completedCount.toString(), it.totalTaskCount.toString())
                        val wordToSpan = SpannableStringBuilder(text)
                        // The bold span covers the completed count's characters; for example,
                        // completedCount 12 bolds the first two characters of the text.
                        wordToSpan.setSpan(StyleSpan(Typeface.BOLD), 0, it.completedCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        feature_count.text = wordToSpan
                    }
                }
            }
            // Reset whether the call succeeded or not, so a stale position is never applied to a
            // later result.
            informPosition = -1
        })
        // addItems appends rather than replaces, which relies on createFeatureView having cleared
        // the adapter first.
        viewModel.oatOrdersResult.observe(this, Observer {
            val response = it as Resource<List<Any>>
            if (response.isSuccess) {
                response.data?.let { orders -> ordersAdapter.addItems(orders as List<OATOrdersList>) }
            }
        })
        viewModel.catalogsResult.observe(this, Observer {
            val response = it as Resource<List<Any>>
            if (response.isSuccess) {
                getCustomersDailyAdapter.addItems(response.data as List<Catalog>)
            }
        })
        viewModel.brcCatalogsResult.observe(this, Observer {
            val response = it as Resource<List<Any>>
            if (response.isSuccess) {
                buildRegularCustomerAdapter.addItems(response.data as List<BrcCatalogModel>)
            }
        })
        viewModel.shareFarmingData.observe(this, Observer {
            val response = it as Resource<SharingDataResponse>
            if (response.isSuccess) {
                val index = sharePosition
                // The row is marked shared only if the stored index is still inside the adapter's
                // item count.
                if (index >= 0 && buildRegularCustomerAdapter.itemCount > index) {
                    val catalogModel = buildRegularCustomerAdapter.dataList[index] as BrcCatalogModel
                    catalogModel.shared = true
                    buildRegularCustomerAdapter.notifyItemChanged(index)
                }
                sharingData = response.data
            }
            // Always reset, so a later result cannot mark the wrong row.
            sharePosition = -1
        })
        viewModel.strTilesResult.observe(this, Observer {
            val response = it as Resource<List<Any>>
            if (response.isSuccess) {
                // Each tiles result sets a three-column grid and the adapter again, then clears
                // the old tiles before adding, so tiles are not duplicated.
                rv_str_tiles.layoutManager = GridLayoutManager(rv_str_tiles.context, 3)
                rv_str_tiles.adapter = strTileAdapter
                strTileAdapter.clearItems()
                response.data?.let { tiles -> strTileAdapter.addItems(tiles as List<StrTile>) }
                card_str_tiles.visibility = View.VISIBLE
            }
        })
        // Acts on any result that carries data, without checking its status.
        viewModel.rtoAwarenessResult.observe(this, Observer {
            val response = it as Resource<RTOAwarenessResponse>
            response.data?.let {
                isFirstRtoLoad = false
                // Accumulates over results: totals of 3 and 4 give 7. A missing totalOrders throws
                // on the !!.
                rtoOrdersCount += it.totalOrders!!
                var failedDelivery = false
                val suborders = it.suborders
                if (suborders != null) {
                    // Stops at the first suborder whose status contains "Failed Delivery", so
                    // failedDelivery ends true only if one matched. A null status throws.
                    for (i in suborders.indices) {
                        failedDelivery = suborders[i].status!!.contains(("Failed Delivery"))
                        if (failedDelivery) break
                    }
                }

                val rtoView = ac_rto_awareness_layout

                // The arrows and the list show only when the accumulated count is above zero.
                if (rtoOrdersCount > 0) {
                    rtoView.findViewById<ImageView>(R.id.rto_left_arrow).visibility = View.VISIBLE
                    rtoView.findViewById<ImageView>(R.id.rto_right_arrow).visibility = View.VISIBLE
                    rtoView.findViewById<RecyclerView>(R.id.recycler_view_rto_suborders).visibility = View.VISIBLE
                } else {
                    rtoView.findViewById<ImageView>(R.id.rto_left_arrow).visibility = View.GONE
                    rtoView.findViewById<ImageView>(R.id.rto_right_arrow).visibility = View.GONE
                    rtoView.findViewById<RecyclerView>(R.id.recycler_view_rto_suborders).visibility = View.GONE

                }

                val rupeesText = this@WelroRelFragment.requireContext().resources.getString(R.string.rto_total_amount_lost)

                rtoView.findViewById<TextView>(R.id.rto_rupees).text =
                        String.format(rupeesText, AppUtils.formatAmount(it.totalMarginLost
                                ?: BigDecimal.ZERO))

                // BigDecimal equality also compares scale, so a zero with decimals such as 0.00 is
                // not equal to BigDecimal.ZERO and takes the else branch.
                if (it.totalMarginLost == BigDecimal.ZERO) {
                    rtoView.findViewById<TextView>(R.id.rto_lost_text_month).text = this@WelroRelFragment.requireContext().resources.getString(R.string.rto_lost_text)
                    // When nothing was lost, the coral style with the delivery icon is used only
                    // if there were RTO orders and one failed delivery; otherwise the green
                    // no-failure message is shown.
                    if (rtoOrdersCount > 0 && failedDelivery) {
                        this@WelroRelFragment.styleRtoCard(R.color.coral_pink, rtoView.findViewById(R.id.rto_lost_description), this@WelroRelFragment.requireContext().resources.getString(R.string.rto_due_to_failed_deliveries), R.drawable.ic_delivery)
                    } else {
                        this@WelroRelFragment.styleRtoCard(R.color.rto_green, rtoView.findViewById(R.id.rto_lost_description), this@WelroRelFragment.requireContext().resources.getString(R.string.rto_no_failed_deliveries), R.drawable.ic_rto_no_failed_delivery)
                    }
                } else {
                    // When margin was lost, the month label is filled with lastOrderMonth and the
                    // coral failed-delivery style is always used.
                    rtoView.findViewById<TextView>(R.id.rto_lost_text_month).text = String.format(this@WelroRelFragment.requireContext().resources.getString(R.string.rto_lost_text_month), it.lastOrderMonth)
                    this@WelroRelFragment.styleRtoCard(R.color.coral_pink, rtoView.findViewById(R.id.rto_lost_description), this@WelroRelFragment.requireContext().resources.getString(R.string.rto_due_to_failed_deliveries), R.drawable.ic_delivery)
                }

                val rtoSuborders = it.suborders
                // Appends this result's suborders to the RTO list; null or empty lists are
                // skipped.
                if (!rtoSuborders.isNullOrEmpty()) peldaLioAdapter.addItems(rtoSuborders)
            }
        })
    }


    /**
     * Finds the month and amount labels from the fragment's root view (requireView throws when
     * there is none), tints both, sets the title and puts the drawable on the title's right side.
     */
    fun styleRtoCard(color: Int, titleView: CustomTextView, title: String, drawableResId: Int) {
        val rtoView = this@WelroRelFragment.requireView()
        rtoView.findViewById<TextView>(R.id.rto_lost_text_month).setTextColor(ContextCompat.getColor(this@WelroRelFragment.requireContext(), color))
        rtoView.findViewById<TextView>(R.id.rto_rupees).setTextColor(ContextCompat.getColor(this@WelroRelFragment.requireContext(), color))
        titleView.text = title
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(this@WelroRelFragment.requireContext(), drawableResId), null)
    }

    /**
     * Sets needsFetch so the data reloads when the user returns. It sends USER_PERFORMED_ACTION
     * with the card title (or the not-available string) and the total task count (0 if null) to
     * both analytics sinks; failures are only reported.
     */
    fun logFeatureCardClick(features: Features) {
        needsFetch = true
        val activity = requireContext()
        val title = features.title ?: resources.getString(R.string.not_available)
        val properties: HashMap<String, Any> = hashMapOf(
                "ACTION_NAME" to title,
                "TOTAL_TASK_COUNT" to (features.totalTaskCount ?: 0)
        )
        try {
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)
            val map = hashMapOf<String, Any>(
                    "eventName" to "USER_PERFORMED_ACTION"
            )
            AppUtils.logAnalyticsEvent(activity, Gson().toJson(map), Gson().toJson(properties))
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
    }

    /**
     * The unused view parameter lets this serve as an OnClickListener method reference. The
     * activity start sits outside the try, so it runs even when tracking throws.
     */
    private fun trackOrdersClick(view: View) {
        needsFetch = true
        val activity = requireContext()
        val properties: HashMap<String, Any> = hashMapOf<String, Any>(
                "PAGE_NAME" to AnalyticsTracker.getInstance(requireContext()).sourcePage,
                "ACTION_NAME" to "TRACK_YOUR_ORDERS_CTA"
        )
        try {
            val tracker = AnalyticsTracker.getInstance(activity)
            tracker.sendEvent("USER_PERFORMED_ACTION",
                    tracker.buildEventProperties(properties),
                    true)

            val map = hashMapOf<String, Any>(
                    "eventName" to "USER_PERFORMED_ACTION"
            )
            AppUtils.logAnalyticsEvent(activity, Gson().toJson(map), Gson().toJson(properties))
        } catch (exception: Exception) {
            AnalyticsErrorReporter.reportException(exception)
        }
        // Opens the orders screen with the "All" filter and this fragment's TAG as source.
        startActivity(GarlaVoMainActivity.createIntentWithExtras(requireContext(), "All", "", TAG))
    }

    /**
     * Both this and onLoadFinished show the permission-denied toast.
     */
    override fun onLoadStarted() {
        AppUtils.showToast(context, getString(R.string.inform_customer_permission_denied_message))
    }

    override fun onLoadFinished() {
        AppUtils.showToast(context, getString(R.string.inform_customer_permission_denied_message))
    }

    /**
     * All permissions granted (PermissionHelper reports that as onLoadFailed): resumes whichever share was waiting for storage permission: an order when pendingPosition is
     * set, a catalog when sharePosition is set.
     */
    override fun onLoadFailed() {
        val position = pendingPosition
        if (position >= 0) {
            pendingOrder?.let { shareOrderViaWhatsApp(it, position) }
        }
        // Checked separately from the order branch; sharePosition is set on every catalog tap, not
        // only when permission was asked for.
        if (sharePosition >= 0) {
            pendingCatalog?.let { shareCatalogViaWhatsApp(it) }
        }
    }

    /**
     * Sends nothing until a result has arrived since the last pause. Each send pushes "ORDERS" as
     * the source page. Card titles are map keys, so two cards with the same title collapse into
     * one entry where the later value wins.
     */
    override fun trackScreen() {
        if (canTrackScreen) {
            try {
                pageName = "ORDERS"
                AnalyticsTracker.getInstance(context).pushSourcePageName("ORDERS")
                val properties: HashMap<String, Any> = hashMapOf(
                        "SUB_PAGE_NAME" to pageName,
                        "ACTIONABLES_AVAILABLE" to featureStates,
                        ordersCardTitle to ordersTaskState,
                        brcCardTitle to brcTaskState,
                        gcdCardTitle to gcdTaskState,
                        "PAGE_STATE" to pageState
                )
                trackingParams = properties
                storePrefs.trackPageView(pageName, properties, AnalyticsErrorReporter.sourceName)
                AnalyticsErrorReporter.category = pageName
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
    }

    /**
     * Wires the permission helper and every adapter callback. It must run before the user can tap
     * any list item.
     */
    override fun initViews(view: View) {
        pageName = "ORDERS"
        permissionHelper = PermissionHelper(activity)
        permissionHelper?.listener = this
        button_ac_track_your_orders.setOnClickListener(::trackOrdersClick)
        strTileAdapter.strTileClickListener = this
        // With permission already granted, the order is shared at once. Otherwise the order and
        // its position are stored and both storage permissions are requested; PermissionHelper
        // then calls onLoadFailed when they are granted.
        ordersAdapter.onInformClickListener = { position, orders ->
            if (AppUtils.hasPermission(context, 11))
                orders?.let { shareOrderViaWhatsApp(it, position) }
            else {
                pendingPosition = position
                pendingOrder = orders
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 999)
            }
        }
        // A null model is ignored. The index and model are stored before anything else so that the
        // share-result observer and the permission callback can find them.
        buildRegularCustomerAdapter.itemClickListener = itemClickListener@{ index, tappedModel ->
            val model = tappedModel ?: return@itemClickListener
            sharePosition = index
            pendingCatalog = model

            val properties = HashMap<String, Any>()
            properties["PAGE_NAME"] = pageName
            // If brcTemplate or the CTA name is null, toString on the nullable value produces the
            // text "null".
            properties["ACTION_NAME"] = if (model.shared == true) {
                brcTemplate?.ctaNameGratification.toString()
            } else {
                brcTemplate?.ctaName.toString()
            }
            properties["POSITION"] = index
            properties["CARD_NAME"] = brcCardTitle
            properties["CATALOG_ID"] = model.catalogueId ?: 0L
            val activity = requireContext()
            try {
                val tracker = AnalyticsTracker.getInstance(activity)
                tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)

                val map = hashMapOf<String, Any>(
                        "eventName" to "USER_PERFORMED_ACTION"
                )
                AppUtils.logAnalyticsEvent(activity, Gson().toJson(map), Gson().toJson(properties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
            // Set before the share starts, so coming back from WhatsApp takes onResume's share
            // branch instead of a refetch.
            awaitingShareResume = true
            // A missing catalogueName or buyerName throws on the !!.
            EventTracker(requireContext()).trackCatalogShared(model.catalogueName!!, model.buyerName!!, AppUtils.getStoreId(context), model.isNonReturnableCategory)
            if (AppUtils.hasPermission(context, 11))
                shareCatalogViaWhatsApp(model)
            else
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
        }
        gcdAdapterClick()
    }

    /**
     * The GCD item click only sets needsFetch and sends analytics; it starts no share or
     * navigation.
     */
    private fun gcdAdapterClick() {
        getCustomersDailyAdapter.itemClickListener = { _: Int, catalog: Catalog? ->
            needsFetch = true
            val properties: HashMap<String, Any> = hashMapOf(
                    "PAGE_NAME" to pageName,
                    "ACTION_NAME" to if (catalog?.isShared == true) gcdTemplate?.ctaNameGratification.toString() else gcdTemplate?.ctaName.toString(),
                    "CARD_NAME" to gcdCardTitle
            )
            val activity = requireContext()
            try {
                val tracker = AnalyticsTracker.getInstance(activity)
                tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)
                val map = hashMapOf<String, Any>(
                        "eventName" to "USER_PERFORMED_ACTION"
                )
                AppUtils.logAnalyticsEvent(activity, Gson().toJson(map), Gson().toJson(properties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
    }

    /**
     * Routes by comparing featureName with the enum constant names; a name that matches none does
     * nothing.
     */
    override fun onFeatureClicked(featureKind: Int, featureName: String) {
        when (featureName) {
            WelroRelFeatures.ORDERS_ARRIVING_TODAY.name -> {
                logFeatureTap("CLICKED_ARRIVING_TODAY")
                startActivity(GarlaVoMainActivity.createIntentWithExtras(requireContext(), "Arriving Today", "", TAG))
            }
            WelroRelFeatures.DELIVERY_REATTEMPTED.name -> {
                logFeatureTap("CLICKED_DELIVERY_ATTEMPTED")
                startActivity(GarlaVoMainActivity.createIntentWithExtras(requireContext(), "Delivery Failed", "", TAG))
            }
            WelroRelFeatures.BUILD_REGULAR_CUSTOMERS.name -> {
                logFeatureTap("CLICKED_BRC")
                startActivity(BuildRegularCustomerActivity.IntentBuilder.newIntent(requireContext()))
            }
            WelroRelFeatures.PAY_AND_GET_CUSTOMERS.name -> {
                logFeatureTap("CLICKED_CTW")
                startActivity(WhatsAppAdsActivity.newIntent(requireContext()))
            }
            WelroRelFeatures.GET_CUSTOMERS_DAILY.name -> {
                logFeatureTap("CLICKED_GCD")
                startActivity(IxmeRiaActivity.newIntent(requireContext()))
            }
            WelroRelFeatures.SELL_TO_YOUR_CONTACTS.name -> {
                logFeatureTap("CLICKED_STC")
                startActivity(Intent(requireContext(), SellToContactsActivity::class.java))
            }
        }
    }

    /**
     * Skipped entirely while detached, when context is null. The event is named after the
     * argument, and the source page is always "ORDERS".
     */
    private fun logFeatureTap(eventName: String) {
        context?.let {
            val properties: HashMap<String, Any> = hashMapOf()
            properties["SOURCE_PAGE_NAME"] = "ORDERS"
            try {
                val tracker = AnalyticsTracker.getInstance(it)
                tracker.sendEvent(eventName,
                        tracker.buildEventProperties(properties),
                        true)
                val map = hashMapOf<String, Any>(
                        "eventName" to eventName
                )
                AppUtils.logAnalyticsEvent(it, Gson().toJson(map), Gson().toJson(properties))
            } catch (exception: Exception) {
                AnalyticsErrorReporter.reportException(exception)
            }
        }
    }

    /**
     * Forwarded to PermissionHelper, which calls back into this fragment's LoadStateListener
     * methods.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Chooses among three paths: finish a started catalog share, just dismiss the dialog, or
     * refetch when needsFetch is set. It then pops the source page if it is one of four listed
     * pages.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingShareResume) {
            val brc = pendingCatalog
            when {
                // Only taken once the delayed share has opened WhatsApp and a catalog is pending.
                // The else branch dismisses the dialog and hides the loader but leaves
                // awaitingShareResume set.
                shareInProgress && brc != null -> {
                    awaitingShareResume = false
                    needsFetch = true
                    if (!brc.productImageUrls.isNullOrEmpty()) {
                        // The dialog is sized from numberOfProducts (which throws if null). The
                        // back key clears shareInProgress and dismisses it; the listener returns
                        // true, so every key is consumed.
                        dialog = AppUtils.showShareProgressDialog(context, 1, 111, brc.numberOfProducts!!).apply {
                            setOnKeyListener { _, keyCode, _ ->
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    shareInProgress = false
                                    dialog?.dismiss()
                                }
                                true
                            }
                        }
                        dialog?.show()
                        val list: ArrayList<Bitmap> = arrayListOf()
                        sharingData?.let { data ->
                            var remainingImages = data.productImageUrls!!.size
                            // remainingImages counts down only in onResourceReady. No load-failed
                            // callback is overridden, so a failed image never decrements it.
                            data.productImageUrls!!.forEachIndexed { _, productImageUrl ->
                                Glide.with(requireContext()).asBitmap().load(productImageUrl).into(object : CustomTarget<Bitmap>() {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        // Collects the product images; the dialog closes once all are loaded
                                        list.add(resource)
                                        remainingImages--
                                        if (remainingImages == 0) {
                                            dialog?.dismiss()
                                        }
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                            }
                        } ?: run {
                            // Without sharingData the dialog is dismissed and dropped at once.
                            dialog?.dismiss()
                            dialog = null
                        }

                    }
                }

                else -> {
                    dialog?.dismiss()
                    setLoaderVisible(false)
                }
            }
        } else if (needsFetch) {
            // Hides the content groups so stale data is not shown while the new fetch is loading.
            ac_data_fetch_success_group.visibility = View.GONE
            container_action_centre_features.visibility = View.GONE
            ac_all_tasks_done_layout.visibility = View.GONE
            viewModel.fetchWelroRelData()
        }

        // Pops the source page only when it is one of these four pages, which the user may be
        // returning from.
        if (AnalyticsTracker.getInstance(context).sourcePage == "BUILD_REGULAR_CUSTOMER" ||
                AnalyticsTracker.getInstance(context).sourcePage == "CTW_LANDING_PAGE" ||
                AnalyticsTracker.getInstance(context).sourcePage == "SELL_TO_YOUR_CONTACTS" ||
                AnalyticsTracker.getInstance(context).sourcePage == "SUPPLY_ORDERS_PAGE") {

            AnalyticsTracker.getInstance(context).popSourcePageName()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops screen tracking until the next result arrives.
        canTrackScreen = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Examples: total 5 with actionCount 2 gives 3; actionCount 6 with total 5 gives 0. Either
     * value being null throws.
     */
    fun computeRemainingTasks(features: Features): Int {
        return if (features.actionCount!! < features.totalTaskCount!!) {
            features.totalTaskCount!! - features.actionCount!!
        } else {
            0
        }
    }

    /**
     * Sets needsFetch, then requires either WhatsApp package to be installed; otherwise it only
     * shows a toast.
     */
    fun shareOrderViaWhatsApp(order: OATOrdersList, position: Int) {
        needsFetch = true
        if (AppUtils.isAppInstalled(context, "com.whatsapp.w4b")
                || AppUtils.isAppInstalled(context, "com.whatsapp")) {
            // An out-for-delivery COD order gets the message with its price; another
            // out-for-delivery order gets the prepaid message; any other order gets the
            // failed-delivery message.
            val shareText = if (order.outForDeliveryType) {
                if (order.modeOfPayment == "cod") {
                    requireContext().getString(R.string.cod_whatsapp_delivery_message, order.productName, order.orderId.toString(), order.suborderPrice.toString(), order.trackingUrl)
                } else {
                    requireContext().getString(R.string.prepaid_whatsapp_delivery_message, order.productName, order.orderId.toString(), order.trackingUrl)
                }
            } else {
                requireContext().getString(R.string.failed_whatsapp_delivery_message, order.productName, order.orderId.toString(), order.trackingUrl)
            }
            // The text is copied to the clipboard and also URL-encoded as UTF-8 into the chat
            // link.
            AppUtils.copyToClipboard(shareText, context)
            val urlEncode = URLEncoder.encode(shareText, "UTF-8")
            // A number that is exactly 10 characters long gets "91" prepended; any other length is
            // used as it is. A null phone puts the text "null" into the link.
            val customerNumber = if (order.customerPhoneNumber?.length == 10) "91" else ""
            val url = "https://wa.me/" + customerNumber + order.customerPhoneNumber + "?text=" + urlEncode
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The inform call, analytics and the launch happen only if some installed app can
            // handle the link.
            if (i.resolveActivity(requireActivity().packageManager) != null) {
                viewModel.informCustomer(order.suborderId.toString(), order.outForDeliveryType)
                // Only orders not yet informed store their position, so the inform result skips
                // re-marking an informed row, although the inform call still runs.
                if (!(order.informed == true)) {
                    informPosition = position
                }
                val properties: HashMap<String, Any> = hashMapOf(
                        "PAGE_NAME" to pageName,
                        "ACTION_NAME" to resources.getString(R.string.cta_inform_customers),
                        "CARD_NAME" to ordersCardTitle,
                        "ACTION_CENTRE_SHARE_TYPE" to "WHATSAPP",
                        "ORDER_STATUS" to "ARRIVING_TODAY",
                        "SUBORDER_ID" to (order.suborderId ?: 0L)
                )
                val activity = requireContext()
                try {
                    val tracker = AnalyticsTracker.getInstance(activity)
                    tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(properties), true)
                    val map = hashMapOf<String, Any>(
                            "eventName" to "USER_PERFORMED_ACTION"
                    )
                    AppUtils.logAnalyticsEvent(activity, Gson().toJson(map), Gson().toJson(properties))
                } catch (exception: Exception) {
                    AnalyticsErrorReporter.reportException(exception)
                }
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
        } else {
            AppUtils.showToast(context, getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
        }
    }

    /**
     * Inflated with a null parent, so layout params are set by hand. setMargins takes pixels, so
     * the top margin is 8 pixels.
     */
    fun createFeatureView(features: Features): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_ac_feature_details, null)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.setMargins(0, 8, 0, 0)
        view.layoutParams = lp

        val separatorView = view.findViewById<View>(R.id.ac_view_1)
        val allTaskDoneGroup: Group = view.findViewById(R.id.group_ac_feature_all_done)
        val featureCount: CustomTextView = view.findViewById(R.id.feature_count)
        val recyclerView: RecyclerView = view.findViewById(R.id.ac_feature_list)
        val image: CustomAppCompatImageView = view.findViewById(R.id.img_ac_feature)

        val featureData = features.featureData
        if (featureData != null) {
            // An empty list hides the recycler. Null data leaves its visibility as the layout sets
            // it.
            if (featureData.isEmpty()) {
                recyclerView.visibility = View.GONE
            } else {
                recyclerView.visibility = View.VISIBLE
                val featureTemplate = features.templateId!!
                layoutManager = LinearLayoutManager(context)
                recyclerView.layoutManager = layoutManager
                when (featureTemplate) {
                    1
                    -> {
                        // Each adapter is shared across reloads. Clearing it before attaching
                        // stops the observer's addItems from appending to old rows.
                        if (ordersAdapter.itemCount != 0)
                            ordersAdapter.dataList.clear()
                        recyclerView.adapter = ordersAdapter
                    }
                    2
                    -> {
                        if (buildRegularCustomerAdapter.itemCount != 0)
                            buildRegularCustomerAdapter.dataList.clear()
                        recyclerView.adapter = buildRegularCustomerAdapter
                    }
                    3
                    -> {
                        if (getCustomersDailyAdapter.itemCount != 0)
                            getCustomersDailyAdapter.dataList.clear()
                        recyclerView.adapter = getCustomersDailyAdapter
                    }
                }
            }
        }
        // A missing iconUrl throws on the !!.
        Glide.with(requireContext())
                .load(features.iconUrl!!)
                .into(image)

        view.findViewById<TextView>(R.id.label_feature_title).text = features.title
        view.findViewById<TextView>(R.id.label_feature_subtitle).text = features.subtitle

        // Uses the same comparison as computeRemainingTasks. For example, 2 of 5 shows the count
        // text with its first character bold; 5 of 5 shows the all-done group.
        if (features.actionCount!! < features.totalTaskCount!!) {
            allTaskDoneGroup.visibility = View.GONE
            featureCount.visibility = View.VISIBLE
            val message = view.resources.getString(R.string.feature_count)

            val text = String.format(message, features.actionCount.toString(), features.totalTaskCount.toString())
            val wordToSpan = SpannableStringBuilder(text)
            wordToSpan.setSpan(StyleSpan(Typeface.BOLD), 0, features.actionCount.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            featureCount.text = wordToSpan
        } else {
            // The separator is hidden only when the list is also hidden, so an empty, finished
            // card has no dangling divider.
            if (recyclerView.visibility == View.GONE) separatorView.visibility = View.GONE
            allTaskDoneGroup.visibility = View.VISIBLE
            featureCount.visibility = View.GONE
        }

        return view
    }

    /**
     * Checks for WhatsApp, shows a progress dialog and builds the catalog text. If a handler for
     * the link exists, it then waits one second before recording the share and opening the chat.
     */
    fun shareCatalogViaWhatsApp(b: BrcCatalogModel) {
        if (!AppUtils.isAppInstalled(requireContext(), "com.whatsapp.w4b") && !AppUtils.isAppInstalled(requireContext(), "com.whatsapp")) {
            AppUtils.showToast(requireContext(), getString(R.string.oops_whatsapp_is_not_installed_on_your_phone))
            return
        }
        // The dialog is shown before the text is built; numberOfProducts throws if null.
        dialog = AppUtils.showShareProgressDialog(requireContext(), 0, 111, b.numberOfProducts!!)
        dialog?.show()
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                shareInProgress = false
                dialog?.dismiss()
                // Passing null removes every pending callback on this handler, which cancels the
                // delayed share if back is pressed within the second.
                handler.removeCallbacksAndMessages(null)
            }
            true
        })
        // Builds the share text from the catalog fields; the shipping and COD charges are turned
        // into BigDecimal from their string form, and either null throws.
        val message = AppUtils.buildCatalogShareText(requireContext(), false, "", b.catalogueName, AppUtils.formatDescription(b.catalogueDescription), b.numberOfProducts!!,
                BigDecimal(b.shippingChargeForGSTCalculation!!.toString()), b.cod ?: false,
                BigDecimal(b.codChargeForGSTCalculation!!.toString()), b.isNonReturnableCategory, null, false, "",
                AppUtils.getFirstShareTrackingId(requireContext()), resources.getString(R.string.not_available)
        )
        AppUtils.copyToClipboard(message, requireContext())
        val urlEncode = URLEncoder.encode(message, "UTF-8")
        // Follows the same 10-character rule for the "91" prefix as the order share; buyerPhone
        // must not be null.
        val customerNumber = if (b.buyerPhone!!.length == 10) "91" else ""
        val url = "https://wa.me/" + customerNumber + b.buyerPhone + "?text=" + urlEncode
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Without an app to handle the link, nothing is shared, and the dialog stays up until back
        // is pressed.
        if (i.resolveActivity(requireContext().packageManager) != null) {
            // The runnable runs 1000 ms later on the handler's looper, unless back on the dialog
            // removed it first.
            handler.postDelayed(Runnable {
                dialog?.dismiss()
                val request = ShareFarmingCustomerRequest(
                        b.catalogueId ?: 0L,
                        b.defaultCatalogueMargin!!,
                        b.discountPercentage!!,
                        0.0,
                        false,
                        b.buyerUserId!!,
                        b.buyerPhone!!,
                        b.buyerRecoSetId!!,
                        b.profiledContactId
                )
                viewModel.shareFarmingCustomer(request)
                // Set here and read by onResume when the user comes back from the chat, which then
                // runs the image-loading path.
                shareInProgress = true
                val readyCatalogueLink = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, readyCatalogueLink))
            }, 1000)
        }
    }
}
