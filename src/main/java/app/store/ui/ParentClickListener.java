package app.store.ui;

import android.view.View;

/**
 * Sends the holder's parent back one step on any click.
 */
public final class ParentClickListener implements View.OnClickListener {
    public final ParentHolder owner;

    public ParentClickListener(ParentHolder holder) {
        this.owner = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.parent.navigateBack();
    }
}
