/*
 * Runs a two-step setup screen: the user confirms a product category in a separate activity, then
 * pays a pre-payment amount in a payment activity, and the fragment finally submits the payment
 * id, chosen subcategory and product ids to the server. The CTWResponse passed in the arguments
 * supplies the amount. onActivityResult collects the category and product ids from request 1102
 * and the payment outcome from request 321, and keeps them in fields until the final submit.
 * Network calls are subscribed on the view model's IO scheduler and added to its composite
 * disposable. Their outcomes come back through the view model's LiveData, which observeViewModel
 * turns into button text, loader visibility, analytics and finishing the activity. The payment
 * button frame is hidden in initViews and shown only after the category step returns product ids,
 * so confirmation has to come before payment.
 */
package app.ctw.payment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.logAnalyticsEvent
import app.productcollection.ProductIdsModel
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.EventTracker
import app.util.ViewModelFactory
import com.o1.dash101.R
import com.o1.shop.ui.activity.paymentmethod.RazorpayPaymentActivity
import com.o1.shop.ui.view.CustomTextView
import com.o1.shop.ui.whatsappads.CTWConfirmProductCategoryActivity
import com.melvevia.client.remote.request.SubmitCtwProgressRequest
import com.ixneto.CTWProductCategoryResponse
import com.ixneto.CTWResponse

class CtwPaymentSetupFragment : BaseViewModelFragment<CtwPaymentViewModel>() {

    /**
     * Read from the arguments in initViews. While it is null or has no prePaymentAmount,
     * initiatePayment starts no request and the pay button shows the generic pay label.
     */
    private var ctwResponse: CTWResponse? = null
    /**
     * Empty until a successful paymentResult stores the order id. It is passed to the
     * confirm-products intent and is the fallback payment id in the submit request when the
     * payment result has no CTW_RAZORPAY_ID extra.
     */
    private var razorpayOrderId: String = ""
    /**
     * Set from the request 1102 result. When it is null, the submit request sends subcategory id 0
     * and the success observer skips subcategory tracking.
     */
    private var selectedCategory: CTWProductCategoryResponse? = null
    /**
     * Replaced wholesale by the request 1102 result; if that result never arrives, an empty list
     * is submitted.
     */
    private var productIds = ArrayList<Long>()

    companion object {
        const val DEFAULT_INDEX = 0

        /** The payment step for the store's click-to-WhatsApp progress, read back in initViews. */
        fun newInstance(ctwResponse: CTWResponse?) = CtwPaymentSetupFragment().apply {
            arguments = android.os.Bundle().apply { putParcelable("CTW_PROGRESS_RESPONSE", ctwResponse) }
        }

        // Static helper that works on the given fragment's state. It always logs the initiation
        // event, but sends the network request only when prePaymentAmount is non-null.
        fun initiatePayment(fragment: CtwPaymentSetupFragment) {
            logAnalyticsEvent(fragment.context!!, "USER_PERFORMED_ACTION", mapOf("PAGE_NAME" to (fragment.pageName ?: ""), "ACTION_NAME" to "CTW_PAYMENT_INITIATED"))

            fragment.ctwResponse?.prePaymentAmount?.let {
                // postValue hands the update to the main thread, where the submitLoading observer
                // switches the button to the processing text and shows the loader.
                fragment.viewModel.submitLoading.postValue(true)

                // There is no observeOn, so the two consumers run on the IO scheduler's thread.
                // Adding the subscription to the view model's composite disposable lets it be
                // disposed together with the others held there.
                fragment.viewModel.compositeDisposable.add(
                    fragment.viewModel
                        .ctwPaymentStepRepository.networkService
                        .initiateCTWPayment(it)
                        .subscribeOn(fragment.viewModel.schedulerProvider.getIoScheduler())
                        .subscribe(
                            app.ctw.payment.PaymentSuccessConsumer(fragment.viewModel),
                            app.ctw.payment.PaymentErrorConsumer(fragment.viewModel)
                        )
                )
            }
        }
    }

    /**
     * Sets the page fields and records the page view. Any exception is reported instead of
     * rethrown, so a tracking failure does not stop the screen from setting up.
     */
    override fun trackScreen() {
        try {
            pageName = "CTW_SETUP_PAYMENT"
            subPageName = "CAMPAIGN_PAYMENT_SETUP_PAGE"
            trackingParams = hashMapOf(
                "SUB_PAGE_NAME" to "CAMPAIGN_PAYMENT_SETUP_PAGE",
                "STAGE" to "CAMPAIGN_PAYMENT_SETUP_PAGE",
                "CTW_SETUP_PAYMENT_REQUIRED" to "CTW_PAYMENT_REQUIRED"
            )
            storePrefs.trackPageView(pageName, trackingParams, AnalyticsErrorReporter.label)
            AnalyticsTracker.getInstance(context!!).pushSourcePageName(pageName);
        } catch (ex: Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
    }

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        // The cast throws ClassCastException if the component is not a ViewModelFactoryComponent.
        fragmentComponent as ViewModelFactoryComponent

        val schedulerProvider = fragmentComponent.appComponent.schedulerProvider()
        val compositeDisposable = fragmentComponent.appComponent.compositeDisposable()
        val networkHelper = fragmentComponent.appComponent.networkErrorMapper()
        val paymentStepRepository = ProductCategoryRepository(
            networkService = fragmentComponent.appComponent.networkService()
        )
        val userRepository = fragmentComponent.appComponent.storePreferencesRepository()

        // ViewModelProvider returns an existing CtwPaymentViewModel for the same owner, so the
        // creator lambda runs only when none exists yet for that fragment.
        viewModel = ViewModelProvider(
            fragmentComponent.fragmentModule.fragment,
            ViewModelFactory(
                kClass = CtwPaymentViewModel::class,
                creator = {
                    CtwPaymentViewModel(
                        schedulerProvider,
                        compositeDisposable,
                        networkHelper,
                        ctwPaymentStepRepository = paymentStepRepository,
                        userRepository = userRepository
                    )
                }
            )
        ).get(CtwPaymentViewModel::class.java)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // true shows the processing text and the loader. false only hides the loader and leaves
        // the text and enabled state alone; setPaymentLoading is what restores those.
        viewModel.submitLoading.observe(this, Observer { it ->
            it?.let { isLoading ->
                if (isLoading) {
                    requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment)
                        .text = getString(R.string.processing)
                    requireView().findViewById<ProgressBar>(R.id.loader_razorpay_payment)
                        .visibility = View.VISIBLE
                } else {
                    requireView().findViewById<ProgressBar>(R.id.loader_razorpay_payment)
                        .visibility = View.GONE
                }
            }
        })


        // Results that are not successful are ignored here. On success the order id is stored, and
        // the !! throws if the payload has none. The payment activity is launched only when an
        // amount is available.
        viewModel.paymentResult.observe(this, Observer {
            if (it.isSuccess) {
                val paymentPayload = it.data
                paymentPayload?.let { payload ->
                    razorpayOrderId = payload.razorpayOrderId!!
                    ctwResponse?.prePaymentAmount?.let { amount ->
                        RazorpayPaymentActivity.startForCTWResult(
                            fragment = this,
                            context = context!!,
                            className = "CTWPaymentStepFragment",
                            ctwRechargeAmount = amount,
                            paymentResponse = payload,
                            razorpayId = razorpayOrderId
                        )
                    }
                }
            }
        })

        // Forwards every non-null loading value to setPaymentLoading, so the button's enabled
        // state and label follow the view model.
        viewModel.loading.observe(this, Observer { isLoading ->
            isLoading?.let { isPaymentLoading ->
                setPaymentLoading(isPaymentLoading)
            }
        })

        // Fires after the final submit. Missing subcategory fields are tracked as 0, an empty name
        // and not recommended, and the host activity is then finished, which ends the flow.
        viewModel.successResult.observe(this, Observer {
            // Track as a successful CTW payment setup
            selectedCategory?.let { selected ->
                EventTracker(context!!).trackSubcategoryAction(
                    pageName = "CTW_SETUP_PAYMENT",
                    eventType = "SUBMIT_CAMPAIGN",
                    subCategoryId = selected.subCategoryId ?: 0L,
                    subCategoryName = selected.subCategoryName ?: "",
                    isCategoryRecommended = selected.recommended ?: false
                )
            }

            activity?.finish()
        })
    }

    @SuppressLint("CheckResult")
    override fun initViews(view: View) {
        pageName = "CTW_SETUP_PAYMENT"

        view.findViewById<CardView>(R.id.card_ctw_step_confirm_products).visibility =
            View.VISIBLE
        view.findViewById<CardView>(R.id.card_ctw_payment_setup_razorpay).visibility =
            View.VISIBLE

        view.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).visibility =
            View.GONE

        view.findViewById<CustomTextView>(R.id.label_step_confirm_products).text =
            getString(R.string.ctw_setup_link_confirm_category)
        view.findViewById<CustomTextView>(R.id.label_payment_step_razorpay).text =
            getString(R.string.ctw_setup_pay_for_customers)
        view.findViewById<AppCompatImageView>(R.id.img_ctw_payment_error).visibility =
            View.GONE
        view.findViewById<CustomTextView>(R.id.label_payment_step_collection_name).visibility =
            View.GONE


        trackScreen()
        // Uses the same key that newInstance writes. It is read after trackScreen, so tracking
        // does not depend on the response.
        ctwResponse = arguments?.getParcelable("CTW_PROGRESS_RESPONSE")

        view.findViewById<CustomTextView>(R.id.ctw_button_payment_step_confirm_products)
            .setOnClickListener {
                logAnalyticsEvent(context!!, "USER_PERFORMED_ACTION", mapOf("PAGE_NAME" to (pageName ?: ""), "ACTION_NAME" to "CONFIRM_PRODUCTS"))

                // Request code 1102 is the one onActivityResult matches to read the confirmed
                // category and product ids.
                startActivityForResult(
                    CTWConfirmProductCategoryActivity.newIntent(
                        context!!,
                        "CTWPaymentStepFragment",
                        razorpayOrderId
                    ), 1102
                )
            }

        // The frame and the text view inside it both start payment. Each disables both before
        // calling initiatePayment, so a second tap cannot send a second request.
        view.findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay)
            .setOnClickListener {
                disableRazorpayButton()
                initiatePayment(this)
            }

        view.findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment)
            .setOnClickListener {
                disableRazorpayButton()
                initiatePayment(this)
            }
    }

    /**
     * Sets both enabled and clickable on the frame and the text view, so neither view can trigger
     * another click.
     */
    private fun disableRazorpayButton() {
        requireView().findViewById<TextView>(R.id.ctw_button_razorpay_payment).isEnabled = false
        requireView().findViewById<TextView>(R.id.ctw_button_razorpay_payment).isClickable = false
        requireView().findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).isEnabled =
            false
        requireView().findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).isClickable =
            false
    }

    /**
     * true shows the loader and processing text and disables the button. false re-enables both
     * views and sets the label from prePaymentAmount. With no amount, the generic pay text is
     * shown and the text view is made unclickable while the frame stays clickable.
     */
    private fun setPaymentLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<ProgressBar>(R.id.loader_razorpay_payment).visibility =
                View.VISIBLE
            requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment).text =
                getString(R.string.processing)
            disableRazorpayButton()
        } else {
            requireView().findViewById<ProgressBar>(R.id.loader_razorpay_payment).visibility =
                View.GONE
            requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment)
                .isEnabled = true
            requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment)
                .isClickable = true
            requireView().findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).isEnabled =
                true
            requireView().findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).isClickable =
                true
            if (ctwResponse?.prePaymentAmount != null) {
                // pay_ctw_amount is formatted with the amount as its only argument, so the
                // resource is expected to contain a single placeholder.
                requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment).text =
                    String.format(
                        getString(R.string.pay_ctw_amount),
                        ctwResponse?.prePaymentAmount
                    )
                requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment).isClickable =
                    true
            } else {
                requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment).text =
                    String.format(getString(R.string.CHECKOUTFLOW_pay))
                requireView().findViewById<CustomTextView>(R.id.ctw_button_razorpay_payment).isClickable =
                    false
            }
        }
    }

    /**
     * Handles two request codes. 1102 is the category confirmation and 321 is the payment result;
     * any other code, or data without the expected extra, leaves the state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled confirmation usually returns null data, which fails this check and leaves
        // the step as it was.
        if (requestCode == 1102 && data != null && data.hasExtra("CTW_PRODUCT_IDS_LIST")) {
            // Both casts throw if the extras hold other types.
            val productIdsModel = data.getSerializableExtra("CTW_PRODUCT_IDS_LIST") as ProductIdsModel
            productIds = productIdsModel.mListOfProductsIds as ArrayList<Long>
            selectedCategory = data.getParcelableExtra("SELECTED_PRODUCT_CATEGORY")

            // Marks step one as confirmed, shows the chosen subcategory, reveals the payment frame
            // and hides the confirm button, so the category step cannot be started again from this
            // screen.
            requireView().apply {
                findViewById<CustomTextView>(R.id.label_step_confirm_products).text =
                    findViewById<CustomTextView>(R.id.label_step_confirm_products).context.getString(
                        R.string.ctw_category_confirmed
                    )
                findViewById<CustomTextView>(R.id.label_step_confirm_products).setTextColor(
                    ContextCompat.getColor(
                        findViewById<CustomTextView>(R.id.label_step_confirm_products).context,
                        R.color.warm_grey_3
                    )
                )
                findViewById<CustomTextView>(R.id.label_payment_step_collection_name).visibility =
                    View.VISIBLE
                findViewById<CustomTextView>(R.id.label_payment_step_collection_name).text =
                    String.format(
                        getString(R.string.ctw_setup_category_name),
                        selectedCategory?.subCategoryName
                    )
                findViewById<CustomTextView>(R.id.label_payment_step_razorpay).text =
                    getString(R.string.make_payment)
                findViewById<CustomTextView>(R.id.label_payment_step_razorpay).setTextColor(
                    ContextCompat.getColor(
                        findViewById<CustomTextView>(R.id.label_payment_step_razorpay).context,
                        R.color.grey_shade_4
                    )
                )
                findViewById<AppCompatImageView>(R.id.img_icon_tick_confirm_products).visibility =
                    View.VISIBLE
                findViewById<FrameLayout>(R.id.frame_layout_ctw_button_razorpay).visibility =
                    View.VISIBLE
                findViewById<CustomTextView>(R.id.ctw_button_payment_step_confirm_products).visibility =
                    View.GONE
            }

            // Fills in the amount label and enables the payment button that has just been
            // revealed.
            setPaymentLoading(false)
        } else if (requestCode == 321 && data != null && data.hasExtra(
                "IS_RAZORPAY_PAYMENT_RESULT"
            )
        ) {
            // A successful payment is submitted with the payment id, the subcategory id (0 if
            // none) and the product ids. A missing store id is sent as 0.
            if (resultCode == Activity.RESULT_OK) {
                val paymentId = data.getStringExtra("CTW_RAZORPAY_ID")
                setPaymentLoading(true)

                // Puts the same loading state into the view model, so the loading observer and
                // later updates start from true.
                viewModel.loading.postValue(true)
                val request = SubmitCtwProgressRequest(
                    paymentId ?: razorpayOrderId,
                    selectedCategory?.subCategoryId ?: 0L,
                    productIds
                )
                viewModel.compositeDisposable.add(
                    viewModel.ctwPaymentStepRepository.networkService.submitOrderRazorpayId(
                        viewModel.userRepository.getStoreId() ?: 0L,
                        request
                    )
                        .subscribeOn(viewModel.schedulerProvider.getIoScheduler())
                        .subscribe(
                            app.ctw.payment.CtwSuccessConsumer(viewModel),
                            app.ctw.payment.CtwErrorConsumer(viewModel)
                        )
                )

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled payment shows the error icon and a red error label in place of the
                // payment step text. The button is then re-enabled so the user can retry. Other
                // result codes do nothing.
                requireView().findViewById<AppCompatImageView>(R.id.img_ctw_payment_error).apply {
                    visibility =
                        View.VISIBLE
                }
                requireView().findViewById<AppCompatImageView>(R.id.img_icon_tick_link_whatsapp).visibility =
                    View.GONE
                requireView().findViewById<CustomTextView>(R.id.label_payment_step_razorpay).apply {
                    text = getString(R.string.ctw_payment_error)
                    setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.scarlet
                        )
                    )
                    setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL)
                }
                setPaymentLoading(false)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_ctw_payment_setup

}
