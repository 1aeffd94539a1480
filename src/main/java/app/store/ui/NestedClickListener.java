/*
 * Forwards a click to the inventory screen's host, which is asked to start adding products.
 */
package app.store.ui;

import android.view.View;

public final class NestedClickListener implements View.OnClickListener {

  public final ProductInventoryFragment screen;

  public NestedClickListener(ProductInventoryFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    screen.host.onAddProductsRequested();
  }
}
