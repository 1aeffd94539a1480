/*
 * Runs a screen where the user picks a reason, attaches images, adjusts quantity and, if needed,
 * submits bank details before triggering a return for one suborder. The view model is built by
 * hand from the injected component. Its live data then drives the UI: loading toggles a loader,
 * the reason list fills a RecyclerView whose picks come back through onReturnAction, and each
 * suborder emission binds product details and wires the quantity, upload and button handlers to
 * that suborder. selectedReason and submitSuccessLiveData together decide whether the enabled or
 * the disabled return button shows. A local broadcast receiver, registered in initViews and
 * unregistered in onDestroy, posts true to submitSuccessLiveData.
 */
package com.o1.shop.ui.garlaVo.suborderReturn

import unnamed.SuborderReturnClickListener
import unnamed.SupplySuborderReturnClickListener
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.o1.dash101.R
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.logAnalyticsEvent
import app.ui.base.BaseActivity
import com.o1.shop.ui.gallery.TelroTiaActivity
import com.o1.shop.ui.dranolia.DranoLiaActivity
import app.supplyorder.suborderreturn.images.ReturnImagesAdapter as ImageAdapter
import app.supplyorder.suborderreturn.images.Image as ReturnImage
import app.supplyorder.suborderreturn.CloseClickListener
import app.supplyorder.suborderreturn.QuantityObserver
import app.supplyorder.suborderreturn.ReturnActionListener
import app.supplyorder.suborderreturn.ReturnCallback
import app.supplyorder.suborderreturn.ReturnSuccessObserver
import app.supplyorder.suborderreturn.SupplySuborderReturnViewModel
import app.garlavo.returnreason.Reason
import app.garlavo.returnreason.ReasonAdapter
import com.o1.shop.ui.view.CustomTextView
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.melvevia.client.remote.response.garlaVo.orderDetails.SupplySuborder
import dagger.internal.Preconditions
import java.util.ArrayList
import java.util.HashMap

/**
 * ReasonAdapter and ReturnImagesAdapter both receive this activity as their listener, so reason
 * picks and image add/remove clicks arrive through the overrides below.
 */
class SupplySuborderReturnMainActivity :
    BaseActivity<SupplySuborderReturnViewModel>(),
    ReturnCallback,
    ReturnActionListener {

    companion object{

        /**
         * Selects the loader branch of VisibilityObserver; the bank-details branch uses the
         * literal 1.
         */
        const val INITIAL_FLAG = 0
    }

    /**
     * Stays null until the first reason is picked; onReturnAction and VisibilityObserver kind 1
     * both read it to choose which button is visible.
     */
    var selectedReason: String? = null

    /**
     * One instance per activity, because unregisterReceiver needs the same object that was
     * registered.
     */
    private val bankDetailsReceiver = BankDetailsSubmitReceiver()

    inner class BankDetailsSubmitReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // postValue can be called from any thread; true makes VisibilityObserver kind 1 hide
            // the bank-details group.
            viewModel.submitSuccessLiveData.postValue(true)
        }
    }

    override fun injectComponent(activityComponent: ActivityComponent) {
        // A bare cast statement: it throws ClassCastException if the component is not a
        // ViewModelComponent, and smart-casts it for the lines below.
        activityComponent as ViewModelComponent
        val schedulerProvider = activityComponent.appComponent.schedulerProvider()
        // Preconditions.checkNotNull throws with this message if the provider is null; the
        // repository on the next lines gets no such check.
        Preconditions.checkNotNull(schedulerProvider, "Cannot return null from a non-@Nullable component method")
        val compositeDisposable = activityComponent.appComponent.compositeDisposable()
        Preconditions.checkNotNull(compositeDisposable, "Cannot return null from a non-@Nullable component method")
        val garlaVoRepository = activityComponent.garlaVoRepository()
        val networkHelper = activityComponent.appComponent.networkHelper()
        Preconditions.checkNotNull(networkHelper, "Cannot return null from a non-@Nullable component method")
        viewModel = SupplySuborderReturnViewModel(
            schedulerProvider,
            compositeDisposable,
            garlaVoRepository,
            networkHelper
        )
    }

    @SuppressLint("SetTextI18n")
    override fun observeViewModel() {
        super.observeViewModel()

        // Kind 0 force-unwraps the value, so posting null here would throw.
        viewModel.loadingLiveData.observe(
            this,
            VisibilityObserver(
                INITIAL_FLAG,
                this
            )
        )
        // Each emission builds a fresh list with every reason unselected and installs a new
        // adapter, but selectedReason keeps its earlier text; a null list yields an empty adapter.
        viewModel.returnReasonsLiveData.observe(this, Observer { reasonTexts ->
            val reasons = ArrayList<Reason>()
            // map is used only for its side effect of filling reasons.
            reasonTexts?.map { reasons.add(Reason(it, false)) }
            findViewById<RecyclerView>(R.id.returnReasons).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = ReasonAdapter(lifecycle, reasons, this@SupplySuborderReturnMainActivity)
            }
        })

        // Kind 1 ignores null values, so the bank-details UI changes only once true or false is
        // posted.
        viewModel.submitSuccessLiveData.observe(this, VisibilityObserver(1, this))

        // Runs on every suborder emission and rebinds views and click handlers to that suborder.
        viewModel.suborderLiveData.observe(this, Observer {
            Glide.with(this@SupplySuborderReturnMainActivity)
                .load(it?.productImageUrl)
                .into(findViewById<AppCompatImageView>(R.id.garlaVoSuborderImage))
            findViewById<CustomTextView>(R.id.productName).text =
                it?.productName
            val status = it?.suborderStatus
            findViewById<CustomTextView>(R.id.garlaVoSuborderStatus).text = status
            // Only DELIVERED maps to green and CANCELED to red; every other status, including
            // unknown ones, is grey.
            val statusColor = when (status) {
                "ORDERED" -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.warm_grey_3)
                }
                "SHIPPED" -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.warm_grey_3)
                }
                "DELIVERED" -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.green)
                }
                "CANCELED" -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.red)
                }
                "RETURN" -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.warm_grey_3)
                }
                else -> {
                    ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.warm_grey_3)
                }
            }
            // The green background is chosen by comparing resolved colour ints, so it applies only
            // when the status branch produced green.
            if (statusColor == ContextCompat.getColor(this@SupplySuborderReturnMainActivity, R.color.green)) {
                findViewById<CustomTextView>(R.id.garlaVoSuborderStatus).background =
                    ContextCompat.getDrawable(this@SupplySuborderReturnMainActivity, R.drawable.border_radius_4dp_bg_green)
            }
            // For example, totalPrice 499 with variant "Red / M" shows "₹499  •  Red / M"; an
            // empty variant string drops the separator and shows "₹499".
            findViewById<CustomTextView>(R.id.priceAndVariant).text =
                "\u20b9" + it?.totalPrice +
                    (if (it?.productVariantDesc != "") "  \u2022  " + it?.productVariantDesc else "")
            findViewById<CustomTextView>(R.id.updateBankDetailsCta).setOnClickListener {
                onUpdateBankDetailsClick()
            }

            // The observer is handed the emitted suborder, so quantity updates are handled against
            // that suborder.
            viewModel.quantityLiveData.observe(
                this@SupplySuborderReturnMainActivity,
                QuantityObserver(
                    this@SupplySuborderReturnMainActivity,
                    it
                )
            )
            findViewById<ImageView>(R.id.minusButton).setOnClickListener {
                onMinusClick()
            }
            // The view parameter is ignored; it inside the lambda is the outer suborder, which
            // onPlusClick forwards.
            findViewById<ImageView>(R.id.plusButton).setOnClickListener { _ ->
                onPlusClick(it)
            }

            // Upload success is handled with the same suborder captured from this emission.
            viewModel.uploadSuccessLiveData.observe(
                this@SupplySuborderReturnMainActivity,
                ReturnSuccessObserver(
                    this@SupplySuborderReturnMainActivity,
                    it
                )
            )
            findViewById<CustomTextView>(R.id.returnOrderButtonTrigger).setOnClickListener { _ ->
                onReturnOrderClick(it)
            }

        })
    }

    /**
     * The integer picks the listener's action: 1 here for minus, 0 in onUpdateBankDetailsClick;
     * onClick gets null because no view is passed.
     */
    private fun onMinusClick() {
        SupplySuborderReturnClickListener(1, this).onClick(null)
    }

    /**
     * SuborderReturnClickListener takes the suborder as well; kind 0 is used for plus and kind 1
     * for the return button.
     */
    private fun onPlusClick(it: SupplySuborder?) {
        SuborderReturnClickListener(0, this, it).onClick(null)
    }

    private fun onReturnOrderClick(it: SupplySuborder?) {
        SuborderReturnClickListener(1, this, it).onClick(null)
    }

    private fun onUpdateBankDetailsClick() {
        SupplySuborderReturnClickListener(0, this).onClick(null)
    }

    override fun getLayoutRes(): Int = R.layout.activity_supply_suborder_return_main

    /**
     * The page view is tracked first, then the shared navigation bar is reduced to a back arrow
     * and a single title.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onReturnFromBackground()
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.backArrow).setOnClickListener(CloseClickListener(this))
        findViewById<View>(R.id.navigationBar).findViewById<LinearLayout>(R.id.doubleTitleContainer).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.searchButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.wishListButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<ImageView>(R.id.cartButton).visibility = View.GONE
        findViewById<View>(R.id.navigationBar).findViewById<TextView>(R.id.singleTitle).text = getString(R.string.select_reason_for_return)

        // Bundle.getLong returns 0 for a missing key, so extras without SUBORDER_ID still call
        // initialize(0); with no extras, nothing loads and the loader is never shown.
        intent?.extras
            ?.getLong("SUBORDER_ID")
            ?.let {
                // Showing the loader before initialize ensures it is visible during the load;
                // hiding it depends on later loadingLiveData values.
                viewModel.loadingLiveData.postValue(true)
                viewModel.initialize(it)
            }

        findViewById<CustomTextView>(R.id.text_check_image_guidelines).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The guidelines screen opens before the try block, so an analytics failure cannot
                // stop it.
                startActivity(Intent(this@SupplySuborderReturnMainActivity, DranoLiaActivity::class.java))

                val attributes: HashMap<String, Any> = HashMap<String, Any>()
                attributes.put("PAGE_NAME", "SUPPLY_SUBORDER_RETURN")
                attributes.put("ACTION_NAME", "CHECK_IMAGE_GUIDELINES")
                try {
                    val analytics = AnalyticsTracker.getInstance(this@SupplySuborderReturnMainActivity)
                    analytics.trackEvent(
                        "USER_PERFORMED_ACTION",
                        analytics.buildEventProperties(attributes),
                        true
                    )

                    // logAnalyticsEvent receives both maps as JSON strings, e.g.
                    // {"eventName":"USER_PERFORMED_ACTION"} and the page and action attributes.
                    val eventNameAttributes = hashMapOf("eventName" to "USER_PERFORMED_ACTION")
                    logAnalyticsEvent(
                        this@SupplySuborderReturnMainActivity,
                        Gson().toJson(eventNameAttributes),
                        Gson().toJson(attributes)
                    )
                } catch (e: Exception) {
                    // Any tracking exception is reported rather than allowed to crash the click.
                    AnalyticsErrorReporter.logException(e)
                }
            }
        })

        // A horizontal list seeded with one ReturnImage built with no arguments; added images come
        // from onActivityResult.
        findViewById<RecyclerView>(R.id.realImages).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = ImageAdapter(
                lifecycle,
                arrayListOf(ReturnImage()),
                this@SupplySuborderReturnMainActivity
            )
        }

        // Registration happens last in initViews; the action string must match the one broadcast
        // elsewhere for the receiver to fire.
        LocalBroadcastManager.getInstance(this).registerReceiver(bankDetailsReceiver, IntentFilter("bankDetailsSubmitAction"))
    }

    override fun onReturnAction(reason: Reason, position: Int) {
        // The buttons switch only on the first selection, and not while bank details are missing
        // (their arrival enables the button then); later picks just replace the stored text.
        if (selectedReason == null && viewModel.submitSuccessLiveData.value != false) {
            findViewById<CustomTextView>(R.id.returnOrderButtonTrigger).visibility = View.VISIBLE
            findViewById<CustomTextView>(R.id.disabledButton).visibility = View.GONE
        }
        selectedReason = reason.text
    }

    override fun onAddImageClick() {
        // Request code 12 must match the check in onActivityResult; the static isSingleSelection
        // flag is set before launch so the picker opens in multiple-selection mode.
        val intent = Intent(this, TelroTiaActivity::class.java)
        intent.putExtra("selection_type", "multiple_selection_image")
        TelroTiaActivity.isSingleSelection = false
        startActivityForResult(intent, 12)
    }

    /**
     * The cast relies on the ReturnImagesAdapter installed in initViews.
     */
    override fun onRemoveImageClick(index: Int) {
        (findViewById<RecyclerView>(R.id.realImages).adapter as ImageAdapter).removeImage(
            index
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes, and cancelled picks, are passed to super and otherwise
        // ignored.
        if (requestCode == 12) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned URI is wrapped in a one-element list; a null intent gives a
                // ReturnImage with a null URI.
                val selectedImage = listOf(ReturnImage(data?.data))
                (findViewById<RecyclerView>(R.id.realImages).adapter as ImageAdapter).addImages(
                    selectedImage
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the receiver registered in initViews stops broadcasts from reaching this
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bankDetailsReceiver)
    }

    /**
     * Intentionally empty: a session clear triggers nothing on this screen.
     */
    override fun onSessionCleared() {}

    // Kind 0 toggles the loader; kind 1 reacts to whether bank details are available.
    private class VisibilityObserver(
        private val kind: Int,
        private val target: Any
    ) : Observer<Any?> {

        /**
         * kind selects the branch; target is cast back to the activity because it is stored as
         * Any.
         */
        override fun onChanged(it: Any?) {
            when (kind) {
                INITIAL_FLAG -> {
                    (target as SupplySuborderReturnMainActivity).findViewById<ProgressBar>(R.id.loader)
                        .visibility =
                        if (it!! as Boolean) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                }

                1 -> {
                    // The lambda's return exits onChanged, so a null value is ignored rather than
                    // throwing.
                    checkNotNull(it) { return }
                    // A bare cast statement that smart-casts target for the rest of this branch.
                    target as SupplySuborderReturnMainActivity
                    if (it as Boolean) {
                        // A reason already chosen shows the enabled button; without one the
                        // disabled button prompts for a reason, covering the case where bank
                        // details arrive before any reason is picked.
                        if (target.selectedReason == null) {
                            target.findViewById<CustomTextView>(R.id.returnOrderButtonTrigger).visibility = View.GONE
                            target.findViewById<CustomTextView>(R.id.disabledButton)
                                .apply {
                                    visibility = View.VISIBLE
                                    text = target.getString(R.string.please_provide_reason)
                                }
                        } else {
                            target.findViewById<CustomTextView>(R.id.returnOrderButtonTrigger).visibility = View.VISIBLE
                            target.findViewById<CustomTextView>(R.id.disabledButton).visibility = View.GONE
                        }
                        // Once bank details are available, their entry group is hidden whichever
                        // button is shown.
                        target.findViewById<Group>(R.id.group_bank_details_visibility).visibility = View.GONE
                    } else {
                        target.findViewById<Group>(R.id.group_bank_details_visibility).visibility = View.VISIBLE
                        target.findViewById<CustomTextView>(R.id.returnOrderButtonTrigger).visibility = View.GONE
                        target.findViewById<CustomTextView>(R.id.disabledButton)
                            .apply {
                                visibility = View.VISIBLE
                                text = target.getString(R.string.update_bank_details)
                            }
                    }
                }
            }
        }
    }

    override fun onReturnFromBackground() {
        try {
            // A fresh empty params map is sent on every tracked view, and the current page name is
            // recorded only after trackPageView succeeds; any failure is reported instead.
            this.pageName = "SUPPLY_SUBORDER_RETURN"
            this.pendingParams = HashMap<String, Any>()
            this.analytics.trackPageView(this.pageName, pendingParams, AnalyticsErrorReporter.previousPageName)
            AnalyticsErrorReporter.currentPageName = pageName
        } catch (e: Exception) {
            AnalyticsErrorReporter.logException(e)
        }
    }
}
