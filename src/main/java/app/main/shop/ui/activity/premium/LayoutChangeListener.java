/*
 * One-shot layout listener: on the first layout change it removes itself from the activity's
 * recyclerView and scrolls that list to position. It reaches the list through callback.activity,
 * so that activity must still hold the list when layout happens.
 */
package app.main.shop.ui.activity.premium;

import android.view.View;

import com.o1.shop.ui.activity.premiumfeatureslist.PremiumFeaturesListActivity;

/**
 * Once the premium features list has laid out, scrolls it to the feature to bring into focus and
 * stops listening (ChildAttachStateListener then expands that row).
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final PremiumFeaturesListActivity.ExpandCallback callback;
    public final int position;

    public LayoutChangeListener(PremiumFeaturesListActivity.ExpandCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // It removes itself from callback.activity.recyclerView, not from v, so it has to be
        // registered on that list. Removing first keeps later layouts, including any the scroll
        // causes, from scrolling again.
        callback.activity.recyclerView.removeOnLayoutChangeListener(this);
        callback.activity.recyclerView.scrollToPosition(position);
    }
}
