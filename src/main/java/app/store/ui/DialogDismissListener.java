/*
 * When the dialog closes, clears the inventory screen's pending share. If the list adapter already
 * exists, it also deselects every product, so no selection outlives the dialog.
 */
package app.store.ui;

import android.content.DialogInterface;

import app.ui.adapter.ProductInventoryAdapter;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

  public final ProductInventoryFragment screen;

  public DialogDismissListener(ProductInventoryFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    ProductInventoryFragment screen = this.screen;
    screen.pendingShare = null;
    ProductInventoryAdapter adapter = screen.adapter;
    if (adapter != null) adapter.deselectAll();
  }
}
