/*
 * Lets the user cancel a return for one suborder by picking a reason from a server-supplied list
 * and, for one reason, typing a comment before submitting. `initViews` reads the product details
 * from the intent extras and shows them. It then asks the view model to fetch reasons, which
 * arrive through `cancelReasonsLiveData` and fill the adapter. `onReasonSelected` and the text
 * watcher write the shared fields `rvpReasonTitle`, `rvpReasonComment` and
 * `rvpCancellationReasonId`, and the submit click reads them to start `processCancelRvpRequest`.
 * `injectComponent` must run before `initViews` and `observeViewModel`, because it creates the
 * view model and the lateinit adapter that both use.
 */
package com.o1.shop.ui.garlaVo.cancelorderreturn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.o1.dash101.R
import com.melvevia.client.remote.response.garlaVo.CancelRVPReasonsResponse
import com.melvevia.client.remote.response.garlaVo.RvpCancellationReason
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.ui.base.BaseActivity
import app.garlavo.cancelrvp.CancelRvpRepository as CancelOrderRvpRepository
import app.garlavo.cancelrvp.CancelRvpViewModel as CancelOrderReturnViewModel
import app.garlavo.cancelrvp.RvpReasonsAdapter as CancelRvpReasonsListAdapter
import app.garlavo.cancelrvp.OnReasonSelectedListener as CancelReasonSelectListener
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.ViewModelFactory
import app.ui.decor.ButtonLoadingHelper
import kotlinx.android.synthetic.main.activity_cancel_order_return.*
import kotlinx.android.synthetic.main.layout_top_toolbar_white.*

class CancelOrderReturnActivity :
    BaseActivity<CancelOrderReturnViewModel>(), CancelReasonSelectListener {

    companion object {
        /**
         * Called with true when the user submits, and with false by CancelOrderReturnObserver when
         * the request finishes; the progress drawable is animated only while loading, and
         * buildLabel picks between the submitting and cancel_return labels.
         */
        fun setButtonLoading(
            activity: CancelOrderReturnActivity,
            context: Context,
            button: Button,
            isLoading: Boolean
        ) {
            val buttonLoadingHelper = ButtonLoadingHelper(context)
            val drawable = buttonLoadingHelper.createProgressDrawable(button)
            if (isLoading) {
                drawable.start()
            }
            val text = buttonLoadingHelper.buildLabel(
                R.string.submitting,
                R.string.cancel_return,
                drawable,
                isLoading
            )
            button.text = text
        }

        /**
         * Writes the flat extras that initViews reads in its else branch; no SUBORDER_DETAILS key
         * is set, so that branch is always taken for intents built here.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            subOrderId: Long,
            subOrderProductName: String,
            subOrderProductVariantDesc: String,
            subOrderStatus: String,
            subOrderProductImageUrl: String,
            subOrderPrice: Int,
            subOrderQuantity: Int,
            orderDate: String,
            pageName: String
        ): Intent {
            val intent = Intent(context, CancelOrderReturnActivity::class.java)
            val bundle = Bundle()
            bundle.run {
                putString("ORDER_DATE", orderDate)
                putLong("SUB_ORDER_ID", subOrderId)
                putString("SUB_ORDER_NAME", subOrderProductName)
                putString("SUB_ORDER_STATUS", subOrderStatus)
                putString("SUB_ORDER_DESC", subOrderProductVariantDesc)
                putString("SUB_ORDER_IMAGE_URL", subOrderProductImageUrl)
                // Widened to Long because initViews reads this key with getLong, and a Bundle
                // returns the default 0 when the stored type does not match.
                putLong("SUB_ORDER_PRICE", subOrderPrice.toLong())
                putInt("SUB_ORDER_QUANTITY", subOrderQuantity)
                putString("ANALYTICS_PAGE_NAME", pageName)
            }
            return intent.putExtras(bundle)
        }
    }

    // Created empty in injectComponent and refilled whenever cancelReasonsLiveData emits.
    private lateinit var cancelRvpReasonsListAdapter: CancelRvpReasonsListAdapter

    // Public because CancelOrderReturnObserver reads it to broadcast the result and to open the
    // suborder details screen.
    var suborderId: Long? = null

    private var suborderStatus: String = ""

    // Holds the chosen reason's comments text; it is compared with cr_radio_4_title to decide
    // whether the user must type a comment.
    private var rvpReasonTitle: String? = null

    // The text sent with the request: either the reason title itself or what the user typed.
    private var rvpReasonComment: String? = null

    // Stays null until a reason is selected, and the submit click requires it to be set.
    private var rvpCancellationReasonId: Long? = null

    private var productName: String = ""

    private var productImageUrl: String = ""

    private var totalPrice: Long = 0

    private var suborderQuantity: Int = 0

    private var productVariantDesc: String = ""

    // Default source page; initViews overwrites it from the extras, and it is sent as
    // SOURCE_PAGE_NAME in analytics.
    private var currentSubPageName: String = "BUYER_ORDER_DETAILS"

    private var reasons: List<RvpCancellationReason>? =
        emptyList()

    override fun getLayoutRes(): Int = R.layout.activity_cancel_order_return

    // Casting to ViewModelComponent throws if another component type is passed in.
    // ViewModelProvider returns the instance already stored for this activity if one exists, so
    // the factory lambda only runs when none exists yet.
    override fun injectComponent(activityComponent: ActivityComponent) {
        with(activityComponent as ViewModelComponent) {
            val activityHolder = this.module
            val schedulerProvider = parent.provideSchedulerProvider()
            val compositeDisposable = parent.provideCompositeDisposable()
            val networkErrorMapper = parent.provideNetworkErrorMapper()
            val cancelOrderRVPRepository =
                CancelOrderRvpRepository(parent.provideNetworkService())
            val storePreferencesRepository = parent.provideStorePreferencesRepository()
            val factory = ViewModelFactory(CancelOrderReturnViewModel::class) {
                CancelOrderReturnViewModel(
                    schedulerProvider,
                    compositeDisposable,
                    networkErrorMapper,
                    cancelOrderRVPRepository,
                    storePreferencesRepository
                )
            }
            viewModel =
                ViewModelProvider(activityHolder.activity, factory).get(
                    CancelOrderReturnViewModel::class.java
                )
            val activity = module.activity
            val activityLifecycle = activity.lifecycle
            cancelRvpReasonsListAdapter = CancelRvpReasonsListAdapter(
                activityLifecycle,
                ArrayList()
            )
        }
    }

    // The loading state goes to observer id 0 and the request result to id 1, while the reasons
    // list is handled inline.
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.loadingLiveData.observe(this, CancelOrderReturnObserver(0, this))
        viewModel.cancelReasonsLiveData.observe(this, Observer { cancelRvpReasonsResponse ->
            reasons = if (cancelRvpReasonsResponse.isSuccess) {
                (cancelRvpReasonsResponse.data as CancelRVPReasonsResponse?)?.rvpCancellationReasons
            } else {
                // A failed response passes an empty list to the adapter, clearing any reasons
                // shown earlier.
                emptyList()
            }
            cancelRvpReasonsListAdapter.updateItems(reasons!!)
        })
        viewModel.cancelRequestLiveData.observe(this, CancelOrderReturnObserver(1, this))
    }

    // onReturnFromBackground runs before the extras are read, so on first launch the page view is
    // logged with the default sub-page name.
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        cancelRvpReasonsListAdapter.mSelectedReasonClickListener = this

        toolbar = new_toolbar
        setupToolbar(toolbar, this, R.layout.layout_top_toolbar_white, 0)
        titleToolbar.text = resources.getString(R.string.enter_cancelling_reasons_title)

        // Accepts either a whole SupplySuborder under SUBORDER_DETAILS or the separate keys
        // written by createIntent.
        intent.extras?.run r@{
            if (containsKey("SUBORDER_DETAILS")) {
                currentSubPageName = "SUBORDER_DETAILS"
                val orderDetails =
                    this["SUBORDER_DETAILS"] as SupplySuborder
                val orderDate = orderDetails.orderDate
                suborderId = orderDetails.suborderId
                productName = orderDetails.productName
                suborderStatus = orderDetails.suborderStatus
                productImageUrl = orderDetails.productImageUrl
                totalPrice = orderDetails.totalPrice
                suborderQuantity = orderDetails.suborderQuantity
                productVariantDesc = orderDetails.productVariantDesc
            } else {
                currentSubPageName = getString("ANALYTICS_PAGE_NAME")
                    ?: "BUYER_ORDER_DETAILS"
                // getLong returns 0 for a missing key, so suborderId is never null after this
                // branch.
                suborderId = getLong("SUB_ORDER_ID")
                productName = getString("SUB_ORDER_NAME") ?: ""
                suborderStatus = getString("SUB_ORDER_STATUS") ?: ""
                productImageUrl = getString("SUB_ORDER_IMAGE_URL") ?: ""
                val orderDate = getString("ORDER_DATE")
                totalPrice = getLong("SUB_ORDER_PRICE")
                suborderQuantity = getInt("SUB_ORDER_QUANTITY")
                productVariantDesc = (getString("SUB_ORDER_DESC") ?: "")
            }
        }

        cancel_return_product_name.text = productName
        cancel_return_product_status.text = suborderStatus
        // Quantity is padded with seven spaces, or becomes spaces alone when it is 0. The variant
        // gets a dot separator only when non-empty; for example, quantity 2 and variant Red give "
        // 2" and "    .    Red".
        cancel_return_product_price_quantity_variant.text = String.format(
            getString(R.string.cr_suborder_product_details),
            totalPrice,
            "       ".plus(if (suborderQuantity > 0) suborderQuantity else ""),
            if (productVariantDesc.isNotEmpty()) "    " + ".    " + productVariantDesc else ""
        )

        Glide
            .with(this)
            .load(productImageUrl)
            .placeholder(R.color.pale_grey_2)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(img_cancel_return_product)

        // Submit stays disabled until a reason is picked or text is typed.
        disableSubmitButton()
        cr_recycler_view.adapter = cancelRvpReasonsListAdapter
        // The result arrives through cancelReasonsLiveData, observed in observeViewModel.
        viewModel.fetchReasons()
        bottom_button.setOnClickListener {
            // A non-empty comment and a selected reason are the conditions for submitting; when the
            // comment is empty and the chosen title matches the cr_radio_4_title string, the error
            // is shown instead.
            if (!rvpReasonComment.isNullOrEmpty() && rvpCancellationReasonId != null) {
                // Shows the submitting label with a spinner; CancelOrderReturnObserver restores
                // the label once the request result arrives.
                setButtonLoading(this@CancelOrderReturnActivity, this@CancelOrderReturnActivity, bottom_button, true)
                viewModel.processCancelRvpRequest(
                    suborderId ?: 0L,
                    rvpCancellationReasonId ?: 0L,
                    rvpReasonComment ?: ""
                )
                // Runs after the request starts. A reason is selected here, so its id is set;
                // the !! reads inside sit outside the try block.
                sendAnalyticsOnSubmitButtonClicked()
            } else if (rvpReasonTitle.equals(getString(R.string.cr_radio_4_title), true)) {
                // Reached when the cr_radio_4_title reason is chosen without typed text, because
                // onReasonSelected clears the comment for that reason only.
                cr_reason_error.visibility = View.VISIBLE
                disableSubmitButton()
            }
        }
        // Only onTextChanged acts; the other two callbacks do nothing.
        cr_reason_text.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any non-empty text replaces the comment and enables the button, even before a
                // reason is picked; the click still needs a reason id.
                if ("$charSequence".isNotEmpty()) {
                    rvpReasonComment = "$charSequence"
                    cr_reason_error.visibility = View.INVISIBLE
                    enableSubmitButton()
                } else {
                    // When the text is cleared, only the cr_radio_4_title reason reacts. For other
                    // reasons, rvpReasonComment keeps the last non-empty text typed.
                    if (rvpReasonTitle.equals(getString(R.string.cr_radio_4_title), true)) {
                        rvpReasonComment = rvpReasonTitle
                        disableSubmitButton()
                        cr_reason_error.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    // The fields are copied with !! before the try block. The try block guards only the tracker
    // calls, whose failures go to Crashlytics instead of ending the activity.
    private fun sendAnalyticsOnSubmitButtonClicked() {
        val suborderStatus = suborderStatus
        val cancelSubOrderId = suborderId!!
        val previousPageName = currentSubPageName
        val rvpReasonId = rvpCancellationReasonId!!
        val rvpReasonTitle = rvpReasonTitle!!
        val rvpReasonComment = rvpReasonComment!!

        try {
            val tracker = AnalyticsTracker.getInstance(this)
            val properties = tracker.buildEventProperties(
                hashMapOf(
                    "PAGE_NAME" to "RVP_CANCELLATION",
                    "SOURCE_PAGE_NAME" to previousPageName,
                    "ACTION_NAME" to "SUBMIT_CANCEL_RVP",
                    "SUBORDER_STATUS" to suborderStatus,
                    "SUB_ORDER_ID" to cancelSubOrderId,
                    "RVP_REASON_ID" to rvpReasonId,
                    "RVP_REASON_TITLE" to rvpReasonTitle,
                    "RVP_REASON_COMMENT" to rvpReasonComment
                )
            )

            tracker.sendEvent(
                "USER_PERFORMED_ACTION",
                properties,
                true
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // Resets the button label to ask for a reason, alongside disabling it and switching its
    // background.
    private fun disableSubmitButton() {
        bottom_button.run {
            isEnabled = false
            isClickable = false
            background = ContextCompat.getDrawable(this@CancelOrderReturnActivity, R.drawable.button_disabled_background)
            text = resources.getString(R.string.please_select_a_reason)
        }
    }

    private fun enableSubmitButton() {
        bottom_button.run {
            isEnabled = true
            isClickable = true
            background = ContextCompat.getDrawable(this@CancelOrderReturnActivity, R.drawable.button_blue_background)
            text = resources.getString(R.string.cancel_return)
        }

    }

    // Sets the base-class page fields and logs a page view, with RVP_CANCELLATION as the page and
    // the current sub-page name as a parameter; failures are reported, not thrown.
    override fun onReturnFromBackground() {
        try {
            pageName = "RVP_CANCELLATION"
            subPageName = currentSubPageName
            pendingParams = hashMapOf("SUB_PAGE_NAME" to subPageName)
            analytics.trackPageView(
                pageName,
                pendingParams,
                AnalyticsErrorReporter.getLabel()
            )
            AnalyticsErrorReporter.setAction(pageName)
        } catch (e: Exception) {
            AnalyticsErrorReporter.reportException(e)
        }
    }

    // For every reason except cr_radio_4_title, the title doubles as the comment, so submitting
    // works at once. For that reason, the comment is cleared so the user must type one. The button
    // is enabled in both cases, so tapping it with no text shows the error branch.
    override fun onReasonSelected(position: Int, rvpCancellationReason: RvpCancellationReason) {
        rvpReasonTitle = rvpCancellationReason.comments
        rvpCancellationReasonId = rvpCancellationReason.rvpCancellationReasonId
        if (!rvpReasonTitle.equals(getString(R.string.cr_radio_4_title), true)) {
            rvpReasonComment = rvpReasonTitle
            cr_reason_error.visibility = View.INVISIBLE
        } else {
            rvpReasonComment = ""
        }

        enableSubmitButton()
    }

    override fun onSessionCleared() {
    }
}
