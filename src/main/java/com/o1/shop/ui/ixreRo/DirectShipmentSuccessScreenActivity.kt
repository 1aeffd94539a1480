/*
 * Shows the confirmation after a direct shipment is created, with the pickup date and email taken
 * from the launching intent, and offers two buttons. A nested listener, chosen by an index, logs a
 * click event and then either closes this screen or rebuilds the task with a dashboard beneath a
 * fresh shipment form. Page-view and screen events are sent once from onCreate and again on each
 * onReturnFromBackground call.
 */
package com.o1.shop.ui.ixreRo

import android.os.Bundle
import android.view.View
import com.o1.dash101.R
import com.o1.shop.ui.dashboard.DashboardActivity
import app.analytics.AnalyticsEvent
import app.analytics.AppAnalyticsManager
import app.analytics.Platform
import app.ui.listeners.BaseActivity
import app.util.AnalyticsErrorReporter
import app.main.core.util.toFormattedDate
import kotlinx.android.synthetic.main.activity_direct_shipment_success_screen.*

class DirectShipmentSuccessScreenActivity : BaseActivity() {

	// Both fields hold the raw extras and stay null when the intent lacks them; they feed the
	// labels and the screen-event parameters.
	private var pickupEmail: String? = null
	private var pickupDate: String? = null

	// buttonIndex selects the action: 0 finishes this screen, 1 launches a new stack, and any
	// other value does nothing.
	class ButtonClickListener(private val buttonIndex: Int, private val activity: DirectShipmentSuccessScreenActivity) :
		View.OnClickListener {
		override fun onClick(v: View?) {
			val map = HashMap<String, Any>()
			when (buttonIndex) {
				0 -> {
					map["VIEW_TEXT"] =
						"GO_TO_ORDER_SUMMARY"
					AppAnalyticsManager.getInstance().trackEvent(
						AnalyticsEvent("USER_CLICKED_VIEW", map).forPlatforms(Platform.CLEVER_TAP)
					)
					// Finishing returns to whatever activity sits below this one in the task.
					activity.finish()
				}
				1 -> {
					map["VIEW_TEXT"] =
						"CREATE_ANOTHER_SHIPMENT"
					AppAnalyticsManager.getInstance().trackEvent(
						AnalyticsEvent("USER_CLICKED_VIEW", map).forPlatforms(Platform.CLEVER_TAP)
					)
					// TaskStackBuilder also adds the dashboard's declared parents, and
					// startActivities replaces the current task, so back from the new shipment
					// form lands on the dashboard rather than here.
					val stackBuilder = android.app.TaskStackBuilder.create(activity).apply {
						addNextIntentWithParentStack(DashboardActivity.createIntent(activity))
						addNextIntent(DirectShipmentActivity.createIntent(activity))
					}
					stackBuilder.startActivities()
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_direct_shipment_success_screen)


		pickupDate = intent.extras?.getString("EXTRA_BUNDLE_PICKUP_DATE")
		pickupEmail = intent.extras?.getString("EXTRA_BUNDLE_PICKUP_EMAIL")

		// Reparses a year-month-day string into a weekday, day, short month and year label.
		pickupDateText.text = pickupDate.toFormattedDate("yyyy-MM-dd", "EEEE, dd MMM yyyy")
		emailText.text = pickupEmail.orEmpty()

		orderSummaryButton.setOnClickListener(ButtonClickListener(0, this))
		createAnotherShipmentButton.setOnClickListener(ButtonClickListener(1, this))
		// Called directly so that the first display is logged as well as later returns.
		onReturnFromBackground()
	}
	override fun onReturnFromBackground() {
		try {
			AppAnalyticsManager.getInstance().trackEvent(
				eventName = "PAGE_VIEWED",
				eventProperties = hashMapOf("PAGE_NAME" to "SHIPMENT_CREATED_SUCCESSFULLY")
			)
			pageName = "DIRECT_SHIP_REVIEW_PAGE"
			pendingParams = hashMapOf(
					"EMAIL" to pickupEmail,
					"PICKUP_DATE" to pickupDate
			)
			analytics.sendScreenEvent(pageName, pendingParams, AnalyticsErrorReporter.label)
			AnalyticsErrorReporter.action = pageName
			// The label is sent with this screen event and then cleared so a later screen does not
			// repeat it.
			AnalyticsErrorReporter.label = null
		}catch (e: Exception){
			AnalyticsErrorReporter.reportException(e)
		}
	}

	override fun onSessionCleared() {}
}
