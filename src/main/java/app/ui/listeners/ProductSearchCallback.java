/*
 * Receives product search results for DrataVelContentActivity. On success it appends each returned
 * product to the activity's result list, rebuilds the adapter over that list, shows either the
 * results or an empty-results message, and records a search analytics event. On error it shows the
 * server message instead. All state lives on the activity, which this callback changes directly.
 * The query is held by the callback and is copied to the activity only when a response arrives.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.DrataVelContentActivity;
import com.melvevia.client.AppClient;
import com.ixneto.productcustomer.ProductEntity;
import com.ixneto.productcustomer.ProductSearchResponse;
import com.ixneto.store.DratavelAdapterDataModel;

import app.api.callbacks.ApiError;
import app.ui.adapter.DrataVelAdapter;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppUtils;
import app.util.FeedUtils;

import java.util.HashMap;

public class ProductSearchCallback implements AppClient.ApiCallback {

  public final DrataVelContentActivity activity;
  public final String searchQuery;

  public ProductSearchCallback(DrataVelContentActivity activity, final String searchQuery) {
    this.activity = activity;
    this.searchQuery = searchQuery;
  }

  @Override
  public void onSuccess(Object response) {
    ProductSearchResponse productSearchResponse = (ProductSearchResponse) response;
    // The loading flag and the progress bar are reset before any check, so they clear even when
    // the results are then dropped.
    activity.isFetchingMore = false;
    activity.progressBar.setVisibility(View.GONE);
    // A reply is ignored once the activity has left search mode, which keeps a late response from
    // refilling the list.
    if (activity.isSearching && productSearchResponse != null) {
      activity.searchQuery = searchQuery;
      if (productSearchResponse.getProductEntityList() != null) {
        for (ProductEntity product : productSearchResponse.getProductEntityList()) {
          // Results are appended rather than replaced, so each further page extends the list. Only
          // the first image URL becomes the item's image, and every item starts with its boolean
          // flag set to false.
          activity.searchResultList.add(
              new DratavelAdapterDataModel(
                  product.getProductId(),
                  product.getProductName(),
                  product.getProductCode(),
                  product.getImageUrls().get(0),
                  false,
                  product.getProductDiscountedPrice()));
        }
        if (activity.searchResultList != null) {
          if (activity.searchResultList.size() > 0) {
            activity.searchAdapter = new DrataVelAdapter(activity, activity.searchResultList);
            activity.recyclerView.setAdapter(activity.searchAdapter);
            activity.recyclerView.setVisibility(View.VISIBLE);
            activity.searchAdapter.listener = activity;
            // A full page shows the footer. For example, with searchLimit 20, a reply of 20
            // products shows the footer and sets isRequestPending to false, while a reply of 12
            // sets it to true.
            if (productSearchResponse.getProductEntityList().size() >= activity.searchLimit) {
              activity.searchAdapter.showFooter();
              activity.isRequestPending = false;
            } else {
              activity.isRequestPending = true;
            }
          } else {
            activity.emptySearchResultsText.setText(
                activity.getResources().getString(R.string.empty_results));
            activity.emptySearchResultsText.setVisibility(View.VISIBLE);
          }
        } else {
          activity.emptySearchResultsText.setText(
              activity.getResources().getString(R.string.empty_results));
          activity.emptySearchResultsText.setVisibility(View.VISIBLE);
        }
        String searchKey = activity.searchQuery;
        try {
          long storeId = AppUtils.getStoreId(activity);
          String storeName = AppUtils.getStoreName(activity);
          HashMap<String, Object> properties = new HashMap<>();
          properties.put("SEARCH_TYPE", "DRATAVEL_PRODUCT_SEARCH");
          properties.put("SEARCH_QUERY", searchKey);
          properties.put("STORE_ID", storeId);
          properties.put("STORE_NAME", storeName);
          // Analytics failures are caught and reported, so they cannot disturb the results already
          // on screen.
          AnalyticsTracker tracker = activity.analytics;
          tracker.trackEvent("SEARCH_PERFORMED", tracker.buildProperties(properties), true);
        } catch (Exception e) {
          AnalyticsErrorReporter.reportException(e);
        }
      }
    }
  }

  @Override
  public void onError(ApiError error) {
    activity.progressBar.setVisibility(View.GONE);
    String errorMessage = FeedUtils.extractMessage(error);
    activity.emptySearchResultsText.setText(errorMessage);
    activity.emptySearchResultsText.setVisibility(View.VISIBLE);
  }
}
