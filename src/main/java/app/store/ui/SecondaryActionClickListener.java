/*
 * Forwards a click on whatever view it is attached to to its owning ProductActivity's
 * onSecondaryActionClicked.
 */
package app.store.ui;

import android.view.View;

public final class SecondaryActionClickListener implements View.OnClickListener {
    public final ProductActivity owner;

    public SecondaryActionClickListener(ProductActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.onSecondaryActionClicked();
    }
}
