/*
 * Click handler for a member row's selection checkbox: it reads the checkbox's checked state after
 * the click has toggled it and copies it into the selected flag of the member at the holder's
 * current adapter position. The adapter argument is not kept; the list is reached through the
 * holder.
 */
package app.ui.adapter;

import android.view.View;

public class ContactGroupCheckListener implements View.OnClickListener {
    public final StoreMembersAdapter.StoreMemberViewHolder holder;

    public ContactGroupCheckListener(StoreMembersAdapter.StoreMemberViewHolder holder,
                                     StoreMembersAdapter storeMembersAdapter) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (this.holder.selectionCheckBox.isChecked()) {
            this.holder.adapter.members
                    .get(this.holder.getAdapterPosition())
                    .setSelected(true);
        } else {
            this.holder.adapter.members
                    .get(this.holder.getAdapterPosition())
                    .setSelected(false);
        }
    }
}
