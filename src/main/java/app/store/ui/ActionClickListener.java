/*
 * Forwards a click on whatever view it is attached to to its owning ProductActivity's
 * onActionClicked, passing nothing from the view.
 */
package app.store.ui;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final ProductActivity owner;

    public ActionClickListener(ProductActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        this.owner.onActionClicked();
    }
}
