/*
 * Forwards a click on the gallery option to StoreDetailsFragment.onGalleryOptionClicked and keeps
 * no state besides the fragment.
 */
package app.store.ui;

import android.view.View;

/**
 * The gallery option (icon or label) of the logo picker: hands on to the fragment, which opens the gallery.
 */
public final class GalleryIconClickListener implements View.OnClickListener {

  public final StoreDetailsFragment screen;

  public GalleryIconClickListener(StoreDetailsFragment screen) {
    this.screen = screen;
  }

  @Override
  public final void onClick(View v) {
    screen.onGalleryOptionClicked();
  }
}
