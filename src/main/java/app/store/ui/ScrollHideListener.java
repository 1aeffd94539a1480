/*
 * Collapses the address search bar when the list is scrolled while the search text is empty. The
 * container and header slide out, the search menu item returns and the keyboard is hidden.
 */
package app.store.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

public class ScrollHideListener extends RecyclerView.OnScrollListener {
  
  public final AddressSelectionFragment host;
  
  public ScrollHideListener(AddressSelectionFragment host) {
    this.host = host;
  }
  
  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
    // Requiring the container to be visible keeps the slide-out from replaying on each later
    // scroll state change.
    if (host.searchEditText != null && host.searchEditText.getText() != null
          && host.searchEditText.getText()
        .length() == 0 && host.searchContainer.getVisibility() == View.VISIBLE) {
      host.searchContainer.setVisibility(View.GONE);
      host.searchContainer.startAnimation(host.slideOutAnimation);
      host.searchHeader.setVisibility(View.GONE);
      host.searchHeader.startAnimation(host.slideOutAnimation);
      host.setSearchMenuVisible(true);
      AppUtils
          .hideKeyboardFromActivity(host.getHostActivity());
    }
  }
}
