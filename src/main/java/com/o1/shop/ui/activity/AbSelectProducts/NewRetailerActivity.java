/*
 * Shows the retailer onboarding screen with an open-gallery button. When the launching intent's
 * AB_PREF_RETAILER_SHOW_GO_BACK_TEXT extra is true, it also shows a not-a-retailer note and a
 * go-back button. Clicks go to listener objects built with this activity, and a RetailerHolder
 * created in onCreate supplies the activity used for analytics. A storage permission result with
 * code 11 is logged, then either opens the gallery or shows a toast. Back presses are logged as a
 * click on the go-back text.
 */
package com.o1.shop.ui.activity.AbSelectProducts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.o1.shop.ui.view.CustomTextView;

import app.retailer.select.BackClickListener;
import app.retailer.select.GalleryClickListener;
import app.retailer.select.RetailerHolder;
import app.ui.listeners.PermissionActivity;
import app.util.AnalyticsTracker;
import app.util.AnalyticsErrorReporter;
import java.util.HashMap;

public class NewRetailerActivity extends PermissionActivity {

  public CustomTextView openGalleryButton;
  public CustomTextView goBackButton;
  public CustomTextView notARetailerText;
  public RetailerHolder retailerHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_retailer);
    openGalleryButton = (CustomTextView) findViewById(R.id.button_open_gallery);
    goBackButton = (CustomTextView) findViewById(R.id.buttonGoBack);
    notARetailerText=(CustomTextView)findViewById(R.id.stringNotARetailer);
    openGalleryButton.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    // A missing extra defaults to false, which hides both the note and the go-back button.
    if (getIntent().getBooleanExtra("AB_PREF_RETAILER_SHOW_GO_BACK_TEXT", false)) {
      notARetailerText.setVisibility(View.VISIBLE);
      goBackButton.setVisibility(View.VISIBLE);
    } else {
      notARetailerText.setVisibility(View.GONE);
      goBackButton.setVisibility(View.GONE);
    }
    // Must be created in onCreate, because onPermissionResult and onBackPressed both read its
    // activity field.
    retailerHolder = new RetailerHolder(this);
    openGalleryButton.setOnClickListener(new GalleryClickListener(this));
    goBackButton.setOnClickListener(new BackClickListener(this));
  }

  @Override
  public void onPermissionResult(int requestCode, boolean success) {
    if (requestCode == 11) {
      RetailerHolder holder = retailerHolder;
      try {
        HashMap<String, Object> map = new HashMap<>();
        map.put("PAGE_NAME", "ONBOARDING_RETAILER_FLOW_START");
        // The grant is recorded as the string "true" or "false", not as a boolean.
        map.put("IS_STORAGE_PERMISSION_GIVEN", String.valueOf(success));
        AnalyticsTracker tracker = AnalyticsTracker.getInstance(holder.activity);
        // The event is tracked before branching, so it is recorded whether the gallery opens or
        // the toast appears.
        tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(map), true);
      } catch (Exception e) {
        AnalyticsErrorReporter.reportException(e);
      }
      if (success) {
        startActivity(AbGalleryActivity.createIntent(NewRetailerActivity.this));
      } else {
        Toast.makeText(NewRetailerActivity.this, "Permission Not Granted", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // super runs first, and the logging below still runs afterwards, because finishing the
    // activity does not interrupt this method.
    super.onBackPressed();
    RetailerHolder holder = retailerHolder;
    String text = getResources().getString(R.string.analytics_new_retailer_go_back);
    try {
      HashMap<String, Object> map = new HashMap<>();
      // HashMap accepts a null value, so the key is present with no id.
      map.put("VIEW_RESOURCE_ID", null);
      map.put("VIEW_TYPE", "TEXT_VIEW");
      map.put("VIEW_TEXT", text);
      // This is always "RetailerHolder", since the holder is built as exactly that class in
      // onCreate.
      map.put("VIEW_HOLDING_PARENT_NAME", holder.getClass().getSimpleName());
      AnalyticsTracker tracker = AnalyticsTracker.getInstance(holder.activity);
      tracker.trackEvent("USER_CLICKED_VIEW", tracker.buildProperties(map), true);
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  @Override
  public void onReturnFromBackground() {
    try {
      // Uses the same page name as the permission event, so both belong to one onboarding page.
      pageName = "ONBOARDING_RETAILER_FLOW_START";
      pendingParams = new HashMap<>();
      pendingParams.put("SUB_PAGE_NAME", subPageName);
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }

  @Override
  public void onSessionCleared() {

  }
}
