/*
 * Forwards every click on the attached view to the store details screen's camera-option handler.
 */
package app.store.ui;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

  public final StoreDetailsFragment screen;

  public ClickListener(StoreDetailsFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    screen.onCameraOptionClicked();
  }
}
