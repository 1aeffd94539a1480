/*
 * Expands one premium-feature row once its view is attached. Each attached child is checked
 * against the target adapter position. On a match, the row's holder is set to EXPANDED and the
 * listener removes itself from the activity's RecyclerView.
 */
package app.premium.subscription;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;

import app.intents.PremiumFeaturesViewHolder;

public class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

   public final PremiumFeaturesListActivity.ExpandCallback callback;
   public final int position;

   public ChildAttachStateListener(PremiumFeaturesListActivity.ExpandCallback callback, int position) {
      this.callback = callback;
      this.position = position;
   }

   @Override
   public void onChildViewAttachedToWindow(View view) {
      // Expand the item at the target position once its view is attached, then stop listening
      if(this.callback.activity.recyclerView.getChildAdapterPosition(view) == this.position) {
         // The lookup can return null, for example while the holder is not yet bound. Expansion is
         // then skipped, but the listener is still removed.
         PremiumFeaturesViewHolder viewHolder = (PremiumFeaturesViewHolder)this.callback.activity.recyclerView.findViewHolderForAdapterPosition(this.position);
         if(viewHolder != null) {
            viewHolder.setViewState(PremiumFeaturesViewHolder.ViewState.EXPANDED);
         }

         // Removal makes the listener fire once: if the same row is re-attached later, it is not
         // expanded again.
         this.callback.activity.recyclerView.removeOnChildAttachStateChangeListener(this);
      }

   }

   /**
    * Detach events need no handling; only the first matching attach matters.
    */
   @Override
   public void onChildViewDetachedFromWindow(View view) {}
}
