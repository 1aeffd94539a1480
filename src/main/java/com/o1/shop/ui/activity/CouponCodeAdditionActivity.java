/*
 * Collects the fields of a new store coupon, checks them, and sends either a coupon-name
 * suggestion request or a coupon creation request through the shared API client. Clicks from the
 * date fields, the two no-limit check boxes and the two buttons all arrive in onClick, which
 * dispatches on view id. Each date field stores its target code in pendingDateTarget before the
 * picker opens, so dateSetListener knows which field to write. Back navigation compares every
 * field with its starting value to decide whether to ask before discarding.
 * showCreationProgress(false) ends the screen by returning RESULT_OK with a new-coupon flag to the
 * caller.
 */
package com.o1.shop.ui.activity;

import app.ui.listeners.BaseActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.ui.view.RadioGridGroup;
import com.o1.shop.utils.DynamicImageView;
import com.melvevia.client.AppClient;
import com.ixneto.coupons.CouponCodeNameSuggestionsRequestModel;
import com.ixneto.coupons.CouponCreationRequestModel;

import app.factory.ShopUtilsKt;
import app.ui.listeners.CouponCreationCallback;
import app.ui.listeners.CouponDialogCloseListener;
import app.ui.listeners.CouponDismissListener;
import app.ui.listeners.CouponNameSuggestionCallback;
import app.util.AnalyticsErrorReporter;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;
import app.analytics.AnalyticsEvent;
import app.analytics.AppAnalyticsManager;
import app.analytics.Platform;
import app.api.callbacks.CouponSuggestionsCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Registered in onCreate as the click listener for six views; all of their handling is in onClick.
 */
public class CouponCodeAdditionActivity extends BaseActivity implements View.OnClickListener {
  /**
   * Value of pendingDateTarget while no picker is open; dateSetListener resets to it after every
   * pick.
   */
  public static final int UNSET_FLAG = 0;
  public Dialog loadingDialog;
  public LinearLayout progressOverlayLayout;
  public ProgressBar progressBar;
  public CustomFontEditText discountInput;
  public CustomFontEditText couponInput;
  public CustomFontEditText maxDiscountInput;
  public CustomFontEditText minCartInput;
  public CustomFontEditText usageLimitInput;
  public RadioGridGroup paymentModesGroup;
  public CustomTextView couponCodeError;
  public CustomTextView discountError;
  public CustomTextView usageCountError;
  public CustomFontEditText startDateInput;
  public CustomFontEditText endDateInput;
  public CustomFontButton generateCodeButton;
  public CustomFontButton createCouponButton;
  public CustomFontCheckBox usageNoLimitCheckBox;
  public CustomFontCheckBox maxDiscountNoLimitCheckBox;
  public CustomFontCheckBox showOnCartCheckBox;
  // 200 while picking the start date, 201 while picking the end date
  public int pendingDateTarget = UNSET_FLAG;

  /**
   * Today's date in display form, computed once at construction; onCreate puts it in the start
   * field and showDiscardChangesDialog compares against it, so a start field still equal to it
   * counts as unchanged.
   */
  public String defaultStartDate =
      DateAndTimeUtils.reformatDisplayDate(DateAndTimeUtils.getTodayIsoDate());

  /**
   * Set in the constructor to seven days after today, in the same display form as
   * defaultStartDate.
   */
  public String defaultEndDate;

  /**
   * Writes the picked date in display form into the start field when pendingDateTarget is 200, and
   * into the end field for any other value. The target is then reset so that a stale value cannot
   * steer the next pick. The picker's month is zero-based, like Calendar.MONTH, so it is set
   * unchanged.
   */
  public DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> {
    final Calendar selectedDate = Calendar.getInstance();
    selectedDate.set(Calendar.YEAR, year);
    selectedDate.set(Calendar.MONTH, month);
    selectedDate.set(Calendar.DAY_OF_MONTH, day);
    if (pendingDateTarget == 200) {
      startDateInput.setText(DateAndTimeUtils.formatDisplayDate(selectedDate.getTime()));
    } else {
      endDateInput.setText(DateAndTimeUtils.formatDisplayDate(selectedDate.getTime()));
    }
    pendingDateTarget = UNSET_FLAG;
  };

  @Override
  public void finishActivity2() {
    showDiscardChangesDialog(true);
  }

  /**
   * Runs after the field initializers, so defaultStartDate already holds today. The shared
   * dateFormatter is switched to the ISO pattern first, because its pattern is global state that
   * showDatePicker changes; without this step reformatDisplayDate would get a date in whatever
   * pattern was applied last.
   */
  public CouponCodeAdditionActivity() {
    Calendar calendar = DateAndTimeUtils.getIndiaCalendar();
    DateAndTimeUtils.dateFormatter.applyPattern("yyyy-MM-dd");
    // DAY_OF_YEAR rolls over into the next month or year as needed.
    calendar.add(Calendar.DAY_OF_YEAR, 7);
    Date date = calendar.getTime();
    defaultEndDate = DateAndTimeUtils.reformatDisplayDate(DateAndTimeUtils.dateFormatter.format(date));
  }

  /**
   * Opens a spinner-style date picker seeded with the date shown in a field. The text is parsed
   * with the display pattern. A null or unparsable value falls back to the current date in the
   * device's default time zone, and a parse failure is also recorded to Crashlytics. Callers must
   * set pendingDateTarget first, since the picked date is routed by it.
   */
  public final void showDatePicker(String defaultDate) {
    Calendar calendar = null;
    if (defaultDate != null) {
      calendar = DateAndTimeUtils.getIndiaCalendar();
      // The pattern must be reapplied before each parse because the constructor leaves the shared
      // formatter on the ISO pattern.
      DateAndTimeUtils.dateFormatter.applyPattern("dd MMM yyyy");
      try {
        Date date = DateAndTimeUtils.dateFormatter.parse(defaultDate);
        calendar.setTime(date);
      } catch (ParseException e) {
        FirebaseCrashlytics.getInstance().recordException(e);
        calendar = null;
      }
    }

    if (calendar == null) {
      calendar = Calendar.getInstance();
    }
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog dialog =
        new DatePickerDialog(this, dateSetListener, year, month, day);
    dialog.getDatePicker().setCalendarViewShown(false);
    // The minimum sits just under the current time, so earlier days cannot be picked.
    dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    if (!isFinishing()) {
      dialog.show();
    }
  }

  /**
   * Returns defaultVal for an empty field or for the "-" placeholder that the no-limit check boxes
   * write. Other text is parsed untrimmed, so non-numeric text throws NumberFormatException.
   * Example: "-" with default 100000 gives 100000; "250" gives 250.
   */
  public final Long parseLongOrDefault(EditText editText, Long defaultVal) {
    String data = editText.getText().toString();
    return data.equalsIgnoreCase("-") || data.isEmpty() ? defaultVal : Long.parseLong(data);
  }

  /**
   * Maps the checked payment button to the API's payment-mode string. No selection, or any other
   * id, gives "all", which is also the value the discard check treats as unchanged.
   */
  public String getPaymentMode() {
    switch (paymentModesGroup.getCheckedCheckableImageButtonId()) {
      case R.id.cod_payment_radio:
        return "cod";
      case R.id.online_payment_radio:
        return "prepaid";
      default:
        return "all";
    }
  }

  /**
   * The form counts as changed if any field differs from its starting value: blank coupon and
   * minimum-cart fields, the default discount, usage and max-discount resource strings, the two
   * default dates and payment mode "all". Checking a no-limit box puts "-" in its field, so that
   * alone counts as a change. Only a change with force true shows the dialog; otherwise
   * super.onBackPressed() is called directly, which avoids re-entering this class's onBackPressed
   * override and looping. Both calls in this class pass true.
   */
  public final void showDiscardChangesDialog(boolean force) {
    boolean dirty =
        !(ShopUtilsKt.isNullOrBlank(couponInput)
            && (discountInput.getText() == null
                || discountInput.getText().toString().equals(getString(R.string.default_coupon_discount)))
            && (usageLimitInput.getText() == null
                || usageLimitInput
                    .getText()
                    .toString()
                    .equals(getString(R.string.default_coupon_usage_count)))
            && startDateInput.getText().toString().equals(defaultStartDate)
            && endDateInput.getText().toString().equals(defaultEndDate)
            && (maxDiscountInput.getText() == null
                || maxDiscountInput
                    .getText()
                    .toString()
                    .equals(getString(R.string.default_max_discount)))
            && ShopUtilsKt.isNullOrBlank(minCartInput)
            && getPaymentMode().equals("all"));
    if (dirty && force) {
      // Full width, sized to its content, centred, and not dismissed by touches outside it.
      Dialog dialog = new Dialog(this);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(R.layout.custom_dialog_layout);
      dialog.setCanceledOnTouchOutside(false);
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.copyFrom(dialog.getWindow().getAttributes());
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      lp.gravity = Gravity.CENTER;
      dialog.getWindow().setAttributes(lp);
      // The generic dialog layout holds a ViewStub for its body; inflating it with the text layout
      // provides the message view.
      ViewStub contentStub = (ViewStub) dialog.findViewById(R.id.popup_content_container);
      contentStub.setLayoutResource(R.layout.custom_dialog_text_layout);
      CustomTextView editTextView =
          (CustomTextView) contentStub.inflate().findViewById(R.id.generic_dialog_text);
      CustomTextView rightButton = dialog.findViewById(R.id.right_action_button);
      CustomTextView leftButton = dialog.findViewById(R.id.left_action_button);
      DynamicImageView closeBtn = dialog.findViewById(R.id.close_dialog_button);
      CustomTextView titleTextView = dialog.findViewById(R.id.popup_title);
      // The close icon is hidden, leaving the two labelled buttons as the dialog's actions.
      closeBtn.setVisibility(View.GONE);
      String msgStr = getString(R.string.changes_discard_title);
      String editMsgStr = getString(R.string.discard_coupon_changes_text);
      String rightBtnStr = getString(R.string.menu_discard);
      titleTextView.setText(msgStr);
      editTextView.setText(editMsgStr);
      rightButton.setText(rightBtnStr);
      leftButton.setText(getString(R.string.cancel));
      // Discard gets both this activity and the dialog; Cancel gets only the dialog.
      rightButton.setOnClickListener(new CouponDismissListener(this, dialog));
      leftButton.setOnClickListener(new CouponDialogCloseListener(dialog));
      if (!isFinishing()) {
        dialog.show();
      }
    } else {
      super.onBackPressed();
    }
  }

  /**
   * With true, shows the full-screen overlay that onClick uses when no coupon has been recorded
   * yet. With false, animates the overlay's progress bar to 100 over two seconds with ease-in-out.
   * If the activity is not finishing, it then hides the overlay, shows a success toast and
   * finishes with RESULT_OK and BUNDLE_IS_NEW_COUPON_CREATED set to true, which
   * CouponCodeManagementActivity checks to reload its active list.
   */
  public final void showCreationProgress(boolean show) {
    if (show) {
      progressOverlayLayout.setVisibility(View.VISIBLE);
    } else {
      ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100);
      progressAnimator.setDuration(2000);
      progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
      progressAnimator.start();
      // Adding the listener after start() still catches the end, because the animation only runs
      // on later frames.
      progressAnimator.addListener(
          new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              if (!isFinishing()) {
                progressOverlayLayout.setVisibility(View.GONE);

                AppUtils.showShortGreyToast(
                    CouponCodeAdditionActivity.this,
                    getString(R.string.coupon_code_created_successfully_text));
                Intent intent = new Intent();
                intent.putExtra("BUNDLE_IS_NEW_COUPON_CREATED", true);
                setResult(RESULT_OK, intent);
                finish();
              }
            }
          });
    }
  }

  /**
   * Returns true when an input is invalid, and callers abort on true. Both error labels are hidden
   * first; then the discount and the usage count are checked in that order, and only the first
   * problem is shown. The trimmed discount must parse and be neither 0 nor 100 or more: "100"
   * shows the cannot-give message with "100%", and "abc" shows the enter-valid message. The usage
   * count must parse and be nonzero.
   */
  public boolean validateInputs() {
    discountError.setVisibility(View.GONE);
    usageCountError.setVisibility(View.GONE);
    try {
      long discount = Long.parseLong(discountInput.getText().toString().trim());
      if (discount == 0 || discount >= 100) {
        String msg =
            String.format(
                getString(R.string.coupon_cannot_give_such_discount_message_text),
                discount + "%");
        discountError.setText(msg);
        discountError.setVisibility(View.VISIBLE);
        return true;
      }
    } catch (NumberFormatException nfe) {
      String msg = getString(R.string.enter_valid_discount_percentage_value_text);
      discountError.setText(msg);
      discountError.setVisibility(View.VISIBLE);
      return true;
    }
    try {
      long count = Long.parseLong(usageLimitInput.getText().toString().trim());
      if (count == 0) {
        String msg = getString(R.string.coupon_code_usage_count_atleast_one_text);
        usageCountError.setText(msg);
        usageCountError.setVisibility(View.VISIBLE);
        return true;
      }
    } catch (NumberFormatException nfe) {
      // Unparsable usage text is accepted only when it is the "-" placeholder written by the
      // no-limit box.
      if (!usageLimitInput.getText().toString().trim().equalsIgnoreCase("-")) {
        String msg = getString(R.string.enter_a_valid_coupon_usage_count);
        usageCountError.setText(msg);
        usageCountError.setVisibility(View.VISIBLE);
        return true;
      }
    }

    return false;
  }

  @Override
  public void onSessionCleared() {}

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    showDiscardChangesDialog(true);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // The toggle follows whether the field is enabled, not the check box's own state, and the
      // box is then set to match. Checking locks the field showing "-", which later becomes 100000
      // through parseLongOrDefault; unchecking restores the default count text and number input.
      case R.id.coupon_usage_no_limit_check_box:
        if (!usageLimitInput.isEnabled()) {
          usageNoLimitCheckBox.setChecked(false);
          usageLimitInput.setText(getString(R.string.default_coupon_usage_count));
          usageLimitInput.setInputType(InputType.TYPE_CLASS_NUMBER);
          usageLimitInput.setEnabled(true);
        } else {
          usageNoLimitCheckBox.setChecked(true);
          usageLimitInput.setText("-");
          usageLimitInput.setInputType(InputType.TYPE_NULL);
          usageLimitInput.setEnabled(false);
        }
        break;
      // Same toggle for the maximum discount; here "-" becomes a null discount cap in the creation
      // request.
      case R.id.no_limit_check_box:
        if (!maxDiscountInput.isEnabled()) {
          maxDiscountNoLimitCheckBox.setChecked(false);
          maxDiscountInput.setText(getString(R.string.default_max_discount));
          maxDiscountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
          maxDiscountInput.setEnabled(true);
        } else {
          maxDiscountNoLimitCheckBox.setChecked(true);
          maxDiscountInput.setText("-");
          maxDiscountInput.setInputType(InputType.TYPE_NULL);
          maxDiscountInput.setEnabled(false);
        }
        break;
      case R.id.start_date_input:
        // Set before the picker opens so dateSetListener writes to the start field; 201 below
        // selects the end field.
        pendingDateTarget = 200;
        showDatePicker(startDateInput.getText().toString());
        break;
      case R.id.end_date_input:
        pendingDateTarget = 201;
        showDatePicker(endDateInput.getText().toString());
        break;
      // Asks the server to suggest a coupon name from the discount, dates and usage count; the max
      // discount, minimum cart and payment mode are not sent. The loading dialog is still showing
      // when this method returns, because the request runs asynchronously.
      case R.id.generate_coupon_code:
        {
          if (validateInputs()) {
            return;
          }

          long storeId = AppUtils.getStoreId(this);
          CouponCodeNameSuggestionsRequestModel request =
              new CouponCodeNameSuggestionsRequestModel();
          request.setStoreId(storeId);
          // The discount is trimmed before parsing, as in validateInputs.
          request.setDiscountPercentage(Long.parseLong(discountInput.getText().toString().trim()));
          request.setStartDate(DateAndTimeUtils.normalizeDate(startDateInput.getText().toString()));
          request.setEndDate(DateAndTimeUtils.normalizeDate(endDateInput.getText().toString()));
          // A "-" usage limit is sent as 100000, the same value used as the cap on creation.
          Long count = parseLongOrDefault(usageLimitInput, 100000L);
          request.setNumberOfTimesValidCount(count);
          loadingDialog.show();
          CouponNameSuggestionCallback callback = new CouponNameSuggestionCallback(this);
          AppClient.getApiClient()
              .getCouponCodeNameSuggestion(storeId, request)
              .enqueue(new CouponSuggestionsCallback(callback));
        }
        break;
      case R.id.create_coupon_button:
        {
          // The coupon code is checked before validateInputs runs, so discount and usage errors
          // appear only once a code has been entered.
          couponCodeError.setVisibility(View.GONE);
          if (ShopUtilsKt.isNullOrBlank(couponInput)) {
            String msg = getString(R.string.coupon_code_cannot_be_empty_text);
            couponCodeError.setText(msg);
            couponCodeError.setVisibility(View.VISIBLE);
            return;
          }
          String couponCode = couponInput.getText().toString();
          if (validateInputs()) {
            return;
          }

          long storeId = AppUtils.getStoreId(this);

          CouponCreationRequestModel model = new CouponCreationRequestModel();
          model.setStoreId(storeId);
          model.setCouponDiscountPercentage(Long.parseLong(discountInput.getText().toString().trim()));
          model.setCouponCodeText(couponCode);
          model.setCouponEndDate(DateAndTimeUtils.normalizeDate(endDateInput.getText().toString()));
          model.setCouponStartDate(DateAndTimeUtils.normalizeDate(startDateInput.getText().toString()));
          // A "-" or empty max-discount field gives a null cap; a blank minimum cart is sent as 0.
          model.setDiscountCap(parseLongOrDefault(maxDiscountInput, null));
          if (!ShopUtilsKt.isNullOrBlank(minCartInput)) {
            model.setMinCartValue(Long.parseLong(minCartInput.getText().toString()));
          } else {
            model.setMinCartValue(0L);
          }
          model.setShowOnWebstore(showOnCartCheckBox.isChecked());
          // "-" gives 100000, and larger counts are clamped below to that cap, e.g. 250000 is sent
          // as 100000.
          Long count = parseLongOrDefault(usageLimitInput, 100000L);
          model.setNumberOfTimesValidCount(count);
          model.setCouponPaymentMode(getPaymentMode());

          storeId = AppUtils.getStoreId(this);
          if (model.getNumberOfTimesValidCount() > 100000L) {
            model.setNumberOfTimesValidCount(100000L);
          }
          // The stored count of uploaded coupons picks the progress UI and is passed to the
          // callback; 0 is also the value when the key is absent.
          long couponsCount =
              AppPreferences.getInstance(this).preferences.getLong("COUPON_UPLOADED_COUNT", 0L);
          // the first coupon gets the full-screen progress overlay
          if (couponsCount == 0) {
            showCreationProgress(true);
          } else {
            loadingDialog.show();
          }
          CouponCreationCallback callback = new CouponCreationCallback(this, couponsCount);
          AppClient.getApiClient()
              .createNewCoupon(storeId, model)
              .enqueue(new app.api.callbacks.CouponCreationCallback(callback));
          // The analytics event is logged right after the request is enqueued, so it records the
          // tap whatever the request's outcome.
          HashMap<String, Object> hashMap = new HashMap<>();
          hashMap.put("VIEW_TEXT", "GENERATE_COUPON");
          if (AppAnalyticsManager.instance == null) {
            Log.e("APP ANALYTICS MANAGER", "Please initialize the AppAnalyticsManager in Application file");
          }
          AppAnalyticsManager analyticsManager = AppAnalyticsManager.instance;
          AnalyticsEvent event = new AnalyticsEvent("USER_CLICKED_VIEW");
          event.eventProperties = hashMap;
          event.addPlatform(Platform.CLEVER_TAP);
          analyticsManager.logEvent(event);
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.shouldRestartOnReturn = true;
    setContentView(R.layout.activity_coupon_code_addition);
    setupAppToolbar(
        0, getString(R.string.create_coupons_text), R.layout.layout_top_bar_white);

    loadingDialog = AppUtils.createProgressDialog(this);
    progressOverlayLayout = findViewById(R.id.coupon_creation_overlay_progress_layout);
    progressBar = findViewById(R.id.coupon_creation_overlay_progress_layout_progressbar);
    discountInput = findViewById(R.id.discount_input);
    discountError = findViewById(R.id.coupon_code_edit_discount_percentage_value_error_textview);
    couponInput = findViewById(R.id.coupon_input);
    couponCodeError = findViewById(R.id.coupon_code_edit_coupon_code_text_error_textview);
    generateCodeButton = findViewById(R.id.generate_coupon_code);
    startDateInput = findViewById(R.id.start_date_input);
    endDateInput = findViewById(R.id.end_date_input);
    maxDiscountInput = findViewById(R.id.max_discount);
    maxDiscountNoLimitCheckBox = findViewById(R.id.no_limit_check_box);
    minCartInput = findViewById(R.id.min_cart_input);
    usageLimitInput = findViewById(R.id.coupon_usage_limit_input);
    usageCountError = findViewById(R.id.coupon_code_edit_usage_count_error_textview);
    usageNoLimitCheckBox = findViewById(R.id.coupon_usage_no_limit_check_box);
    paymentModesGroup = findViewById(R.id.payment_modes);
    createCouponButton = findViewById(R.id.create_coupon_button);
    showOnCartCheckBox = findViewById(R.id.show_coupon_on_cart);
    startDateInput.setOnClickListener(this);
    endDateInput.setOnClickListener(this);
    maxDiscountNoLimitCheckBox.setOnClickListener(this);
    usageNoLimitCheckBox.setOnClickListener(this);
    generateCodeButton.setOnClickListener(this);
    createCouponButton.setOnClickListener(this);
    startDateInput.setText(defaultStartDate);
    endDateInput.setText(defaultEndDate);
    onReturnFromBackground();
  }

  @Override
  public void onReturnFromBackground() {
    try {
      this.pageName = "COUPON_CODE_ADDITION";
      pendingParams = new HashMap<>();
      analytics.logPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action=pageName;
      AnalyticsErrorReporter.label=subPageName;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
}
