/*
 * Retry button for an error dialog: reloads the order page at the fragment's current size and
 * offset, shows a message through its storeCallback, and dismisses the dialog.
 */
package app.store.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class RetryClickListener implements View.OnClickListener {
  public final OrderListFragment fragment;
  public final AlertDialog dialog;

  @Override
  public final void onClick(View it) {
    this.fragment.loadOrders(this.fragment.pageSize, fragment.pageOffset);
    this.fragment.storeCallback.showMessage(OrderListFragment.TAG);
    this.dialog.dismiss();
  }

  public RetryClickListener(OrderListFragment fragment, AlertDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

}
