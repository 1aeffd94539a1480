/*
 * Passes any click on the view it is attached to on to onViewClicked of the ProductActivity it was
 * given.
 */
package app.store.ui;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
   public final ProductActivity owner;

   public ViewClickForwarder(ProductActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.onViewClicked();
   }
}
