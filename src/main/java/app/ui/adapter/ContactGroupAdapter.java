/*
 * Shows contact groups in a RecyclerView, each row with the group name and, while selection mode
 * is on, a checkbox that mirrors the model's selected flag. Selection state lives on the
 * StoreContactGroupModel objects themselves, so the list shared with the caller is the only store,
 * and getSelectedGroups reads it back by scanning. A tap on a row or its checkbox toggles that
 * model's flag in selection mode, passes the position and model to the listener, and rebinds that
 * one row. Turning selection mode off clears every flag and rebinds all rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.contactgroups.StoreContactGroupModel;

import java.util.ArrayList;
import java.util.List;

import app.core.bundle.UiUtils;
import app.store.ui.StoreConsumerListsFragment;

public class ContactGroupAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; RecyclerView positions index straight into it, so changes
     * made elsewhere need a notify call afterwards.
     */
    public List<StoreContactGroupModel> groups;
    public ContactGroupListener listener;
    /**
     * When true and selection mode is off, taps on a row or checkbox return early and the listener
     * is not called.
     */
    public boolean hideCheckboxes = false;
    /**
     * While true, checkboxes are shown and each tap toggles the model's flag before the listener
     * is called.
     */
    public boolean selectionMode = false;

    /**
     * The context argument is not stored.
     */
    public ContactGroupAdapter(Context context, List<StoreContactGroupModel> groups, ContactGroupListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    /**
     * Builds a new list, in adapter order, of the models whose flag is set; e.g. A (selected), B,
     * C (selected) gives [A, C], and no selection gives an empty list.
     */
    public List<StoreContactGroupModel> getSelectedGroups() {
        List<StoreContactGroupModel> selectedGroups = new ArrayList<>();
        for (StoreContactGroupModel model : this.groups) {
            if (model.isSelected()) {
                selectedGroups.add(model);
            }
        }
        return selectedGroups;
    }

    /**
     * Leaving selection mode resets every flag, so re-entering starts with nothing checked; a full
     * rebind is needed both ways because checkbox visibility changes on every row.
     */
    public void setSelectionMode(boolean active) {
        this.selectionMode = active;
        if (!active) {
            for (StoreContactGroupModel model : this.groups) {
                model.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactGroupViewHolder groupViewHolder = (ContactGroupViewHolder) holder;
        StoreContactGroupModel model = this.groups.get(position);
        groupViewHolder.nameView.setText(model.getContactGroupName());
        // The checked state is set in both branches because holders are recycled and would
        // otherwise keep the previous row's check.
        if (this.selectionMode) {
            groupViewHolder.checkBox.setVisibility(View.VISIBLE);
            if (model.isSelected()) {
                groupViewHolder.checkBox.setChecked(true);
            } else {
                groupViewHolder.checkBox.setChecked(false);
            }
        } else if (this.hideCheckboxes) {
            groupViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            groupViewHolder.checkBox.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflateLayout(parent, R.layout.layout_store_consumer_lists_item, parent, false);
        return new ContactGroupViewHolder(view);
    }

    public interface ContactGroupListener {
        void onGroupSelected(int position, StoreContactGroupModel group);
    }

    public class ContactGroupViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView nameView;
        public CustomFontCheckBox checkBox;

        public ContactGroupViewHolder(View itemView) {
            super(itemView);
            // Row taps and checkbox taps run the same steps, so each tap toggles the selection
            // once.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        if (!selectionMode && hideCheckboxes) {
                            return;
                        }
                        if (selectionMode) {
                            // Uses the holder's current adapter position, which stays right after
                            // rows move, unlike a position captured at bind time.
                            if (groups.get(getAdapterPosition()).isSelected()) {
                                groups.get(getAdapterPosition()).setSelected(false);
                            } else {
                                groups.get(getAdapterPosition()).setSelected(true);
                            }
                        }
                        ((StoreConsumerListsFragment) listener).onGroupSelected(getAdapterPosition(), groups.get(getAdapterPosition()));
                        // Rebinds just this row so its checkbox is redrawn from the model's new
                        // flag.
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
            nameView = itemView.findViewById(R.id.store_consumer_list_name);
            checkBox = itemView.findViewById(R.id.store_consumer_list_selection_checkbox);
            // The checkbox flips its own checked state on click; the model flag is toggled
            // separately, and the rebind below syncs the box back to the model.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        if (!selectionMode && hideCheckboxes) {
                            return;
                        }
                        if (selectionMode) {
                            if (groups.get(getAdapterPosition()).isSelected()) {
                                groups.get(getAdapterPosition()).setSelected(false);
                            } else {
                                groups.get(getAdapterPosition()).setSelected(true);
                            }
                        }
                        ((StoreConsumerListsFragment) listener).onGroupSelected(getAdapterPosition(), groups.get(getAdapterPosition()));
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });
        }

    }

}
