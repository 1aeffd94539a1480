/*
 * Shows a store's coupons in three swipeable tabs, active, inactive and deleted, each a
 * CouponCodeListFragment given its list type through arguments and this activity as its listener.
 * onCreate needs launch extras and finishes early without them, and destinationScreenId picks the
 * tab shown first. When a coupon-creation screen returns a new coupon under request code 500, the
 * active list reloads and the first tab is selected. Each onResume requests GalnoVex info for the
 * store using the auth token.
 */
package com.o1.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;

import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.CouponCodeListFragment;
import app.ui.listeners.AddCouponClickListener;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.PermissionActivity;
import app.ui.listeners.GalnoVexClickListener;
import app.ui.listeners.CouponTabConfigurator;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CouponCodeManagementActivity extends PermissionActivity implements CouponCodeListFragment.CouponCodeListCallbacks{
  public CouponCodeListFragment activeCouponsFragment;
  public CouponCodeListFragment inactiveCouponsFragment;
  public CouponCodeListFragment deletedCouponsFragment;
  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  public MutableFragmentAdapter pagerAdapter;
  public Group bottomButtonGroup;
  public ConstraintLayout exitIntentLayout;
  public CustomTextView couponStatusText;
  public CustomTextView couponDetailsText;

  @Override
  public void onSessionCleared() {}

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on request code 500 with RESULT_OK and a result intent;
    // BUNDLE_IS_NEW_COUPON_CREATED is the flag CouponCodeAdditionActivity sets before finishing.
    if ((requestCode == 500
        && resultCode == RESULT_OK)
        && data != null) {
      boolean isNewCouponCreated =
          data.getBooleanExtra("BUNDLE_IS_NEW_COUPON_CREATED", false);
      if (isNewCouponCreated) {
        if (activeCouponsFragment != null) {
          activeCouponsFragment.reloadCoupons();
        }
        // Switching to the active tab brings the reloaded list into view.
        if (viewPager.getCurrentItem() != 0) {
          viewPager.setCurrentItem(0);
        }
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.shouldRestartOnReturn = true;
    setContentView(R.layout.activity_coupon_code_management);

    // Finishes when launched without extras, and also when the edit-mode key is absent unless
    // destinationScreenId is something other than -1.
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      Log.e("CouponCodeManagement", "Expected bundle not found. Finishing...");
      finish();
      return;
    }
    bundle = getIntent().getExtras();
    if (!bundle.containsKey("BUNDLE_IS_EDIT_COUPONS_MODE") && destinationScreenId==-1) {
      Log.e("CouponCodeManagement", "Expected bundle key not found. Finishing...");
      finish();
      return;
    }
    // A missing edit-mode key counts as false and gives the create-coupons title.
    setupAppToolbar(
        0,
        bundle.getBoolean("BUNDLE_IS_EDIT_COUPONS_MODE", false)
            ? getString(R.string.manage_coupons_text)
            : getString(R.string.create_coupons_text),
        R.layout.layout_top_bar_white);
    CustomFontButton addCouponButton = findViewById(R.id.add_coupon);
    viewPager = findViewById(R.id.coupon_code_management_viewpager);
    tabLayout = findViewById(R.id.coupon_code_management_tabs_layout);
    bottomButtonGroup = findViewById(R.id.bottom_button);
    addCouponButton.setOnClickListener(
        new AddCouponClickListener(CouponCodeManagementActivity.this));
    // Each fragment learns its list type from BUNDLE_COUPON_CODE_LIST_TYPE. The order in
    // fragmentList matches tabTitles and the tab indices 0, 1 and 2 used below.
    activeCouponsFragment = new CouponCodeListFragment();
    Bundle bundleActiveCoupon = new Bundle();
    bundleActiveCoupon.putString(
        "BUNDLE_COUPON_CODE_LIST_TYPE", "active");
    activeCouponsFragment.setArguments(bundleActiveCoupon);
    inactiveCouponsFragment = new CouponCodeListFragment();
    Bundle bundleInactiveCoupon = new Bundle();
    bundleInactiveCoupon.putString(
        "BUNDLE_COUPON_CODE_LIST_TYPE", "inactive");
    inactiveCouponsFragment.setArguments(bundleInactiveCoupon);
    deletedCouponsFragment = new CouponCodeListFragment();
    Bundle bundleDeletedCoupon = new Bundle();
    bundleDeletedCoupon.putString(
        "BUNDLE_COUPON_CODE_LIST_TYPE", "deleted");
    deletedCouponsFragment.setArguments(bundleDeletedCoupon);
    ArrayList<Fragment> fragmentList = new ArrayList<>();
    ArrayList<String> tabTitles = new ArrayList<>();
    fragmentList.add(activeCouponsFragment);
    fragmentList.add(inactiveCouponsFragment);
    fragmentList.add(deletedCouponsFragment);
    String activeTabTitle = getString(R.string.active_coupons_tab_title_text);
    tabTitles.add(activeTabTitle);
    String inactiveTabTitle = getString(R.string.inactive_coupons_tab_title_text);
    tabTitles.add(inactiveTabTitle);
    String deletedTabTitle = getString(R.string.deleted_coupons_tab_title_text);
    tabTitles.add(deletedTabTitle);
    pagerAdapter = new MutableFragmentAdapter(this, fragmentList);
    // With three pages, an offscreen limit of 2 keeps every tab's fragment alive whichever tab is
    // shown.
    viewPager.setOffscreenPageLimit(2);
    viewPager.setAdapter(pagerAdapter);
    // The mediator ties each tab to its page, and CouponTabConfigurator receives the titles list
    // for labelling.
    new TabLayoutMediator(
            tabLayout, viewPager, new CouponTabConfigurator(CouponCodeManagementActivity.this, tabTitles))
        .attach();
    activeCouponsFragment.listener=this;
    inactiveCouponsFragment.listener=this;
    deletedCouponsFragment.listener=this;
    // 181 opens the active tab, 182 the inactive tab, anything else the deleted tab
    if(destinationScreenId!=-1){
      viewPager.setCurrentItem(destinationScreenId==181?0:destinationScreenId==182?1:2);
    }

    exitIntentLayout = findViewById(R.id.coupon_exit_intent_layout);
    couponStatusText = findViewById(R.id.show_coupon_status);
    couponDetailsText = findViewById(R.id.show_coupon_details);
    exitIntentLayout.setOnClickListener(new GalnoVexClickListener(CouponCodeManagementActivity.this));
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, not only after creation, so the info is fetched again each time the
    // screen returns. The value held in baseUrl is the auth token and is passed as the first
    // argument.
    long storeId = AppUtils.getStoreId(this);
    String baseUrl = AppUtils.getAuthToken(this);
    app.ui.listeners.GalnoVexCallback callback = new app.ui.listeners.GalnoVexCallback(CouponCodeManagementActivity.this);
    AppClient.getApiClient()
        .getGalnoVexInfo(baseUrl, storeId)
        .enqueue(new app.api.callbacks.GalnoVexCallback(callback));
  }

  @Override
  public void onPermissionResult(int requestCode, boolean isGrantedPermission) {

  }

  @Override
  public void onReturnFromBackground() {

  }
}
