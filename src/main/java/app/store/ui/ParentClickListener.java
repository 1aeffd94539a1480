package app.store.ui;

import android.view.View;

/**
 * Sends the fragment's screen back one step on any click.
 */
public final class ParentClickListener implements View.OnClickListener {
    public final ProductInventoryFragment owner;

    public ParentClickListener(ProductInventoryFragment fragment) {
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().onBackPressed();
        }
    }
}
