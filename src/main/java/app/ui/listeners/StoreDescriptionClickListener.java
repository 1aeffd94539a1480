/*
 * Click handler that passes its activity to the static
 * StoreDescriptionActivity.saveStoreDescription. Every view it is attached to triggers the same
 * save.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.shop.ui.activity.StoreDescriptionActivity;

public class StoreDescriptionClickListener implements View.OnClickListener {

   public final StoreDescriptionActivity activity;

   public StoreDescriptionClickListener(StoreDescriptionActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {

      StoreDescriptionActivity.saveStoreDescription(activity);
   }
}
