/*
 * Shows two onboarding choices, a reseller card and a retailer card, each inflated on its own and
 * stacked in the seller options layout. Tapping any of the three reseller views saves the reseller
 * flag and restarts the app at its default screens through becomeResellerAndRestart. Tapping any
 * of the three gallery views on the retailer card opens the gallery when the storage permission is
 * held, and otherwise requests it with code 11. onPermissionResult then either opens the gallery
 * or swaps the placeholders for the permission prompt, whose text asks for the permission again. A
 * page view is recorded once the views are wired, and again on each return from background.
 */
package com.o1.shop.ui.activity.AbSelectProducts;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AbGallery.AbGalleryActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;

import app.factory.ShopUtilsKt;
import app.ui.listeners.PermissionActivity;
import app.util.AnalyticsErrorReporter;
import app.util.AppNavigation;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;

public class AbSelectProductsActivity extends PermissionActivity {

  public CustomTextView enableGalleryServicesText;
  public AppCompatImageView getStartedArrow;
  public LinearLayout sellerOptionsLayout;
  public AppCompatImageView openGalleryArrow;
  public CustomTextView openGalleryText;
  public RelativeLayout parentView;
  public LinearLayout permissionLayout;
  public AppCompatImageView placeholderOne;
  public AppCompatImageView placeholderTwo;
  public AppCompatImageView placeholderThree;
  public LinearLayout plusSignLayoutContainer;
  public CustomTextView getStartedText;
  public DynamicImageView resellerLogo;
  public RelativeLayout resellerOptionLayout;
  public RelativeLayout retailerOptionLayout;
  public Space firstSpace;
  public Space secondSpace;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ab_select_products);
    hasCustomStatusBar = true;

    AppUtils.setStatusBarColor(this, R.color.black);
    // parentView is still null here because it is only looked up further down, so each inflate
    // call returns the card's own unattached root. That root is what the RelativeLayout cast
    // relies on, and the two addView calls at the end attach both cards.
    resellerOptionLayout = (RelativeLayout) LayoutInflater.from(this)
        .inflate(R.layout.ab_reseller_option, parentView);
    retailerOptionLayout = (RelativeLayout) LayoutInflater.from(this)
        .inflate(R.layout.ab_retailer_option, parentView);
    // Views are found through the card rather than the activity, because the cards are not yet in
    // the activity's hierarchy and an activity-level lookup would miss them.
    openGalleryText = retailerOptionLayout.findViewById(R.id.open_gallery);
    openGalleryArrow = retailerOptionLayout.findViewById(R.id.open_gallery_arrow);
    openGalleryArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Request code 11 ties each request made here to the check in onPermissionResult. The same
        // grant-or-request logic is repeated for the plus-sign container and the open-gallery
        // text.
        if (AppUtils.hasPermission(AbSelectProductsActivity.this, 11)) {
          startActivity(AbGalleryActivity.createIntent(AbSelectProductsActivity.this));
        } else {
          requestPermissionsCompat(
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
      }
    });
    plusSignLayoutContainer = retailerOptionLayout.findViewById(R.id.plus_sign_layout_container);
    plusSignLayoutContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (AppUtils.hasPermission(AbSelectProductsActivity.this, 11)) {
          startActivity(AbGalleryActivity.createIntent(AbSelectProductsActivity.this));
        } else {
          requestPermissionsCompat(
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
      }
    });
    resellerLogo = resellerOptionLayout.findViewById(R.id.reseller_logo);
    resellerLogo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        becomeResellerAndRestart(AbSelectProductsActivity.this);
      }
    });
    getStartedArrow = resellerOptionLayout.findViewById(R.id.get_started_arrow);
    getStartedArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        becomeResellerAndRestart(AbSelectProductsActivity.this);
      }
    });
    enableGalleryServicesText = retailerOptionLayout.findViewById(R.id.enable_gallery_services);
    // These two views come from the activity layout itself, so they can be found now that
    // setContentView has run.
    sellerOptionsLayout = findViewById(R.id.layout_seller_options);
    parentView = findViewById(R.id.parent_view);
    getStartedText = resellerOptionLayout.findViewById(R.id.get_started);
    getStartedText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        becomeResellerAndRestart(AbSelectProductsActivity.this);
      }
    });
    permissionLayout = retailerOptionLayout.findViewById(R.id.permission_layout);
    // Unlike the other gallery views, this text always asks for the permission without checking
    // first, since it only appears after a denial.
    enableGalleryServicesText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requestPermissionsCompat(
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
      }
    });
    placeholderOne = retailerOptionLayout.findViewById(R.id.placeholder_1);
    firstSpace = retailerOptionLayout.findViewById(R.id.space_1);
    secondSpace = retailerOptionLayout.findViewById(R.id.space_2);
    placeholderTwo = retailerOptionLayout.findViewById(R.id.placeholder_2);
    placeholderThree = retailerOptionLayout.findViewById(R.id.placeholder_3);
    openGalleryText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (AppUtils.hasPermission(AbSelectProductsActivity.this, 11)) {
          startActivity(AbGalleryActivity.createIntent(AbSelectProductsActivity.this));
        } else {
          requestPermissionsCompat(
              new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE}, 11);
        }
      }
    });
    // Adding order decides the stacking order: the reseller card goes above the retailer card.
    sellerOptionsLayout.addView(resellerOptionLayout);
    sellerOptionsLayout.addView(retailerOptionLayout);
    // Called directly so the first display is logged as a page view, not only returns from
    // background.
    onReturnFromBackground();
  }

  @Override
  public void onSessionCleared() {

  }

  @Override
  public void onPermissionResult(int requestCode, boolean success) {
    // Results carrying any other request code are ignored.
    if (requestCode == 11) {
      if (success) {
        startActivity(AbGalleryActivity.createIntent(AbSelectProductsActivity.this));
      } else {
        // On denial, the spaces, placeholders, plus sign and arrow collapse (GONE) and the
        // permission prompt is shown. The open-gallery text becomes INVISIBLE, so it still keeps
        // its space in the layout.
        firstSpace.setVisibility(View.GONE);
        secondSpace.setVisibility(View.GONE);
        placeholderOne.setVisibility(View.GONE);
        placeholderTwo.setVisibility(View.GONE);
        plusSignLayoutContainer.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.VISIBLE);
        openGalleryText.setVisibility(View.INVISIBLE);
        openGalleryArrow.setVisibility(View.GONE);
        placeholderThree.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Static, and it takes the activity as a parameter, so each click listener can pass the
   * enclosing instance.
   */
  public static void becomeResellerAndRestart(AbSelectProductsActivity activity) {
    SharedPreferences.Editor editor = AppPreferences.getInstance(activity).preferences.edit();
    editor.putBoolean("AB_PREF_MERCHANT_IS_RESELLER", true);
    // apply writes to disk in the background, but it updates the in-memory preferences at once, so
    // screens started next in the same process already read true.
    editor.apply();
    ShopUtilsKt.clearIslandScreenPrefs(activity);
    activity.startActivities(AppNavigation.getDefaultIntents(activity));
    // finishAffinity closes this activity and the ones below it in its task, so the back stack
    // holds only the freshly started default screens.
    activity.finishAffinity();
  }

  @Override
  public void onReturnFromBackground() {

    try {
      this.pageName = "ONBOARDING_SELECT_PRODUCTS";
      pendingParams = new HashMap<>();
      this.pendingParams.put("SUB_PAGE_NAME", this.subPageName);
      analytics.trackPageView(this.pageName, this.pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }
  }
}
