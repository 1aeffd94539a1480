/*
 * Shows the seller's orders as swipeable tabs, one fragment per order status, and opens a chosen
 * tab when the screen is launched from a notification or a destination id. onCreate reads the
 * launch intent into notificationAction, the order id lists and destinationTab, builds the
 * fragments and tab titles, and binds them through MutableFragmentAdapter and TabLayoutMediator
 * before it picks the starting tab. onResume rebuilds the whole tab set only while
 * AppConfig.isCodEnabled is true, and then clears that flag. The fragment fields are shared with
 * the callbacks, so showMessage reloads pages on the current fragment instances and updateTabBadge
 * edits the custom tab views made by OrderTabConfigurator.
 */
package com.o1.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.melvevia.client.AppClient;
import com.ixneto.orders.Order;

import app.ui.listeners.BaseActivity;
import app.ui.listeners.OpenSellerOrderSearchListener;
import app.ui.listeners.OrderListHelpClickListener;
import app.ui.listeners.OrderTabConfigurator;
import app.ui.listeners.StoreContactCacheCallback;
import app.ui.adapter.MutableFragmentAdapter;
import app.store.ui.OrderPageFragment;
import app.store.ui.DispatchedOrdersFragment;
import app.store.ui.OrderListFragment;
import app.store.ui.OrderTabFragment;
import app.store.ui.PaymentOrderListFragment;
import app.store.ui.PickupOrderListFragment;
import app.store.ui.WeightDisputeFragment;
import app.factory.ShopUtilsKt;
import app.callbacks.MessageCallback;
import app.callbacks.OrderCallback;
import app.callbacks.CountCallback;
import app.util.AppConfig;
import app.util.AppNavigation;
import app.util.AppPreferences;

import java.util.ArrayList;

/**
 * Shows the seller's orders in tabs grouped by order status.
 */
public class OrderListActivity extends BaseActivity implements OrderCallback, CountCallback, MessageCallback {


    public static final int defaultTab = 0;

    /**
     * Builds the launch intent and attaches the extras from createMandatoryExtras, so every start
     * made through here carries the same base bundle.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        Bundle extras = createMandatoryExtras();
        intent.putExtras(extras);
        return intent;
    }


    public ViewPager2 viewPager;
    public MutableFragmentAdapter pagerAdapter;
    public TabLayout tabLayout;
    public WeightDisputeFragment weightDifferencesFragment;
    public OrderPageFragment closedOrdersFragment;
    public DispatchedOrdersFragment dispatchedFragment;
    public OrderListFragment approvedOrdersFragment;
    public PickupOrderListFragment readyForDispatchFragment;
    public PaymentOrderListFragment paymentOnTueFragment;
    public OrderTabFragment newOrdersFragment;
    /**
     * Order ids taken from a DELAYED_ORDERS_NOTIFICATION intent, passed to the first tab's
     * fragment.
     */
    public ArrayList<String> delayedOrderIds = new ArrayList<>();
    /**
     * Read from the DESTINATION_TAB_NAME extra, with -1 meaning none; only the value 96 is acted
     * on when the starting tab is chosen.
     */
    public int destinationTab = -1;
    public ArrayList<String> newOrderIds = new ArrayList<>();
    /**
     * Stays empty unless the launch intent carries one of the notification actions handled in
     * onCreate; onResume uses it to choose how the first tab is rebuilt.
     */
    public String notificationAction = "";

    public AppCompatImageView searchImageView;
    public AppCompatImageView faqImageView;

    /**
     * Sets the counter on a tab's custom view. Nothing happens until the TabLayout exists and has
     * children. A count of 0 or less hides the counter, 42 shows "42", and 150 shows the
     * cart_count_max string at text size 10.
     */
    public void updateTabBadge(int count, int tabPosition) {
        if (tabLayout != null && tabLayout.getChildCount() > 0) {
            TabLayout.Tab tabOne = tabLayout.getTabAt(tabPosition);
            // The custom view comes from the tab configurator and must contain a tabNumber view
            // for the lines below.
            View view = tabOne.getCustomView();
            TextView tabNumber = (CustomTextView) view.findViewById(R.id.tabNumber);
            if (count > 0) {
                tabNumber.setVisibility(View.VISIBLE);
                if (count > 99) {
                    tabNumber.setText(getString(R.string.cart_count_max));
                    tabNumber.setTextSize(10);
                } else {
                    tabNumber.setText(String.valueOf(count));
                }
            } else {
                tabNumber.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onSessionCleared() {
        //NOP
    }

    /**
     * A null order is ignored. Otherwise the order management screen opens for that order.
     */
    @Override
    public void onOrderUpdated(Order order) {
        if (order == null) {
            return;
        }
        Intent intent = SellerOrderManagementActivity.createIntent(this, order);
        startActivity(intent);
    }

    /**
     * Resets the listed fragment to page size 10 and offset 0, then reloads it. The
     * OrderTabFragment.TAG id reloads approvedOrdersFragment through loadOrders, and the
     * OrderListFragment.TAG id reloads newOrdersFragment through fetchOrders. Any other id does
     * nothing.
     */
    @Override
    public void showMessage(String screenId) {
        if (screenId.equals(OrderTabFragment.TAG)) {
            approvedOrdersFragment.pageSize = 10L;
            approvedOrdersFragment.pageOffset = 0L;
            approvedOrdersFragment.loadOrders(10L, 0L);
        } else if (screenId.equals(OrderListFragment.TAG)) {
            newOrdersFragment.pageSize = 10L;
            newOrdersFragment.pageOffset = 0L;
            newOrdersFragment.fetchOrders(10L, 0L);
        }
    }

    /**
     * Maps destinationScreenId to a tab index and selects it. If destinationScreenId is -1, the
     * screen can only jump to the last tab, and only when destinationTab is 96 and the weight
     * differences tab exists. Any other screen id falls through with index 0.
     */
    private void updatePagerAdapterForDefaultTab() {

        if (destinationScreenId != -1) {
            int itemCount = pagerAdapter.getItemCount();
            int moveToTab = 0;
            switch (destinationScreenId) {
                case 100: // open orders tab
                    moveToTab = 0;
                    break;
                case 126: // approved orders tab
                    moveToTab = 1;
                    break;
                case 106: // pickup pending orders tab
                    moveToTab = 2;
                    break;
                case 109: // shipped orders tab
                    // The index shifts back by one when the pickup tab was not built, because the
                    // shipped tab then moves up a slot.
                    moveToTab = (readyForDispatchFragment == null) ? 2 : 3;
                    break;
                case 111: // payment pending orders tab
                    if (readyForDispatchFragment != null) {
                        // Caps the index at the last tab. With 7 tabs the result is 4. With 4 tabs
                        // it would be 3.
                        moveToTab = (itemCount > 4) ? 4 : itemCount - 1;
                    } else {
                        moveToTab = (itemCount > 3) ? 3 : itemCount - 1;
                    }
                    break;
                case 107: // closed orders tab
                    // The closed tab is last only when the weight differences tab was not added.
                    // Otherwise it sits just before the weight tab.
                    moveToTab = (weightDifferencesFragment != null) ? itemCount - 2 : itemCount - 1;
                    break;
            }
            // Must run after the adapter is set, or the pager has no pages to select.
            viewPager.setCurrentItem(moveToTab);
        } else if (destinationTab != -1 && destinationTab == 96 && weightDifferencesFragment != null) {
            // destination tab 96 opens the weight differences tab, which is the last one
            viewPager.setCurrentItem(pagerAdapter.getItemCount() - 1);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the order confirmation flag is set, it is cleared first so that a later back press does
     * not send the user to the dashboard again. The dashboard is then opened as a new task with
     * CLEAR_TOP. The activity finishes in every case.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences prefs = AppPreferences.getInstance(this).preferences;
        boolean backfromOrderConfirmation = prefs.getBoolean("isBackFromOrderConfirmation", false);
        if (backfromOrderConfirmation) {
            SharedPreferences.Editor editor = AppPreferences.getInstance(this).preferences.edit();
            editor.putBoolean("isBackFromOrderConfirmation", false);
            editor.apply();
            startActivity(AppNavigation.getDashboardIntent(this).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag inherited from BaseActivity. How it is used is decided outside this class.
        shouldRestartOnReturn = true;
        setContentView(R.layout.activity_order_list);

        setupAppToolbar(0, getResources().getString(R.string.order_summary), R.layout.layout_top_bar_order_list);
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction() != null) {
            // Only the new order and delayed order actions also read an id list from
            // UPDATED_ORDER_ID_LIST. The other actions only record the action name.
            if (getIntent().getAction().equalsIgnoreCase("NEW_ORDER_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
                newOrderIds = getIntent().getStringArrayListExtra("UPDATED_ORDER_ID_LIST");
            } else if (getIntent().getAction().equalsIgnoreCase("DELAYED_ORDERS_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
                delayedOrderIds = getIntent().getStringArrayListExtra("UPDATED_ORDER_ID_LIST");
            } else if (getIntent().getAction().equalsIgnoreCase("RESCHEDULE_PICKUP_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
            } else if (getIntent().getAction().equalsIgnoreCase("ORDER_CANCELLED_BY_BUYER_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
            } else if (getIntent().getAction().equalsIgnoreCase("SUCCESSFUL_SHIPPING_FIRST_TWO_ORDERS_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
            } else if (getIntent().getAction().equalsIgnoreCase("SUCCESSFUL_DELIVERY_FIRST_TWO_ORDERS_NOTIFICATION")) {
                notificationAction = getIntent().getAction();
            }
        }
        if (getIntent() != null && getIntent().getExtras() != null) {
            destinationTab = getIntent().getIntExtra("DESTINATION_TAB_NAME", -1);
        }

        faqImageView = toolbar.findViewById(R.id.order_list_top_bar_faq_imageview);
        faqImageView.setOnClickListener(new OrderListHelpClickListener(this));

        searchImageView = toolbar.findViewById(R.id.order_list_top_bar_search_iconview);
        searchImageView.setOnClickListener(new OpenSellerOrderSearchListener(this));

        viewPager = findViewById(R.id.orderStatusPager);
        tabLayout = findViewById(R.id.orderStatusTabs);

        // getting store from API storephone and storeEmail from server
        if (AppPreferences.getInstance(this).preferences.getString("storeEmail", "").equalsIgnoreCase("") || AppPreferences.getInstance(this).preferences.getString("storephone", "").equalsIgnoreCase("")) {
            AppClient.getStore(authToken, AppPreferences.getInstance(this).preferences.getLong("storeId", 0L), new StoreContactCacheCallback(this));
        }

        if (AppConfig.isCodEnabled) {
            // Clears the flag so the onResume that follows onCreate does not rebuild the tabs that
            // are built just below.
            AppConfig.isCodEnabled = false;
        }

        if (!isFinishing()) {
            if (notificationAction.equalsIgnoreCase("NEW_ORDER_NOTIFICATION")) {
                newOrdersFragment = OrderTabFragment.newInstance(newOrderIds, notificationAction);
            } else if (notificationAction.equalsIgnoreCase("DELAYED_ORDERS_NOTIFICATION")) {
                newOrdersFragment = OrderTabFragment.newInstance(delayedOrderIds, notificationAction);
            } else if (destinationScreenId != -1) {
                String screenId = getDestinationScreenInfo(getIntent());
                if (!screenId.equalsIgnoreCase("")) {
                    if (destinationScreenId == ShopUtilsKt.getCodeForClass(OrderTabFragment.class)) {
                        ArrayList<String> orderId = new ArrayList<>();
                        orderId.add(screenId);
                        newOrdersFragment = OrderTabFragment.newInstance(orderId, "NEW_ORDER_NOTIFICATION");
                    } else {
                        newOrdersFragment = OrderTabFragment.newInstance(null, null);
                    }
                } else {
                    newOrdersFragment = OrderTabFragment.newInstance(null, null);
                }
            } else {
                newOrdersFragment = OrderTabFragment.newInstance(null, null);
            }

            ArrayList<Fragment> fragments = new ArrayList<>();
            ArrayList<String> tabNames = new ArrayList<>();
            dispatchedFragment = new DispatchedOrdersFragment();
            closedOrdersFragment = new OrderPageFragment();
            approvedOrdersFragment = new OrderListFragment();
            readyForDispatchFragment = new PickupOrderListFragment();
            paymentOnTueFragment = new PaymentOrderListFragment();
            // The order of these adds sets the tab indices that updatePagerAdapterForDefaultTab
            // relies on: new 0, approved 1, pickup 2, shipped 3, payment 4, closed 5, weight
            // differences 6.
            fragments.add(newOrdersFragment);
            fragments.add(approvedOrdersFragment);
            fragments.add(readyForDispatchFragment);
            fragments.add(dispatchedFragment);
            fragments.add(paymentOnTueFragment);
            fragments.add(closedOrdersFragment);
            tabNames.add(getString(R.string.new_orders_tab_title));
            tabNames.add(getString(R.string.title_order_approved));
            tabNames.add(getString(R.string.title_order_ready_for_dispatch));
            tabNames.add(getString(R.string.title_order_dispatched));
            tabNames.add(getString(R.string.title_order_payment_on_tue));
            tabNames.add(getString(R.string.closed_order));
            // The weight differences tab is added last and only when its preference is set. That
            // is why several index calculations depend on whether weightDifferencesFragment is
            // null.
            if (AppPreferences.getInstance(this).getBoolean(AppConfig.weightDisputeTabEnabledKey)) {
                weightDifferencesFragment = new WeightDisputeFragment();
                fragments.add(weightDifferencesFragment);
                tabNames.add(getString(R.string.weight_differences));
            }
            pagerAdapter = new MutableFragmentAdapter(this, fragments);
            // A limit of 6 keeps six pages on each side of the current one alive, so all of the up
            // to seven tabs stay loaded.
            viewPager.setOffscreenPageLimit(6);
            viewPager.setAdapter(pagerAdapter); //setting adapter to view-pager
            // TabLayoutMediator needs the pager's adapter to be set before attach.
            // OrderTabConfigurator supplies each tab's title from tabNames.
            new TabLayoutMediator(tabLayout, viewPager, new OrderTabConfigurator(this, tabNames)).attach();

            updatePagerAdapterForDefaultTab();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the tabs only when the flag was set elsewhere while this screen was in the
        // background, and resets it at the end so the rebuild happens once.
        if (AppConfig.isCodEnabled) {
            if (!isFinishing()) {
                // Removes the old fragments before a new adapter replaces them.
                pagerAdapter.clearFragments();
                // Notification actions other than these three keep the newOrdersFragment built
                // earlier.
                if (notificationAction.equalsIgnoreCase("")) {
                    newOrdersFragment = OrderTabFragment.newInstance(null, null);
                } else if (notificationAction.equalsIgnoreCase("NEW_ORDER_NOTIFICATION")) {
                    newOrdersFragment = OrderTabFragment.newInstance(newOrderIds, notificationAction);
                } else if (notificationAction.equalsIgnoreCase("DELAYED_ORDERS_NOTIFICATION")) {
                    newOrdersFragment = OrderTabFragment.newInstance(delayedOrderIds, notificationAction);
                }

                ArrayList<Fragment> fragments = new ArrayList<>();
                ArrayList<String> tabNames = new ArrayList<>();
                dispatchedFragment = new DispatchedOrdersFragment();
                closedOrdersFragment = new OrderPageFragment();
                approvedOrdersFragment = new OrderListFragment();
                fragments.add(newOrdersFragment);
                tabNames.add(getString(R.string.new_orders_tab_title));
                fragments.add(approvedOrdersFragment);
                tabNames.add(getString(R.string.title_order_approved));
                // Unlike in onCreate, the pickup and payment tabs are added here only when their
                // preferences are enabled. Later tabs then shift to lower indices.
                if (AppPreferences.getInstance(this).getBoolean(AppConfig.pickupTabEnabledKey)) {
                    readyForDispatchFragment = new PickupOrderListFragment();
                    fragments.add(readyForDispatchFragment);
                    tabNames.add(getString(R.string.title_order_ready_for_dispatch));
                }
                fragments.add(dispatchedFragment);
                tabNames.add(getString(R.string.title_order_dispatched));
                if (AppPreferences.getInstance(this).getBoolean(AppConfig.paymentTabEnabledKey)) {
                    paymentOnTueFragment = new PaymentOrderListFragment();
                    fragments.add(paymentOnTueFragment);
                    tabNames.add(getString(R.string.title_order_payment_on_tue));
                }
                fragments.add(closedOrdersFragment);
                tabNames.add(getString(R.string.closed_order));
                if (AppPreferences.getInstance(this).getBoolean(AppConfig.weightDisputeTabEnabledKey)) {
                    weightDifferencesFragment = new WeightDisputeFragment();
                    fragments.add(weightDifferencesFragment);
                    tabNames.add(getString(R.string.weight_differences));
                }

                pagerAdapter = new MutableFragmentAdapter(this, fragments);
                viewPager.setOffscreenPageLimit(6);
                viewPager.setAdapter(pagerAdapter); //setting adapter to view-pager

                new TabLayoutMediator(tabLayout, viewPager, new OrderTabConfigurator(this, tabNames)).attach();

                AppConfig.isCodEnabled = false;
            }
        }
    }

    @Override
    public void onReturnFromBackground() {

    }

    /**
     * The count value is passed straight to setVisibility. The search icon may not exist yet when
     * this is called, hence the null check.
     */
    @Override
    public void onCountChanged(int count) {
        if (searchImageView != null) {
            searchImageView.setVisibility(count);
        }
    }
}
