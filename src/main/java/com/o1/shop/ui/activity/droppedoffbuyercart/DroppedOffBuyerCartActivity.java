/*
 * Lists the products one buyer left in the store's cart, loaded from the server for the buyer
 * named in the launching intent. newIntent packs the buyer data under a key that onCreate reads
 * back. onCreate builds a list with an empty adapter, shows the progress bar, and enqueues the
 * abandoned-cart request with the seller's auth token and store id plus the buyer's abandoner and
 * device ids. The result goes to a CartResponseCallback built with this activity. Contact actions
 * reach trackEvent through BuyerContactClickListener, which is also built with this activity.
 */
package com.o1.shop.ui.activity.droppedoffbuyercart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.melvevia.client.AppClient;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerIntentData;

import app.ui.listeners.BaseActivity;
import app.callbacks.FeedMarker;
import app.cart.dropped.CartResponseCallback;
import app.cart.droppedoff.BuyerContactClickListener;
import app.api.callbacks.GetAbandonedCartProductsCallback;
import app.ui.abandonedcart.AbandonedCartAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DroppedOffBuyerCartActivity extends BaseActivity implements FeedMarker {

  public DroppedOffBuyerIntentData intentData;
  public AbandonedCartAdapter cartAdapter;
  public RecyclerView cartItemsRecyclerView;
  public BuyerContactClickListener cartController;
  public View progressBar;
  /**
   * Passed as the first argument to setupAppToolbar, together with an empty title.
   */
  public static final int DEFAULT_VALUE = 0;

  /** The buyer's abandoned cart; intentData names the buyer and is read back in onCreate. */
  public static Intent newIntent(Context context, DroppedOffBuyerIntentData intentData) {
    Intent intent = new Intent(context, DroppedOffBuyerCartActivity.class);
    // The key used here must match the one onCreate reads, or intentData comes back missing.
    Bundle extras = BaseActivity.createMandatoryExtras();
    extras.putParcelable("DROPPED_OFF_BUYER_INTENT_DATA", intentData);
    intent.putExtras(extras);
    return intent;
  }

  /** The cart could not be loaded (CartResponseCallback): tells the seller why. */
  public void showErrorMessage(String message) {
    showErrorDialog(message);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the extras check, so it applies even when the intent carries no extras.
    shouldRestartOnReturn = true;
    // Without extras, the only action is a Crashlytics log line: no layout is set and no request
    // is made.
    if (getIntent().getExtras() != null) {
      // A @Parcelize model travels as itself, not in a Parceler wrapper.
      intentData = getIntent().getExtras().getParcelable("DROPPED_OFF_BUYER_INTENT_DATA");
      setContentView(R.layout.activity_dropped_off_buyer_cart);

      setupAppToolbar(DEFAULT_VALUE, "", R.layout.layout_top_bar_normal);
      progressBar=findViewById(R.id.progress_bar);
      cartController = new BuyerContactClickListener(this, this);
      cartItemsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_cart_items);
      // Vertical and not reversed, so the first item sits at the top.
      cartItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      // Starts with an empty list, so no rows show until the request's result is handled.
      cartAdapter = new AbandonedCartAdapter(this, new ArrayList<>());
      cartItemsRecyclerView.setAdapter(cartAdapter);
      // Shown before the request is enqueued, so loading is visible while it is in flight.
      progressBar.setVisibility(View.VISIBLE);
      String authToken = AppUtils.getAuthToken(this);
      long storeId = AppUtils.getStoreId(this);
      long abandonerId = intentData.getAbandonerId();
      String deviceId = intentData.getDeviceId();
      CartResponseCallback callback = new CartResponseCallback(this);
      AppClient.getApiClient().getAbandonedCartDetails(authToken, storeId, abandonerId, deviceId).enqueue(new GetAbandonedCartProductsCallback(callback));
    } else {
      FirebaseCrashlytics.getInstance().log("null extras received in the incoming intent");
    }
  }

  /** A contact action on the buyer (SMS, call) from BuyerContactClickListener, as a user action. */
  @Override
  public void trackEvent(HashMap<String, Object> properties) {
    analytics.sendEvent("USER_PERFORMED_ACTION", analytics.buildEventProperties(properties), true);
  }

  @Override
  public void onReturnFromBackground() {
    try {
      pageName = "CART_ABANDONER_PRODUCT_LIST";
      pendingParams = new HashMap<>();
      analytics.trackPageView(pageName, pendingParams, AnalyticsErrorReporter.label);
      AnalyticsErrorReporter.action = pageName;
      // The label is updated after trackPageView, so this page view uses the previous label and
      // the new subPageName only applies to later reports.
      AnalyticsErrorReporter.label = subPageName;
    } catch (Exception e) {
      AnalyticsErrorReporter.reportException(e);
    }

  }

  @Override
  public void onSessionCleared() {

  }


}
