/*
 * Lets the user enter and verify payment-gateway merchant credentials. initViews sets up the
 * toolbar, asks the view model for any saved details and gives the verify button and the FAQ text
 * click listeners with codes 0 and 1. observeViewModel ties the LiveData to the screen. The
 * loading flag shows or hides the progress bar, and saved details fill the fields, the button
 * label and faqLink. Submit results and submit errors each open a PaymentIntegrationDialog through
 * ResponseObserver.
 */
package com.o1.shop.ui.storePayment.paymentIntegrationGateway

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.database.entity.StorePaymentDialogData
import app.catalog.data.NetworkServiceHolder
import app.di.ActivityComponent
import app.di.ViewModelComponent
import app.factory.IotaFactory
import app.ui.base.BaseActivity
import app.store.payment.ui.PaymentIntegrationDialog
import app.payment.gateway.FinishActivityClickListener
import app.payment.gateway.PaymentGatewayViewModel
import app.util.ViewModelFactory
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import com.o1.dash101.R
import com.o1.shop.ui.view.CustomFontButton
import com.o1.shop.ui.view.CustomFontEditText
import com.o1.shop.ui.view.CustomTextView
import com.ixneto.storePaymentDelivery.PaymentGatewayValuesSubmittedResponse
import unnamed.IntegratePaymentGatewayClickListener
import unnamed.PaymentIntegrationAction

class IntegratePaymentGatewayActivity : BaseActivity<PaymentGatewayViewModel>() {

	@JvmField
	var faqLink: String = ""

	override fun injectComponent(activityComponent: ActivityComponent) {
		val applicationComponent = (activityComponent as ViewModelComponent).parent
		// The cast requires a ViewModelComponent; initViews and observeViewModel both use the
		// viewModel assigned here.
		val iotaFactory = IotaFactory(
			applicationComponent.schedulerProvider(),
			applicationComponent.compositeDisposable(),
			applicationComponent.networkHelper(),
			NetworkServiceHolder(
				applicationComponent.networkService()
			),
			applicationComponent.userRepository()
		)
		viewModel =
			ViewModelProvider(this, ViewModelFactory(PaymentGatewayViewModel::class, iotaFactory)).get(
				PaymentGatewayViewModel::class.java
			)
	}

	override fun observeViewModel() {
		super.observeViewModel()
		viewModel.isLoading.observe(this) {
			// Null values are skipped; false uses GONE, so the loader takes up no space.
			it?.let { show ->
				(getViewById(R.id.payment_gateway_loader) as ProgressBar).visibility = if (show) View.VISIBLE else View.GONE
			}
		}
		viewModel.gatewayLiveData.observe(this) {
			// Fields are filled only when mid is non-null and key and salt are both non-blank;
			// otherwise only the button label changes. faqLink and the page-view event are updated
			// on every emission either way.
			it?.let { gatewayDetails ->
				if(gatewayDetails.mid!=null && gatewayDetails.key.isNotBlank() && gatewayDetails.salt.isNotBlank()) {
					(getViewById(R.id.et_merchant_code_id) as CustomFontEditText).setText(gatewayDetails.mid.toString())
					(getViewById(R.id.et_payu_key) as CustomFontEditText).setText(gatewayDetails.key)
					(getViewById(R.id.et_payu_salt_id) as CustomFontEditText).setText(gatewayDetails.salt)
					(getViewById(R.id.btn_verify_account) as CustomFontButton).text=getString(R.string.update_verify_account)
				} else (getViewById(R.id.btn_verify_account) as CustomFontButton).text=getString(R.string.verify_my_account)
				faqLink = gatewayDetails.faqLink
				onReturnFromBackground()
			}
		}
		// The codes 0 and 1 match DEFAULT_MODE and ERROR_MODE in the companion.
		viewModel.submitResponseLiveData.observe(this, ResponseObserver(0, this))
		viewModel.submitErrorLiveData.observe(this, ResponseObserver(1, this))
	}

	override fun getLayoutRes(): Int = R.layout.activity_payment_gateway_integration

	override fun initViews(bundle: Bundle?) {
		toolbar = getViewById(R.id.new_toolbar) as Toolbar
		setupToolbar(
			toolbar as Toolbar,
			this,
			R.layout.layout_top_toolbar_white,
			0
		)
		(getViewById(R.id.backButton) as ImageView).setOnClickListener(
			FinishActivityClickListener(this)
		)
		(getViewById(R.id.titleToolbar) as CustomTextView).apply {
			text = context.getString(R.string.integrate_payu)
			setTextColor(ContextCompat.getColor(this@IntegratePaymentGatewayActivity, R.color.grey_shade_4))
		}
		// The result arrives through gatewayLiveData; the click listeners added below get code 0
		// for the verify button and code 1 for the FAQ text.
		viewModel.getExistingGatewayDetails()

		(getViewById(R.id.btn_verify_account) as CustomFontButton).setOnClickListener(
			IntegratePaymentGatewayClickListener(
				0,
				this
			)
		)
		(getViewById(R.id.txt_find_it_here) as CustomTextView).setOnClickListener(
			IntegratePaymentGatewayClickListener(
				1, this
			)
		)
	}

	/**
	 * Sends PAGE_VIEWED only to the CleverTap platform; the gateway observer also calls it, so it
	 * fires each time details arrive.
	 */
	override fun onReturnFromBackground() {
		val eventProperties = hashMapOf<String, Any?>(
			"PAGE_NAME" to "VERIFY_PAYU_ACCOUNT"
		)
		AppAnalyticsManager.instance.trackEvent(
			AnalyticsEvent("PAGE_VIEWED").apply {
				this.eventProperties = eventProperties
				forPlatforms(Platform.CLEVER_TAP)
			}
		)
	}

	override fun onSessionCleared() {}

	/**
	 * Both branches cast response to PaymentGatewayValuesSubmittedResponse, so the error LiveData
	 * must emit that type too, and a null or other value throws; any type code other than 0 or 1
	 * throws NullPointerException.
	 */
	class ResponseObserver(private val type: Int, private val activity: Any) : Observer<Any> {
		override fun onChanged(response: Any?) {
			when (type) {
				DEFAULT_MODE -> {
					// The two branches differ only in the first flag: true here, false for errors.
					val paymentDialogData = StorePaymentDialogData(
						true,
						false,
						(response as PaymentGatewayValuesSubmittedResponse).title,
						response.message,
						"",
						""
					)
					showStorePaymentDialog(activity as IntegratePaymentGatewayActivity, paymentDialogData)
				}
				ERROR_MODE -> {
					val paymentDialogData = StorePaymentDialogData(
						false,
						false,
						(response as PaymentGatewayValuesSubmittedResponse).title,
						response.message,
						"",
						""
					)
					showStorePaymentDialog(activity as IntegratePaymentGatewayActivity, paymentDialogData)
				}
				else -> throw NullPointerException()
			}
		}
	}

	/**
	 * The first call for an id runs findViewById and caches the result; a null result is not kept
	 * as a hit, so it is looked up again next time.
	 */
	private fun getViewById(id: Int): View {
		if(viewCache == null) viewCache = hashMapOf()
		val cachedView = viewCache!![id]
		return if(cachedView == null) {
			val view = findViewById<View>(id)
			viewCache!![id] = view
			view
		} else cachedView
	}

	private var viewCache: HashMap<Int, View>? = null


	companion object {
		private const val DEFAULT_MODE = 0
		private const val ERROR_MODE = 1

		/**
		 * Builds a new dialog for every response and passes it the status together with actions
		 * for mode 0 and mode 1, all bound to the same activity.
		 */
		private fun showStorePaymentDialog(
			activity: IntegratePaymentGatewayActivity,
			paymentStatus: StorePaymentDialogData
		) {
			PaymentIntegrationDialog().apply {
				verificationStatus = paymentStatus
				onVerified = PaymentIntegrationAction(DEFAULT_MODE, activity)
				onFailed = PaymentIntegrationAction(ERROR_MODE, activity)
			}.show(activity.supportFragmentManager.beginTransaction(), "StorePaymentDialogFragment")
		}
	}
}
