/*
 * A RecyclerView that watches its adapter and reacts when the list becomes empty. An attached
 * observer calls updateEmptyState on full changes, inserts and removals. With an empty view set,
 * the list and that view swap visibility. Otherwise an empty list shows a filter-specific message
 * on the StoreInventoryFilterProductsActivity passed in as the item count listener.
 */
package com.o1.shop.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.shop.ui.activity.StoreInventoryFilterProductsActivity;

public class CustomRecyclerView extends RecyclerView {

    public View emptyView;
    public ItemCountListener itemCountListener;

    /**
     * Range-changed and move events are not overridden, so they do not refresh the empty state.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public CustomRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyStateVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyStateVisible ? VISIBLE : GONE);
            setVisibility(emptyStateVisible ? GONE : VISIBLE);
        }
        else if (getAdapter() != null && getAdapter().getItemCount() == 0) {
            if (itemCountListener != null) {
                // The message is set only if the text is not yet showing. filterCode 101 picks the
                // featured message, 100 the stocked-out one, and any other code the general one.
                // Nothing here hides the text again when items return.
                if (((StoreInventoryFilterProductsActivity) itemCountListener).emptyTextView.getVisibility() != VISIBLE) {
                    String text = "No products found";
                    if (((StoreInventoryFilterProductsActivity) itemCountListener).filterCode == 101) {
                        text = "No feature products found";
                    } else if (((StoreInventoryFilterProductsActivity) itemCountListener).filterCode == 100) {
                        text = "No stocked out products found";
                    }
                    ((StoreInventoryFilterProductsActivity) itemCountListener).emptyTextView.setText(text);
                    ((StoreInventoryFilterProductsActivity) itemCountListener).emptyTextView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer toggle this view's
        // empty state.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }

        // Refreshed at once, because the observer is registered only after the swap and has not
        // been notified of the new adapter.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Applied at once, so the empty view matches the current adapter.
        updateEmptyState();
    }

    public void setRecyclerViewItemCountListener(final ItemCountListener listener) {
        this.itemCountListener = listener;
    }

    public interface ItemCountListener {
    }
}
