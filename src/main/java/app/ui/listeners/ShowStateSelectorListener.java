/*
 * Click handler that opens the owner's state-selector popup with the GST alert off, so the popup
 * keeps its default title and hides its description.
 */
package app.ui.listeners;

import android.view.View;

public final class ShowStateSelectorListener implements View.OnClickListener {
    public final GstOrderBaseActivity owner;

    public ShowStateSelectorListener(GstOrderBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.showStateSelectorPopup(false);
    }
}
