/*
 * Lets the user move the pickup of an order or a sub-order to another date and time slot. onCreate
 * reads the ids, the isOrder flag and the wrapped SubOrderDetailEntity from the intent, then asks
 * the server for the shipper's schedule. On success the dates, shipping date and slots come from
 * the returned ShipperDetails; on failure the entity's own pickup date and slot are shown
 * read-only. Picking a date in the calendar dialog fetches the slots for that date, and the
 * request button posts a PickupOrder built from the shared calendar and the spinner's selection,
 * returning to the order list when the status is success.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.SuccessResponse;
import com.ixneto.orders.PickupOrder;
import com.ixneto.orders.ShipperDetails;

import app.ui.listeners.ReschedulePickupCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.FeedUtils;
import app.core.bundle.UiUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.api.callbacks.ApiError;
import app.api.callbacks.ShipperDetailsCallback;
import app.api.callbacks.OrderRescheduledPickupCallback;
import app.api.callbacks.RescheduleTimeSlotsCallback;
import app.api.callbacks.SuccessRefreshCallback;
import app.api.callbacks.SuccessRefreshCallbackD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import org.parceler.Parcels;

public class ReschedulePickupActivity extends BaseActivity {
    public Spinner timeSlotSpinner;
    public String title;
    /**
     * Holds the chosen pickup date. It is set from the server's shipping date, changed by the date
     * picker and read by the request button, so whatever it holds when the button is pressed is
     * the date that gets sent.
     */
    public Calendar calendar;
    public CustomFontButton requestButton;
    public CustomTextView pickupDateView, addressView, partnerView, errorMessageView;
    public RelativeLayout mainLayout;
    public LinearLayout bottomErrorLayout;
    public ImageView calendarButton;
    public Dialog progressDialog;
    public boolean isOrder;
    public long orderId, subOrderId;
    public ShipperDetails shipperDetails;
    public SubOrderDetailEntity subOrder;
    /**
     * Starts as a one-element list holding the entity's pickup date and is replaced by the
     * server's list on success. The calendar dialog treats the first entry as the earliest
     * selectable day and the last entry as the latest.
     */
    public List<String> availableDates = new ArrayList<>();
    public List<String> timeSlots = new ArrayList<>();
    /**
     * The last date passed to showPickupSchedule, in yyyy-MM-dd form. The calendar dialog falls
     * back to it for the minimum date when availableDates is null.
     */
    public String shippingDate;
    /**
     * The wire format, used both to parse the server's dates and to format the pickup date sent
     * back with the request.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Runs when a date is picked. It updates the shared calendar, shows the long-form date
     * straight away and requests the slots for that date at the entity's pickup pincode. It relies
     * on shipperDetails having been set by a successful schedule load, because it reads the
     * shipper id.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view,
                              int year,
                              int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, the same as Calendar.MONTH, so monthOfYear is
            // stored unchanged.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // Progress is turned on before the slot request, and nothing in this listener turns it
            // off again.
            setProgressVisibility(View.VISIBLE);

            pickupDateView.setText(new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(calendar.getTime()));

            ReschedulePickupCallback apiCallback = new ReschedulePickupCallback(ReschedulePickupActivity.this);

            AppClient.getApiClient()
                    .getRescheduleTimeSlots(AppUtils.getAuthToken(ReschedulePickupActivity.this),
                            shipperDetails.getShipperId(),
                            new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()),
                            subOrder.getPickupPincode())
                    .enqueue(new RescheduleTimeSlotsCallback(apiCallback));
        }
    };

    /**
     * Packs the ids, the isOrder flag and the entity, wrapped with Parceler, under the same keys
     * that onCreate reads back. onCreate dereferences the entity without a check, so it must be
     * supplied.
     */
    public static Intent buildRescheduleIntent(Context context, long orderId, long subOrderId, SubOrderDetailEntity subOrder, boolean isOrder) {
        Intent intent = new Intent(context, ReschedulePickupActivity.class);
        Bundle b = new Bundle();
        b.putLong("orderId", orderId);
        b.putParcelable("pickupDetails", Parcels.wrap(subOrder));
        b.putLong("sub_order_id", subOrderId);
        b.putBoolean("isOrder", isOrder);
        b.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");

        intent.putExtras(b);

        return intent;
    }

    /**
     * Parses a yyyy-MM-dd string with the activity's shared format and returns the epoch millis
     * for midnight of that day in the default time zone. A ParseException is recorded to
     * Crashlytics.
     */
    public static long parseDateMillis(ReschedulePickupActivity activity, String d) {
        Date date = null;

        try {
            date = activity.dateFormat.parse(d);
        } catch (ParseException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return date.getTime();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldRestartOnReturn = true;

        setContentView(R.layout.activity_reschedule_pickup_time);

        // The extras are expected to come from buildRescheduleIntent. The two ids default to 0
        // when they are absent.
        if (getIntent().getExtras() != null) {
            subOrder = (SubOrderDetailEntity) Parcels.unwrap(getIntent().getExtras().getParcelable("pickupDetails"));
            isOrder = getIntent().getExtras().getBoolean("isOrder");
            orderId = getIntent().getExtras().getLong("orderId", 0);
            subOrderId = getIntent().getExtras().getLong("sub_order_id", 0);
        }

        title = getResources().getString(R.string.reschedule_pickup);
        setupAppToolbar(0, title, R.layout.layout_top_bar_normal);

        progressDialog = AppUtils.createNonCancelableDialog(this);

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        // The form stays invisible until one of the schedule callbacks has filled it in, so a
        // half-filled slot list is never shown.
        mainLayout.setVisibility(View.INVISIBLE);

        errorMessageView = (CustomTextView) findViewById(R.id.errorMessage);
        errorMessageView.setVisibility(View.GONE);

        bottomErrorLayout = (LinearLayout) findViewById(R.id.bottomErrorLayout);
        bottomErrorLayout.setVisibility(View.GONE);

        pickupDateView = (CustomTextView) findViewById(R.id.pickupDate);
        addressView = (CustomTextView) findViewById(R.id.orderPickupAddress);
        partnerView = (CustomTextView) findViewById(R.id.pickupPartner);
        calendarButton = (ImageView) findViewById(R.id.calender);
        timeSlotSpinner = (Spinner) findViewById(R.id.pickupTime);

        calendar = Calendar.getInstance();
        // This is a placeholder range until the server's dates arrive. It covers a single day, the
        // entity's pickup date, so the calendar can offer only that day.
        availableDates = Arrays.asList(subOrder.getPickUpDate());

        setProgressVisibility(View.VISIBLE);
        AppClient.ApiCallback callback;

        // isOrder picks the endpoint: the whole order is fetched by orderId, or a single sub-order
        // by subOrderId. Both callbacks handle the response in the same way.
        if (isOrder) {
            callback = new AppClient.ApiCallback() {
                @Override
                public void onError(ApiError error) {
                    setProgressVisibility(View.GONE);

                    if (error != null) {
                        errorMessageView.setText(FeedUtils.extractMessage(error));
                        ((CustomTextView) findViewById(R.id.bottomErrorMessage)).setText(FeedUtils.extractMessage(error));
                    }

                    errorMessageView.setVisibility(View.VISIBLE);
                    bottomErrorLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.btnRequest).setVisibility(View.GONE);

                    // A fresh ArrayList is needed here because showPickupSchedule may append the
                    // no-slot entry, and the fixed-size list from Arrays.asList would reject that
                    // add.
                    showPickupSchedule(ReschedulePickupActivity.this, subOrder.getPickUpDate(), new ArrayList<>(Arrays.asList(subOrder.getPickupTimeslot())));

                    mainLayout.setVisibility(View.VISIBLE);
                    mainLayout.setAlpha(0.5f);
                    disableChildListeners(mainLayout);
                }

                @Override
                public void onSuccess(Object object) {
                    ShipperDetails shipperDetails = (ShipperDetails) object;

                    setProgressVisibility(View.GONE);

                    if (shipperDetails != null) {
                        ReschedulePickupActivity.this.shipperDetails = shipperDetails;

                        availableDates = shipperDetails.getDates();

                        // The calendar starts on the server's shipping date. If that date is
                        // missing or cannot be parsed, the calendar keeps the current date and the
                        // error is only recorded.
                        try {
                            calendar.setTime(dateFormat.parse(shipperDetails.getAvailability().getShippingDate()));
                        } catch (ParseException | NullPointerException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        showPickupSchedule(ReschedulePickupActivity.this, shipperDetails.getAvailability().getShippingDate(), shipperDetails.getAvailability().getTimeSlots());

                        mainLayout.setVisibility(View.VISIBLE);
                    }
                }
            };

            AppClient.getApiClient()
                    .getOrderRescheduledPickup(AppUtils.getAuthToken(ReschedulePickupActivity.this),
                            orderId)
                    .enqueue(new OrderRescheduledPickupCallback(callback));
        } else {
            callback = new AppClient.ApiCallback() {
                @Override
                public void onError(ApiError error) {
                    setProgressVisibility(View.GONE);

                    if (error != null) {
                        errorMessageView.setText(FeedUtils.extractMessage(error));
                        ((CustomTextView) findViewById(R.id.bottomErrorMessage)).setText(FeedUtils.extractMessage(error));
                    }

                    errorMessageView.setVisibility(View.VISIBLE);
                    bottomErrorLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.btnRequest).setVisibility(View.GONE);

                    showPickupSchedule(ReschedulePickupActivity.this, subOrder.getPickUpDate(), new ArrayList<>(Arrays.asList(subOrder.getPickupTimeslot())));

                    mainLayout.setVisibility(View.VISIBLE);
                    mainLayout.setAlpha(0.5f);
                    disableChildListeners(mainLayout);
                }

                @Override
                public void onSuccess(Object object) {
                    ShipperDetails shipperDetails = (ShipperDetails) object;

                    setProgressVisibility(View.GONE);

                    if (shipperDetails != null) {
                        ReschedulePickupActivity.this.shipperDetails = shipperDetails;

                        availableDates = shipperDetails.getDates();

                        try {
                            calendar.setTime(dateFormat.parse(shipperDetails.getAvailability().getShippingDate()));
                        } catch (ParseException | NullPointerException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }

                        showPickupSchedule(ReschedulePickupActivity.this, shipperDetails.getAvailability().getShippingDate(), shipperDetails.getAvailability().getTimeSlots());

                        mainLayout.setVisibility(View.VISIBLE);
                    }
                }
            };

            // The sub-order request is wrapped in ShipperDetailsCallback, while the order request
            // uses OrderRescheduledPickupCallback. Both feed the same kind of callback.
            AppClient.getApiClient()
                    .getSuborderRescheduledPickup(AppUtils.getAuthToken(ReschedulePickupActivity.this),
                            subOrderId)
                    .enqueue(new ShipperDetailsCallback(callback));
        }

        addressView.setText(subOrder.getPickupAddress());
        partnerView.setText(subOrder.getSubOrderShippingPartner());

        requestButton = (CustomFontButton) findViewById(R.id.btnRequest);
        requestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-slot placeholder added by showPickupSchedule is recognised by its display
                // text, compared case-insensitively, so a request with no real slot is blocked.
                if (timeSlotSpinner.getSelectedItem().toString().equalsIgnoreCase(getResources().getString(R.string.no_slot))) {
                    showErrorToast("Please choose an available pickup slot!");
                } else {
                    progressDialog.show();

                    // The date comes from the shared calendar, so it is whatever the server's
                    // shipping date or the last picker choice put there.
                    String pickupDate = dateFormat.format(calendar.getTime());

                    PickupOrder pickupOrder = new PickupOrder();
                    pickupOrder.setPickupDate(pickupDate);
                    pickupOrder.setPickupTimeSlot(timeSlotSpinner.getSelectedItem().toString());

                    // When no shipper details were loaded, only the partner name from the entity
                    // is sent, with no shipper id.
                    if (shipperDetails != null) {
                        pickupOrder.setShipperId(shipperDetails.getShipperId());
                        pickupOrder.setShippingPartner(shipperDetails.getShipperName());
                    } else {
                        pickupOrder.setShippingPartner(subOrder.getSubOrderShippingPartner());
                    }

                    // Same id choice as the first fetch: the order id for whole orders and the
                    // sub-order id otherwise.
                    long id = isOrder ? orderId : subOrderId;

                    AppClient.ApiCallback apiCallback = new AppClient.ApiCallback() {
                        @Override
                        public void onError(ApiError error) {
                            // The isFinishing check keeps the dialog and toast from being touched
                            // once the activity is going away.
                            if (!isFinishing()) {
                                progressDialog.dismiss();
                                showErrorToast(FeedUtils.extractMessage(error));
                            }
                        }

                        @Override
                        public void onSuccess(Object object) {
                            SuccessResponse response = (SuccessResponse) object;

                            if (!isFinishing()) {
                                progressDialog.dismiss();
                                // Only a status of success, in any letter case, moves on. Any
                                // other status just closes the dialog and shows no message.
                                if (response.getStatus().equalsIgnoreCase("success")) {
                                    showErrorToast("Pickup has been rescheduled successfully!");
                                    // The flag is saved before the order list is launched.
                                    // finishAffinity then finishes this activity and the ones
                                    // below it that share its affinity, so pressing back does not
                                    // return here.
                                    UiUtils.saveBooleanPreference(AppPreferences.getInstance(ReschedulePickupActivity.this).preferences, "isBackFromOrderConfirmation", true);
                                    startActivity(OrderListActivity.createIntent(ReschedulePickupActivity.this));
                                    finishAffinity();
                                }
                            }
                        }
                    };

                    if (isOrder) {
                        AppClient.getApiClient()
                                .createOrderRescheduledPickUp(AppUtils.getAuthToken(ReschedulePickupActivity.this),
                                        id,
                                        pickupOrder)
                                .enqueue(new SuccessRefreshCallback(apiCallback));
                    } else {
                        AppClient.getApiClient()
                                .createSubOrderRescheduledPickUp(AppUtils.getAuthToken(ReschedulePickupActivity.this),
                                        id,
                                        pickupOrder)
                                .enqueue(new SuccessRefreshCallbackD(apiCallback));
                    }
                }
            }
        });

        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the date the calendar currently holds.
                DatePickerDialog dialog = new DatePickerDialog(ReschedulePickupActivity.this, ReschedulePickupActivity.this.dateSetListener, calendar
                        .get(Calendar.YEAR), (calendar.get(Calendar.MONTH)),
                        calendar.get(Calendar.DAY_OF_MONTH));

                dialog.getDatePicker().setCalendarViewShown(false);

                String minDateStr = shippingDate, maxDateStr;
                long minDate, maxDate;

                // When availableDates is null, only the minimum is set, and it comes from
                // shippingDate.
                if (availableDates != null) {
                    minDateStr = availableDates.get(0);
                    maxDateStr = availableDates.get(availableDates.size() - 1);

                    // Keep the whole last available day selectable
                    try {
                        // parseDateMillis gives midnight of the last day, and adding 23 hours
                        // moves the bound to 23:00 of that same day. A bound at midnight itself
                        // would sit at the very start of the day.
                        maxDate = parseDateMillis(ReschedulePickupActivity.this, maxDateStr) + TimeUnit.HOURS.toMillis(23);

                        dialog.getDatePicker().setMaxDate(maxDate);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                // The minimum is midnight of the first available day, or of shippingDate, so every
                // earlier day is disabled.
                minDate = parseDateMillis(ReschedulePickupActivity.this, minDateStr);

                dialog.getDatePicker().setMinDate(minDate);

                // The dialog is not shown while the activity is finishing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Walks the view tree depth-first and clears the touch and click listeners on views that are
     * not ViewGroups. The containers themselves keep any listeners they have.
     */
    public void disableChildListeners(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableChildListeners((ViewGroup) child);
            } else {
                child.setOnTouchListener(null);
                child.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onSessionCleared() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs a page view with the order and sub-order ids, plus the shipper id once it is loaded.
     * The current label is passed along and then cleared, and the page name becomes the reporter's
     * action. Any exception goes to the error reporter instead of propagating.
     */
    @Override
    public void onReturnFromBackground() {
        try {
            pageName = "STORE_RESCHEDULE_PICKUP";

            pendingParams = new HashMap<>();
            pendingParams.put("PAGE_NAME", "STORE_RESCHEDULE_PICKUP");
            pendingParams.put("ORDER_ID", orderId);
            pendingParams.put("SUB_ORDER_ID", subOrderId);

            if (shipperDetails != null) {
                pendingParams.put("SHIPPER_ID", shipperDetails.getShipperId());
            }

            analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);

            AnalyticsErrorReporter.action = pageName;

            AnalyticsErrorReporter.label = null;
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

    /**
     * Stores the date and the slot list on the activity, shows the date in long form and binds the
     * slots to the spinner. An empty list gets a single no-slot entry so the spinner always has an
     * item. The list is kept by reference and may be appended to, so callers must pass a mutable
     * list.
     */
    public static void showPickupSchedule(ReschedulePickupActivity activity, String shippingDate, List<String> timeSlots) {
        activity.shippingDate = shippingDate;
        activity.timeSlots = timeSlots;
        SimpleDateFormat newFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);

        String dateStr = activity.shippingDate;
        // If the date is null or cannot be parsed, the current moment is displayed instead.
        Date date = new Date();

        try {
            date = activity.dateFormat.parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        String formattedDate = newFormat.format(date);

        activity.pickupDateView.setText(formattedDate);

        if (activity.timeSlots.size() <= 0) {
            activity.timeSlots.add(activity.getResources().getString(R.string.no_slot));
        }

        activity.timeSlotSpinner.setAdapter(new ArrayAdapter<>(activity, R.layout.custom_spinner_item, activity.timeSlots));

        // Every render of the schedule also records a page view.
        activity.onReturnFromBackground();
    }
}
