/*
 * Handles the later pages that WeightDisputeFragment's scroll listener requests. Success removes
 * the loading footer, clears loading, appends the rows to the fragment's orders list and has the
 * adapter recompute shipping-charge differences. An error, while the activity exists, shows a
 * dialog and ends paging.
 */
package app.store.ui;

import com.melvevia.client.AppClient;
import com.ixneto.WeightDisputeOrderModel;

import java.util.List;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

public class WeightDisputeLoadCallback implements AppClient.ApiCallback<List<WeightDisputeOrderModel>> {
  public final long pageSize;
  public final WeightDisputeFragment fragment;

  public WeightDisputeLoadCallback(WeightDisputeFragment weightDisputeFragment, long pgSize) {
    this.fragment = weightDisputeFragment;
    pageSize = pgSize;
  }

  @Override public void onSuccess(List<WeightDisputeOrderModel> newOrderList) {
    fragment.adapter.removeLoadingFooter();
    fragment.loading = false;
    // An empty page, like a null one or a detached fragment, returns here with endReached
    // unchanged.
    if(newOrderList == null || newOrderList.size() <= 0 || fragment.getHostActivity() == null)
      return;
    fragment.orders.addAll(newOrderList);
    fragment.adapter.computeShippingChargeDifferences();
    // pageSize is the size this request asked for, so 10 of 10 rows re-add the footer and 4 of 10
    // set endReached.
    if(newOrderList.size() >= pageSize) {
      fragment.adapter.addLoadingFooter();
    }else {
      fragment.endReached = true;
    }
  }

  @Override public void onError(ApiError error) {
    if(fragment.getHostActivity() != null) {
      fragment.showErrorDialog(FeedUtils.extractMessage(error));
      fragment.adapter.removeLoadingFooter();
      fragment.endReached = true;
    }
  }
}
