/*
 * Collects a bulk order request (quantity, six-character pincode and a delivery time picked from
 * radio buttons) and sends it through an activity-scoped BulkOrderViewModel. initViews builds the
 * form from the arguments and adds text watchers that show the submit button only when both fields
 * qualify. The submit click checks the quantity against the minimum and subscribes to
 * requestBulkOrder. OrderSuccessConsumer or OrderFailureConsumer posts the result to
 * bulkOrdersLiveData, and observeViewModel turns it into either a pincode error or a swap to
 * BulkOrderConfirmationFragment. pincodeInvalid links that observer to the watchers.
 */
package app.bulkorder.ui

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.catalog.data.ReviewRepository
import app.catalog.data.StorePreferencesRepository
import app.di.ModuleMarker
import app.di.ViewModelFactoryComponent
import app.factory.FragmentHolder as FragmentModule
import app.factory.logAnalyticsEvent
import app.network2.NetworkErrorMapper
import app.ui.base.BaseViewModelFragment
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.ui.decor.Resource
import app.util.ViewModelFactory
import app.util.replaceFragmentWithDefaults
import g.a.a.h.scheduler.SchedulerProvider
import com.google.gson.Gson
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomFontRadioButton
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.bulkorder.BulkOrderRequest
import io.reactivex.disposables.CompositeDisposable

class BulkOrderDetailsFragment : BaseViewModelFragment<BulkOrderViewModel>() {

    /**
     * Set from the CATALOG_ID argument in initViews. While it is null, the submit click does
     * nothing and the analytics event leaves out CATALOG_ID.
     */
    private var catalogId: Long? = null
    /**
     * True after the server rejects the pincode and cleared by any pincode edit or by an accepted
     * request. The quantity watcher checks it, so editing only the quantity cannot bring the
     * button back.
     */
    private var pincodeInvalid = false

    override fun getLayoutId(): Int = R.layout.fragment_bulk_order_details

    override fun injectDependencies(fragmentComponent: ModuleMarker) {
        val component: ViewModelFactoryComponent = fragmentComponent as ViewModelFactoryComponent
        val module: FragmentModule = component.fragmentModule
        val schedulerProvider: SchedulerProvider = component.appComponent.schedulerProvider()
        val composite: CompositeDisposable = component.appComponent.compositeDisposable()
        val networkErrorMapper: NetworkErrorMapper = component.appComponent.networkHelper()
        val reviewRepository: ReviewRepository =
            ReviewRepository(component.appComponent.networkService())
        val userRepository: StorePreferencesRepository = component.appComponent.userRepository()

        val activity = module.fragment.activity!!
        // The view model is scoped to the activity, so it outlives this fragment's replacement.
        // The factory lambda only runs when the activity has no BulkOrderViewModel yet.
        viewModel = ViewModelProvider(activity,
            ViewModelFactory(BulkOrderViewModel::class) {
                BulkOrderViewModel(schedulerProvider, composite, networkErrorMapper,
                    reviewRepository, userRepository)
            }).get(BulkOrderViewModel::class.java)
    }

    override fun trackScreen() {
        subPageName = "BULK_ORDER_REQUEST_CREATION_PAGE"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.bulkOrdersLiveData.observe(this, Observer {
            // isLoading from each Resource drives the loader: the loading value posted on submit
            // shows it, and the result that follows hides it.
            setLoaderVisible(it.isLoading)
            if (it.isSuccess) {
                // true means the request was accepted. false is posted only by
                // OrderFailureConsumer on an HTTP 400, and this branch treats it as a rejected
                // pincode.
                if (it.data!!) {
                    pincodeInvalid = false
                    requireView().findViewById<CustomTextView>(R.id.pincode_error).visibility =
                        View.GONE
                    // The request saved on submit feeds the event. If it is null, no event is
                    // sent, but the navigation below still happens.
                    viewModel.bulkOrderRequest?.let {
                        val context = context!!
                        val quantity = it.quantity!!
                        val pincode = it.pincode!!
                        val expectedDeliveryInDays = it.expectedDeliveryInDays!!
                        val catalogId = catalogId
                        val eventProperties = HashMap<String, Any>()
                        eventProperties["QUANTITY"] = quantity
                        eventProperties["PINCODE"] = pincode
                        eventProperties["EXPECTED_DELIVERY_TIME"] =
                            expectedDeliveryInDays
                        catalogId?.let {
                            eventProperties["CATALOG_ID"] = catalogId
                        }
                        // Analytics exceptions are reported and swallowed, so they cannot stop the
                        // move to the confirmation screen.
                        try {
                            with(AnalyticsTracker.getInstance(context)) {
                                sendEvent("BULK_ORDER_REQUEST_CREATED",
                                    buildEventProperties(eventProperties), true)
                            }
                            val map = hashMapOf(
                                Pair("eventName",
                                    "BULK_ORDER_REQUEST_CREATED"))
                            // The same event is logged a second time, with its name and properties
                            // serialized to JSON.
                            logAnalyticsEvent(context,
                                Gson().toJson(map),
                                Gson().toJson(eventProperties))
                        } catch (e: Exception) {
                            AnalyticsErrorReporter.reportException(e)
                        }
                    }
                    val fragment = BulkOrderConfirmationFragment()
                    val args = Bundle()
                    args.putBoolean(BulkOrderConfirmationFragment.ORDER_CONFIRMED, true)
                    fragment.arguments = args
                    // Replaces this form inside R.id.container, so the confirmation screen takes
                    // its place.
                    replaceFragmentWithDefaults(R.id.container, fragment)
                } else {
                    pincodeInvalid = true
                    requireView().findViewById<CustomTextView>(R.id.pincode_error).visibility =
                        View.VISIBLE
                    toggleSubmitButton(false)
                }
            } else if (it.isError) {
                val fragment = BulkOrderConfirmationFragment()
                val args = Bundle()
                args.putBoolean(BulkOrderConfirmationFragment.ORDER_CONFIRMED, false)
                fragment.arguments = args
                replaceFragmentWithDefaults(R.id.container, fragment)
            }
        })
    }


    override fun initViews(view: View) {
        subPageName = "BULK_ORDER_REQUEST_CREATION_PAGE"
        // Defaults to 5 when MIN_ORDER_COUNT is absent. The same value fills the title, the tag,
        // the hint and the error text, and it gates submission.
        val minOrderCount =
            if (arguments?.containsKey("MIN_ORDER_COUNT") == true)
                arguments!!.getLong("MIN_ORDER_COUNT")
            else
                5L
        // getStringArrayList can still return null when the key is present, hence the safe call on
        // the loop below.
        val deliveryTimeList =
            if (arguments?.containsKey("DELIVERY_TIME_LIST") == true)
                arguments!!.getStringArrayList("DELIVERY_TIME_LIST")
            else
                arrayListOf()
        catalogId =
            if (arguments?.containsKey("CATALOG_ID") == true)
                arguments!!.getLong("CATALOG_ID")
            else
                null

        // One radio button is created per delivery-time string, in list order, and each is added
        // to the group before the first one is checked.
        deliveryTimeList?.forEachIndexed { index, time ->
            CustomFontRadioButton(context!!).apply {
                // The tint is applied only on API 21 and up: dark grey when unchecked, bright blue
                // when checked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val colorStates = arrayOf(
                        intArrayOf(-android.R.attr.state_checked),
                        intArrayOf(android.R.attr.state_checked))
                    val colors = intArrayOf(ContextCompat.getColor(context,
                        R.color.text_dark_grey),
                        ContextCompat.getColor(context,
                            R.color.bright_blue))
                    buttonTintList = ColorStateList(colorStates, colors)
                }
                text = time
                setTextColor(ContextCompat.getColor(context, R.color.gray_shade_2))
                // getDimension returns pixels, and dividing by scaledDensity turns that back into
                // sp, the unit the textSize setter takes. For example, 24px at a scaledDensity of
                // 2.0 gives 12.
                textSize = resources.getDimension(R.dimen.text_size_12sp) /
                    context.resources.displayMetrics.scaledDensity
                requireView().findViewById<RadioGroup>(R.id.delivery_time_radio_group)
                    .addView(this)
                // Checking after addView means the group already holds this button when check(id)
                // runs.
                if (index == 0) {
                    requireView().findViewById<RadioGroup>(R.id.delivery_time_radio_group)
                        .check(id)
                }
            }
        }

        requireView().findViewById<CustomTextView>(R.id.bulk_order_title).text =
            getString(R.string.BULKORDER_minimum_message, minOrderCount)

        requireView().findViewById<CustomTextView>(R.id.quantity_subtitle_tag).text =
            getString(R.string.BULKORDER_minimum_quantity_tag, minOrderCount)

        requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity).hint =
            getString(R.string.BULKORDER_minimum_quantity_hint, minOrderCount)

        requireView().findViewById<CustomTextView>(R.id.quantity_error).text =
            getString(R.string.BULKORDER_minimum_quantity_tag, minOrderCount)

        requireView().findViewById<CustomFontButton>(R.id.submit_button).apply {
            setOnClickListener {
                catalogId?.let {
                    // Empty text, or a number below the minimum, shows the quantity error. With
                    // the minimum at 5, an input of 3 is stopped and 5 passes.
                    if (requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity).text.isNullOrEmpty() ||
                        requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity).text.toString().toLong() < minOrderCount) {
                        requireView().findViewById<CustomTextView>(R.id.quantity_error).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<CustomTextView>(R.id.quantity_error).visibility =
                            View.GONE
                        // checkedRadioButtonId is -1 when nothing is checked. findViewById then
                        // returns null, and the delivery time falls back to an empty string.
                        val deliveryTimeRadio = view.findViewById<CustomFontRadioButton>(
                            requireView()
                                .findViewById<RadioGroup>(R.id.delivery_time_radio_group)
                                .checkedRadioButtonId)
                        val quantity =
                            requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity).text.toString()
                                .toLong()
                        val pincode =
                            requireView().findViewById<CustomFontEditText>(R.id.pincode).text.toString()
                        val expectedDeliveryTime = deliveryTimeRadio?.text?.toString() ?: ""
                        // Loading is posted before the call so the observer shows the loader. The
                        // request is stored on the view model so the observer can build the
                        // analytics event from it.
                        viewModel.bulkOrdersLiveData.postValue(Resource.loading())
                        viewModel.bulkOrderRequest =
                            BulkOrderRequest(quantity, pincode, expectedDeliveryTime)
                        // Only subscribeOn is set, so the consumers run on the io scheduler. That
                        // is why they use postValue, not setValue. The disposable joins the view
                        // model's composite.
                        viewModel.compositeDisposable.add(
                            viewModel.bulkOrderRepository.requestBulkOrder(
                                viewModel.bulkOrderRequest!!,
                                viewModel.userRepository.getStoreId()!!, it)
                                .subscribeOn(viewModel.schedulerProvider.io())
                                .subscribe(
                                    OrderSuccessConsumer<Any>(viewModel),
                                    OrderFailureConsumer<Any>(viewModel)))
                    }
                }
            }
        }

        requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // The button shows only with a non-empty quantity, a six-character pincode and
                    // no pending rejection. For example, quantity 10 with pincode "56000" keeps it
                    // hidden.
                    toggleSubmitButton(!text.isNullOrEmpty() &&
                        !requireView().findViewById<CustomFontEditText>(R.id.pincode).text.isNullOrEmpty() &&
                        requireView().findViewById<CustomFontEditText>(R.id.pincode).text.toString().length == 6 &&
                        !pincodeInvalid)
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count:
                Int, after: Int) {
                }
            })

        requireView().findViewById<CustomFontEditText>(R.id.pincode)
            .addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int,
                                           count: Int) {
                    // Editing the pincode clears the rejection first, so a new six-character
                    // pincode can show the button again.
                    pincodeInvalid = false
                    toggleSubmitButton(!text.isNullOrEmpty() && text.toString().length == 6 &&
                        !requireView().findViewById<CustomFontEditText>(R.id.minimum_quantity).text.isNullOrEmpty())
                }

                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count:
                Int, after: Int) {
                }
            })
    }

    /**
     * The fill_details hint and the submit button swap places. INVISIBLE keeps each one's layout
     * space, so the screen does not shift.
     */
    fun toggleSubmitButton(show: Boolean) {
        if (show) {
            requireView().findViewById<CustomTextView>(R.id.fill_details).visibility =
                View.INVISIBLE
            requireView().findViewById<Button>(R.id.submit_button).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CustomTextView>(R.id.fill_details).visibility =
                View.VISIBLE
            requireView().findViewById<Button>(R.id.submit_button).visibility =
                View.INVISIBLE
        }
    }
}
