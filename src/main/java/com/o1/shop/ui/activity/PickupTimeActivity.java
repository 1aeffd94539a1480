/*
 * Lets a seller pick a date and time slot for a courier pickup and then submits the pickup
 * request. onCreate reads the chosen shipper's availability and the order ids from the launching
 * intent, fills the slot spinner and the date label, and sometimes shows an email field. Choosing
 * a date in the bounded date picker asks the server for that date's slots through dateSetListener.
 * The request button runs submitPickupRequest, which builds a PickupOrder and sends it through a
 * chain of dialogs before placePickupOrder submits it. Several SharedPreferences counters limit
 * how often those dialogs appear.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.o1.dash101.R;
import com.o1.shop.ui.belvodex.shippingcreditsrechargefull.BelvoDexRechargeFullActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.PickupTimeResponse;
import com.ixneto.orders.PickupOrder;
import com.ixneto.orders.ShipperDetails;
import com.ixneto.orders.VolumetricDimens;

import app.ui.listeners.PickupEmailClickListener;
import app.ui.listeners.PickupTimeCallback;
import app.ui.listeners.PickupTimeClickListener;
import app.factory.ShopUtilsKt;
import app.util.AnalyticsErrorReporter;
import app.util.AppConfig;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.ParamsHolder;
import app.analytics.Platform;
import app.analytics.UserEventParams;
import app.core.bundle.UiUtils;
import app.api.callbacks.ApiError;
import app.api.callbacks.ShipperAvailabilityCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import org.parceler.Parcels;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class PickupTimeActivity extends BaseActivity implements View.OnClickListener {

	public String pickupPinCode;
	public CustomTextView pickupAddressView;
	public Spinner pickupTimeSpinner;
	public String pickupAddress;
	public LinearLayout dateLayout;
	public CustomTextView pickupDateView;
	/**
	 * Holds the chosen pickup date. It starts at the current time, is set from shippingDate in
	 * onCreate and from each date picker choice, and is formatted as yyyy-MM-dd when the order is
	 * built.
	 */
	public Calendar pickupCalendar;
	/**
	 * The location ids go into the PickupOrder. isOrder decides whether orderId or subOrderId is
	 * the id sent to the server.
	 */
	public long rtoId, pickupId, orderId, subOrderId;
	public String paymentModeChosen;

	public ShipperDetails shipperDetails;
	public String shipperName;
	public String shippingDate;
	/**
	 * Slot labels shown in the spinner. onCreate replaces this list with the shipper's list and
	 * adds a single no-slot entry when it is empty; submitPickupRequest refuses that entry.
	 */
	public List<String> timeSlots = new ArrayList<>();
	/**
	 * Selectable pickup dates as yyyy-MM-dd strings. The first and last entries bound the date
	 * picker.
	 */
	public List<String> dates = new ArrayList<>();
	public EditText sellerEmailField;
	public TextView sellerEmailError;
	/**
	 * Blocking progress dialog shown while the pickup request is in flight. It is dismissed in
	 * onPause and when a response finishes, and set to null in onDestroy so that late callbacks
	 * skip it.
	 */
	public Dialog loadingDialog;
	public boolean isOrder;
	public String pickupNotes;
	/**
	 * True when the stored email is flagged not valid or is blank. Only then are sellerEmailField
	 * and sellerEmailError looked up, so both stay null otherwise.
	 */
	public boolean sellerEmailValid;
	/**
	 * Read once in onCreate. It decides whether the GST dialog appears before the order is placed.
	 */
	public boolean gstRegistered = false;

	public VolumetricDimens volumetricDimens;
	/**
	 * packageWeight goes into the order as the pickup weight. totalShippingCharges is the value
	 * reported in the success analytics and the purchase log.
	 */
	public long packageWeight, totalShippingCharges;

	/**
	 * Request code for the recharge screen, which is started when the server reports an amount
	 * due. onActivityResult matches against it.
	 */
	public int rechargeRequestCode = 322;

	public static final int defaultIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shouldRestartOnReturn = true;
		setContentView(R.layout.activity_pickup_time);

		// All intent values are read only when extras exist. shipperDetails is used below without
		// a null check, so the pickup parcel is required.
		if (getIntent().getExtras() != null) {
			shipperDetails = (ShipperDetails) Parcels
					.unwrap(getIntent().getExtras().getParcelable("pickup"));
			shipperName = shipperDetails.getShipperName();
			shippingDate = shipperDetails.getAvailability().getShippingDate();
			timeSlots = shipperDetails.getAvailability().getTimeSlots();
			dates = shipperDetails.getDates();
			orderId = getIntent().getExtras().getLong("orderId");
			subOrderId = getIntent().getExtras().getLong("subOrderId");
			pickupAddress = getIntent().getExtras().getString("pickupAddress");
			pickupPinCode = getIntent().getExtras().getString("pickupPinCode");
			isOrder = getIntent().getExtras().getBoolean("isOrder");
			pickupId = getIntent().getExtras().getLong("pickupId");
			rtoId = getIntent().getExtras().getLong("rtoId");
			paymentModeChosen = getIntent().getExtras().getString(
					"paymentModeChosen");
			volumetricDimens = (VolumetricDimens) Parcels.unwrap(getIntent().getExtras()
					.getParcelable("volumetricDimens"));
			packageWeight = getIntent().getExtras().getLong("packageWeight");
			totalShippingCharges = getIntent().getExtras().getLong(
					"totalShippingCharges");
		}

		setupAppToolbar(0, shipperName + " pickup time", R.layout.layout_top_bar_normal);

		gstRegistered = AppPreferences.getInstance(this).preferences.getBoolean(
				"is_gst_registered", false);

		AppPreferences.getInstance(this).preferences.getInt("request_pickup_count", 0);

		loadingDialog = AppUtils.createNonCancelableDialog(this);
		dateLayout = (LinearLayout) findViewById(R.id.dateLayout);
		pickupAddressView = (CustomTextView) findViewById(R.id.orderPickupAddress);
		pickupAddressView.setText(pickupAddress + " " + pickupPinCode);
		// Example: with the flag stored as true and a non-blank email, this gives false and the
		// email card stays hidden. With the flag true and a blank email, it gives true.
		sellerEmailValid = !AppPreferences.getInstance(this).preferences.getBoolean("user_email_valid", false) || ShopUtilsKt.isNullOrBlankString(AppPreferences
				.getInstance(this).preferences.getString("userEmail", ""));
		pickupDateView = (CustomTextView) findViewById(R.id.pickupDate);

		// parseDate falls back to the current time when shippingDate is missing or unparsable, so
		// the label then shows today.
		SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
		pickupDateView.setText(sdf.format(parseDate(shippingDate)));

		ImageView calendar = (ImageView) findViewById(R.id.calender);
		pickupCalendar = Calendar.getInstance();
		// Only a real shipping date moves the calendar. Otherwise it keeps the current time from
		// Calendar.getInstance(), which matches the label fallback above.
		if (shippingDate != null && !shippingDate.equalsIgnoreCase("")) {
			pickupCalendar.setTime(parseDate(shippingDate));
		}

		/* Setup pickup time spinner. */
		pickupTimeSpinner = (Spinner) findViewById(R.id.pickupTime);
		// An empty slot list would leave nothing to select, so a single no-slot label is added.
		// submitPickupRequest rejects that label.
		if (timeSlots.size() <= 0) {
			timeSlots.add(getResources().getString(R.string.no_slot));
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this,
				R.layout.custom_spinner_item, timeSlots);
		pickupTimeSpinner.setAdapter(dataAdapter);

		dateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The picker opens on the currently chosen date, and its answer goes to
				// dateSetListener.
				DatePickerDialog dialog = new DatePickerDialog(
						PickupTimeActivity.this, dateSetListener,
						pickupCalendar.get(Calendar.YEAR),
						pickupCalendar.get(Calendar.MONTH),
						pickupCalendar.get(Calendar.DAY_OF_MONTH));
				dialog.getDatePicker().setCalendarViewShown(false);
				String fromDateS = shippingDate;
				// With a dates list, the range runs from its first entry to its last. Without one,
				// only the minimum is set, taken from shippingDate.
				if (dates != null) {
					fromDateS = dates.get(0);
					final String toDateS = dates.get(dates.size() - 1);
					try {
						// Takes midnight of the last date and adds 23 hours (82,800,000 ms), so
						// the last day stays selectable instead of the range ending at its very
						// start.
						final long toDate = parseDateMillis(PickupTimeActivity.this, toDateS) + TimeUnit.HOURS.toMillis(23);
						dialog.getDatePicker().setMaxDate(toDate);
					} catch (Exception e) {
						// A bad date only leaves this bound unset; the picker still opens.
						FirebaseCrashlytics.getInstance().recordException(e);
					}
				}
				try {
					final long fromDate = parseDateMillis(PickupTimeActivity.this, fromDateS);
					dialog.getDatePicker().setMinDate(fromDate);
				} catch (Exception e) {
					FirebaseCrashlytics.getInstance().recordException(e);
				}

				// Showing a dialog on a finishing activity's window fails, so the dialog is
				// skipped in that case.
				if (!PickupTimeActivity.this.isFinishing()) {
					dialog.show();
				}
			}
		});

		findViewById(R.id.btnNext).setOnClickListener(new PickupEmailClickListener(this));

		if (sellerEmailValid) {
			sellerEmailField = (EditText) findViewById(R.id.edit_text_seller_email);
			sellerEmailError = (TextView) findViewById(R.id.edit_text_seller_email_error);
			findViewById(R.id.card_view_seller_email).setVisibility(View.VISIBLE);
			// Gaining focus toggles the soft keyboard. The requestFocus call below triggers this
			// at once, so the field opens ready for typing.
			sellerEmailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean b) {
					if (b) {
						AppUtils.toggleKeyboard(PickupTimeActivity.this);
					}
				}
			});
			sellerEmailField.requestFocus();
		}

		// Logs the page view on first creation as well, not only on return from the background.
		onReturnFromBackground();
	}

	@Override
	public void onDestroy() {
		// Nulled before super so that callbacks arriving after destruction see null and skip the
		// dismiss.
		loadingDialog = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses the progress dialog whenever another screen covers this one, including the
		// recharge screen opened after a due amount.
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSessionCleared() {

	}

	@Override
	public void onReturnFromBackground() {
		try {
			// Logs a page view with the order, sub-order and shipper ids. The pending label in
			// AnalyticsErrorReporter is sent once and then cleared, and the page name becomes its
			// action. Any failure, such as a null shipperDetails, is reported instead of crashing.
			pageName = "STORE_PICKUP_TIME";
			pendingParams = new HashMap<>();
			pendingParams.put("ORDER_ID", orderId);
			pendingParams.put("SUB_ORDER_ID", subOrderId);
			pendingParams.put("SHIPPER_ID", shipperDetails.getShipperId());
			analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
			AnalyticsErrorReporter.action = pageName;
			AnalyticsErrorReporter.label = null;

		} catch (Exception e) {
			AnalyticsErrorReporter.reportException(e);
		}
	}

	@Override
	public void onActivityResult(int requestCodeFromResult, int resultCode,
								 Intent result) {
		super.onActivityResult(requestCodeFromResult, resultCode, result);

		// Only a successful return from the recharge screen that carries its result extra shows a
		// toast. The pickup is not resubmitted here.
		if (requestCodeFromResult == rechargeRequestCode && result != null
				&& result.hasExtra("is_razorpay_payment_full_result")
				&& resultCode == RESULT_OK) {

			AppUtils.showShortGreyToast(this, getResources().getString(R.string.recharge_successful));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the request button is handled; clicks on other views do nothing.
		switch (v.getId()) {
			case R.id.btnRequest: {
				submitPickupRequest();
				break;
			}
			default: {
			}
		}
	}

	/**
	 * Stores the chosen date, shows a progress indicator and fetches that date's slots for this
	 * shipper and pin code. PickupTimeCallback receives the result through
	 * ShipperAvailabilityCallback.
	 */
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			pickupCalendar.set(Calendar.YEAR, year);
			pickupCalendar.set(Calendar.MONTH, monthOfYear);
			pickupCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			setProgressVisibility(View.VISIBLE);
			SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
			pickupDateView.setText(sdf.format(pickupCalendar.getTime()));
			// The server gets the date as yyyy-MM-dd with US locale digits, while the label uses
			// the long month form.
			String formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(pickupCalendar.getTime());
			String accessToken = AppUtils.getAuthToken(PickupTimeActivity.this);
			PickupTimeCallback pickupTimeCallback = new PickupTimeCallback(PickupTimeActivity.this);
			AppClient.getApiClient().getTimeSlots(accessToken, shipperDetails.getShipperId(),
					formatDate, pickupPinCode).enqueue(new ShipperAvailabilityCallback(pickupTimeCallback));
		}
	};

	/**
	 * Parses a yyyy-MM-dd string to epoch milliseconds at local midnight. A parse failure is
	 * recorded and leaves newDate null, so getTime then throws. Both callers in the date dialog
	 * catch Exception and skip that bound. The activity parameter is not used.
	 */
	public static long parseDateMillis(
			PickupTimeActivity pickupTimeCouriersActivity, String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = null;
		try {
			newDate = sdf.parse(d);
		} catch (ParseException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return newDate.getTime();
	}

	/**
	 * Parses yyyy-MM-dd the same way as parseDateMillis but starts from the current time. Null or
	 * unparsable input therefore yields now instead of an exception.
	 */
	public final Date parseDate(String d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date newDate = new Date();
		try {
			newDate = sdf.parse(d);
		} catch (ParseException | NullPointerException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}

		return newDate;
	}

	// True from 2017-07-01 up to, not including, 2017-07-08, and when the date can't be parsed.
	public final boolean isDateInRange(final String pickup_date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date target = sdf.parse(pickup_date);

			Date start = sdf.parse("2017-07-01");
			Date end = sdf.parse("2017-07-08");

			// A true result makes submitPickupRequest consider the rates dialog before the GST
			// step.
			return target.compareTo(start) >= 0 && target.compareTo(end) < 0;

		} catch (ParseException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		return true;
	}

	/**
	 * Validates the slot, builds the PickupOrder, then chooses which dialog, if any, comes before
	 * placePickupOrder. With volumetric weight enabled, the dimensions dialog appears on the first
	 * three requests, counted in request_pickup, and its OK button goes to
	 * PickupTimeClickListener. Otherwise, a date in range shows the rates dialog while
	 * pickup_rates_dialog_count is at most 7. After that, unregistered sellers get the GST dialog
	 * and registered sellers place the order directly.
	 */
	public final void submitPickupRequest() {
		boolean valid;

		// Rejects the no-slot placeholder, compared without case, and an empty label.
		if(!pickupTimeSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.no_slot)) && !pickupTimeSpinner.getSelectedItem().toString().isEmpty() ) {
			valid = true;
		} else {
			showErrorToast("Please choose an available pickup slot!");
			valid = false;
		}

		if (!valid) return;

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

		// The date comes from pickupCalendar, so it reflects the picker's last choice even if the
		// slot fetch for that date has not returned.
		String formattedDate = sdf.format(pickupCalendar.getTime());

		final PickupOrder order = new PickupOrder();
		order.setPickupDate(formattedDate);
		order.setPickupLocationId(pickupId);
		order.setRtoLocationId(rtoId);
		order.setPickupTimeSlot(pickupTimeSpinner.getSelectedItem().toString());
		order.setShipperId(shipperDetails.getShipperId());
		order.setShippingPartner(shipperDetails.getShipperName());
		order.setPickupWeight(packageWeight);
		order.setAgreeToCourierDimensions(false);


		if (shipperDetails != null && shipperDetails.isVolumetricWeightEnabled()) {
			order.setDimensions(volumetricDimens);
			int deliveryChangeDialogCount = AppPreferences.getInstance(this).preferences.getInt("request_pickup", 0);
			// The counter is saved before the dialog shows. Example: a stored 2 saves 3 and still
			// shows the dialog; a stored 3 saves 4 and skips it.
			UiUtils.saveIntPreference(AppPreferences.getInstance(this).preferences, "request_pickup", deliveryChangeDialogCount + 1);
			if (deliveryChangeDialogCount < 3) {
				final Dialog dialog = new Dialog(this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_delivery_changes);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(false);
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				UiUtils.copyWindowAttributes(dialog, lp);
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				dialog.getWindow().setAttributes(lp);
				// Uses the first word of the shipper name in the message, e.g. "North Star"
				// becomes "North"; a one-word name is used whole.
				String dimShipperName = this.shipperDetails.getShipperName().contains(" ") ? this.shipperDetails.getShipperName().substring(0, this.shipperDetails.getShipperName().indexOf(" ")) : this.shipperDetails.getShipperName();
				CustomTextView deliveryChangesText = (CustomTextView) dialog.findViewById(R.id.delivery_changes_text);
				deliveryChangesText.setText("Once the dimension is measured by " + dimShipperName + ", you will be charged on whichever of (volumetric weight or actual weight) is higher");

				// The order and dialog go to PickupTimeClickListener; on this path this method
				// does not place the order itself.
				dialog.findViewById(R.id.btnOk).setOnClickListener(new PickupTimeClickListener(this, order, dialog));
				if (!isFinishing()) {
					dialog.show();
				}
			} else {
				if (isDateInRange(order.getPickupDate())) {

					// Counts 0 through 7 show the rates dialog, so it appears up to eight times.
					// The count rises only when the seller taps Continue in it.
					int pickupRatesDialogCount = AppPreferences.getInstance(this).preferences.getInt("pickup_rates_dialog_count", 0);
					if (pickupRatesDialogCount <= 7) {

						showRatesInfoDialog(order);
					} else {
						if (!gstRegistered) {

							showGstMandatoryDialog(order);
						} else {

							placePickupOrder(order);
						}
					}

				} else {
					if (!gstRegistered) {

						showGstMandatoryDialog(order);
					} else {

						placePickupOrder(order);
					}
				}
			}
		} else {
			// Same date, rates and GST steps as the branch above, for shippers without volumetric
			// weight.
			if (isDateInRange(order.getPickupDate())) {

				int pickupRatesDialogCount = AppPreferences.getInstance(this).preferences.getInt("pickup_rates_dialog_count", 0);
				if (pickupRatesDialogCount <= 7) {

					showRatesInfoDialog(order);
				} else {
					if (!gstRegistered) {

						showGstMandatoryDialog(order);
					} else {

						placePickupOrder(order);
					}
				}

			} else {
				if (!gstRegistered) {

					showGstMandatoryDialog(order);
				} else {

					placePickupOrder(order);
				}
			}
		}
	}

	public final void placePickupOrder(final PickupOrder order) {

		loadingDialog.show();
		// The server call takes the order id for whole orders and the sub-order id otherwise;
		// isOrder is passed along as well.
		final long id = isOrder ? orderId : subOrderId;

		AppClient.createOrderPickUp2(AppUtils.getAuthToken(this), id, order, isOrder, new AppClient.ApiCallback() {
			@Override
			public void onSuccess(Object response) {
				Platform firebase = Platform.FIREBASE;
				// A positive due amount means a recharge comes first. That amount becomes the
				// minimum on the recharge screen, and the progress dialog is left for onPause to
				// dismiss.
				if (((PickupTimeResponse) response).getDueAmount() > 0) {

					long minRechargeAmount = ((PickupTimeResponse) response).getDueAmount();
					Intent rechargeIntent = new Intent(PickupTimeActivity.this, BelvoDexRechargeFullActivity.class);
					rechargeIntent.putExtra("min_recharge_amount", minRechargeAmount);
					PickupTimeActivity.this.startActivityForResult(rechargeIntent, rechargeRequestCode);
				} else {
					if (!isFinishing()) {
						// On the success path this increments request_pickup_count, enables the
						// pickup tab once, and logs shipment analytics plus a purchase worth
						// totalShippingCharges.
						int count = AppPreferences.getInstance(PickupTimeActivity.this).preferences.getInt("request_pickup_count", 0);
						UiUtils.saveIntPreference(AppPreferences.getInstance(PickupTimeActivity.this).preferences, "request_pickup_count", count + 1);

						if (loadingDialog != null)
							loadingDialog.dismiss();

						if (!AppPreferences.getInstance(PickupTimeActivity.this).getBoolean(AppConfig.PICKUP_TAB_ENABLED_KEY)) {
							AppPreferences.getInstance(PickupTimeActivity.this).putBoolean(AppConfig.PICKUP_TAB_ENABLED_KEY, true);
						}

						HashMap<String, Object> eventProperties = new HashMap<>();
						eventProperties.put("USER_STORE_ID", AppUtils.getStoreId(PickupTimeActivity.this));
						eventProperties.put("USER_STORE_URL", AppUtils.getStoreUrl(PickupTimeActivity.this));
						eventProperties.put("PAGE_NAME", pageName);
						eventProperties.put("VALUE", totalShippingCharges);

						// First shipments send two extra events, one to Firebase and one to
						// Facebook, before the general success event.
						if (((PickupTimeResponse) response).isFirstShipment()) {

							if (AppAnalyticsManager.instance == null) {
								Log.e("APP ANALYTICS MANAGER",
										"Please initialize the AppAnalyticsManager in Application file");

							}
							AppAnalyticsManager first_shipment = AppAnalyticsManager.instance;
							AnalyticsEvent first_shipment_event = new AnalyticsEvent("FIRST_SHIPMENT");
							first_shipment_event.addPlatform(firebase);
							first_shipment.logEvent(first_shipment_event);

							if (AppAnalyticsManager.instance == null) {
								Log.e("APP ANALYTICS MANAGER",
										"Please initialize the AppAnalyticsManager in Application file");

							}
							AppAnalyticsManager first_shipment_facebook = AppAnalyticsManager.instance;
							AnalyticsEvent first_shipment_event_facebook = new AnalyticsEvent("fb_mobile_initiated_checkout");
							first_shipment_event_facebook.addPlatform(Platform.FACEBOOK);
							first_shipment_facebook.logEvent(first_shipment_event_facebook);
						}

						if (AppAnalyticsManager.instance == null) {
							Log.e("APP ANALYTICS MANAGER",
									"Please initialize the AppAnalyticsManager in Application file");

						}
						// This local named R hides the generated resource class R for the rest of
						// this block, so resource ids cannot be written as R.* below it.
						AppAnalyticsManager R = AppAnalyticsManager.instance;
						AnalyticsEvent shipmentEvent = new AnalyticsEvent("SUCCESSFUL_SHIPMENT");
						shipmentEvent.eventProperties = eventProperties;
						shipmentEvent.addPlatform(firebase);
						R.logEvent(shipmentEvent);

						ParamsHolder builder = new ParamsHolder();
						builder.bundle.putLong("VALUE", totalShippingCharges);
						builder.bundle.putString("PAGE_NAME", pageName);
						storeHelper.logPurchase(BigDecimal.valueOf(totalShippingCharges), new UserEventParams(PickupTimeActivity.this, builder));

						// Finishes this activity and every activity below it with the same
						// affinity before the new stack starts. Back from the confirmation then
						// leads to the order list, not back here.
						finishAffinity();

						SharedPreferences.Editor editor = AppPreferences.getInstance(PickupTimeActivity.this).preferences.edit();
						editor.putBoolean("isBackFromOrderConfirmation", true);
						editor.apply();
						TaskStackBuilder stackBuilder = TaskStackBuilder.create(PickupTimeActivity.this);
						// Builds the back stack: the order list with its declared parents, then
						// the confirmation screen on top carrying the order, the ids and the
						// payment mode.
						stackBuilder.addNextIntentWithParentStack(OrderListActivity.createIntent(PickupTimeActivity.this));
						Intent confirmationIntent = new Intent(PickupTimeActivity.this, PickupRequestConfirmationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelable("ORDER_PICKUP_DETAILS_MODEL", Parcels.wrap(order));
						bundle.putLong("ORDER_ID", orderId);
						bundle.putLong("SUB_ORDER_ID", subOrderId);
						bundle.putString("PAYMENT_MODE_CHOSEN", paymentModeChosen);
						bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
						confirmationIntent.putExtras(bundle);
						stackBuilder.addNextIntent(confirmationIntent);
						stackBuilder.startActivities();
					}
				}
			}

			@Override
			public void onError(ApiError error) {

				// Unless the activity is finishing, an error dismisses the progress dialog and
				// shows the message extracted from the server error.
				if (!isFinishing()) {

					if (loadingDialog != null)
						loadingDialog.dismiss();

					showErrorDialog(FeedUtils.extractMessage(error));
				}
			}
		});

	}

	/**
	 * Warns that GST registration is needed for pickup. The left button opens GST setup without
	 * placing the order, the right button places it anyway, and the close icon only dismisses.
	 * Back presses and outside taps cannot cancel it.
	 */
	public void showGstMandatoryDialog(final PickupOrder order) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_dialog_layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		UiUtils.copyWindowAttributes(dialog, lp);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);

		CustomTextView tv = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
		tv.setTextSize(14);
		tv.setText(getResources().getString(R.string.gst_mandatory_pickup_description));

		tv = (CustomTextView) dialog.findViewById(R.id.popup_title);
		tv.setTextSize(16);
		tv.setText(getResources().getString(R.string.gst_mandatory_pickup));

		tv = (CustomTextView) dialog.findViewById(R.id.left_action_button);
		tv.setText(getResources().getString(R.string.gst_register_pickup));

		tv = (CustomTextView) dialog.findViewById(R.id.right_action_button);
		tv.setText(getResources().getString(R.string.ok_continue));

		ImageView closeButton = (ImageView) dialog.findViewById(R.id.close_dialog_button);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {

			//redirect to gst setup page

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				startActivity(GSTSetupActivity.createIntent(PickupTimeActivity.this));
			}
		});

		dialog.findViewById(R.id.right_action_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				placePickupOrder(order);
			}
		});

		if (!isFinishing())
			dialog.show();
	}

	/**
	 * Informational dialog about pickup rates for the chosen date. The left button only closes it.
	 * Continue raises pickup_rates_dialog_count by one and moves on to the GST dialog or straight
	 * to the order, by the same rule as in submitPickupRequest.
	 */
	public void showRatesInfoDialog(final PickupOrder order) {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.custom_dialog_layout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		UiUtils.copyWindowAttributes(dialog, lp);
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;

		ViewStub stub = (ViewStub) UiUtils.applyAttributesAndFind(dialog, lp, R.id.popup_content_container);

		CustomTextView tv = (CustomTextView) UiUtils.inflateStubAndFind(stub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
		tv.setTextSize(14);
		tv.setText(getResources().getString(R.string.request_pickup_date_dialog_content));

		tv = (CustomTextView) dialog.findViewById(R.id.popup_title);
		tv.setTextSize(16);
		tv.setText(getResources().getString(R.string.request_pickup_date_dialog_title));

		tv = (CustomTextView) dialog.findViewById(R.id.right_action_button);
		tv.setText(getResources().getString(R.string.continue_button));

		dialog.findViewById(R.id.left_action_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.right_action_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();

				// The count rises only on Continue, so closing with the left button leaves it
				// unchanged and the dialog can appear again on the next request.
				int pickupRatesDialogCount = AppPreferences.getInstance(PickupTimeActivity.this).preferences.getInt("pickup_rates_dialog_count", 0);
				UiUtils.saveIntPreference(AppPreferences.getInstance(PickupTimeActivity.this).preferences, "pickup_rates_dialog_count", pickupRatesDialogCount + 1);

				if (!gstRegistered) {
					showGstMandatoryDialog(order);
				} else {
					placePickupOrder(order);
				}
			}
		});

		if (!isFinishing())
			dialog.show();
	}

}
