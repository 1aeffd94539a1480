/*
 * Lists premium features in a RecyclerView where the row at expandedPosition binds expanded and
 * every other row binds collapsed. Holders get the PlanPaymentCallback at creation and this
 * adapter as their IndexCallback at bind. An index that a row reports therefore passes through
 * onIndexSelected to the caller's itemClickListener.
 */
package app.ui.premiumfeatures;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.ixneto.premiumfeatures.PremiumFeaturesListAdapterData;

import app.callbacks.IndexCallback;
import app.callbacks.PlanPaymentCallback;
import app.core.bundle.UiUtils;
import app.intents.PremiumFeaturesViewHolder;

import java.util.List;

public class PremiumFeaturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IndexCallback {

    public List<PremiumFeaturesListAdapterData> items;
    public Activity activity;
    public PlanPaymentCallback actionListener;
    public IndexCallback itemClickListener;
    /**
     * Static, so every adapter instance shares this value and it carries across instances. -1
     * matches no position, so all rows bind collapsed.
     */
    public static int expandedPosition = -1;

    private static final int ARTICLE_VIEW_TYPE = R.layout.item_premium_feature;

    public PremiumFeaturesAdapter(@NonNull Activity activity, @NonNull List<PremiumFeaturesListAdapterData> items, PlanPaymentCallback actionListener, IndexCallback itemClickListener) {
        this.activity = activity;
        this.items = items;
        this.actionListener = actionListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onIndexSelected(int position) {
        // Forwards without a check, so itemClickListener must be non-null by the time a row
        // reports an index.
        itemClickListener.onIndexSelected(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ARTICLE_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Non-recyclable holders are not returned to the pool for reuse by other positions, so
        // expanded or collapsed views stay with the row they were bound to.
        holder.setIsRecyclable(false);
        if (holder instanceof PremiumFeaturesViewHolder) {
            if (position == expandedPosition) {
                ((PremiumFeaturesViewHolder) holder).bind(activity, this, position, items.get(position), PremiumFeaturesViewHolder.ViewState.EXPANDED);
            } else {
                ((PremiumFeaturesViewHolder) holder).bind(activity, this, position, items.get(position), PremiumFeaturesViewHolder.ViewState.COLLAPSED);
            }
        }
    }

    @Nullable
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ARTICLE_VIEW_TYPE) {
            View view = UiUtils.inflateLayout(parent, ARTICLE_VIEW_TYPE, parent, false);
            return new PremiumFeaturesViewHolder(view, actionListener);
        } else {
            return null;
        }
    }
}
