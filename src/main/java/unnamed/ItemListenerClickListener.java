/*
 * Handles a click on a horizontal learn item by calling onAction on the listener of the owning
 * holder's adapter. The owner must be a HorizontalViewHolder for the cast to work. Modes 0 and 1
 * run the same steps, so the mode only selects a branch.
 */
package unnamed;

import android.view.View;

import app.help.ui.LearnAdapter.ActionListener;
import app.help.ui.LearnAdapter.HorizontalViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class ItemListenerClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;

    public ItemListenerClickListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ActionListener actionListener = ((HorizontalViewHolder) this.owner).learnAdapter.getListener();
                // A null listener means it was never set. The Kotlin helper then throws an
                // uninitialized-property exception naming mItemListener, not a bare
                // NullPointerException.
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mItemListener");
                    throw null;
                }
            case 1:
                ActionListener secondActionListener = ((HorizontalViewHolder) this.owner).learnAdapter.getListener();
                if (secondActionListener != null) {
                    secondActionListener.onAction();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mItemListener");
                    throw null;
                }
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
