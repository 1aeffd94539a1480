/*
 * RecyclerView adapter that lists phone contacts, each row with a name and a checkbox. Selection
 * is stored on each PhoneContactModel, not in the views. A row tap flips the model's flag and
 * reports the contact, its position and its new state to the listener. The checkbox is set from
 * the model in onBindViewHolder, so it changes only when the row is bound again. addContacts
 * appends contacts to the end of the list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.info.PhoneContactModel;

import app.core.bundle.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter {

    public OnContactSelectedListener listener;
    public List<PhoneContactModel> contacts = new ArrayList<>();

    public PhoneContactAdapter(Context context) {
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Items are copied into this adapter's own list, with one insertion notice per item at its new
     * index; e.g. with 3 existing contacts, adding 2 notifies inserts at 3 and then 4.
     */
    public void addContacts(List<PhoneContactModel> contacts) {
        for (PhoneContactModel contact : contacts) {
            this.contacts.add(contact);
            notifyItemInserted(this.contacts.size() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View phoneContactView = UiUtils.inflateLayout(parent, R.layout.layout_phone_contact_list_item, parent, false);
        return new PhoneContactViewHolder(phoneContactView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhoneContactViewHolder phoneContactViewHolder = (PhoneContactViewHolder) holder;
        phoneContactViewHolder.nameView.setText(this.contacts.get(position).getContactName());
        // Both branches set the checkbox because a recycled holder keeps the check state of the
        // row it showed before.
        if(this.contacts.get(position).isSelected())
            phoneContactViewHolder.checkBox.setChecked(true);
        else
            phoneContactViewHolder.checkBox.setChecked(false);
    }

    public class PhoneContactViewHolder extends RecyclerView.ViewHolder {

        public CustomFontCheckBox checkBox;
        public CustomTextView nameView;

        public PhoneContactViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneContactViewHolder holder = PhoneContactViewHolder.this;
                    // Without a listener a tap does nothing, not even toggling selection;
                    // NO_POSITION is skipped for rows that were removed or are waiting for layout.
                    if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // Only the model's flag changes here; the checkbox view is left as it is
                        // until onBindViewHolder runs for this row.
                        if(contacts.get(holder.getAdapterPosition()).isSelected()){
                            contacts.get(holder.getAdapterPosition()).setSelected(false);
                            listener.onContactSelected(contacts.get(holder.getAdapterPosition()), holder.getAdapterPosition(), false);
                        }
                        else {
                            contacts.get(holder.getAdapterPosition()).setSelected(true);
                            listener.onContactSelected(contacts.get(holder.getAdapterPosition()), holder.getAdapterPosition(), true);
                        }

                    }
                }
            });
            checkBox = itemView.findViewById(R.id.phone_contact_selection_checkbox);
            nameView = itemView.findViewById(R.id.phone_contact_name_text);
        }
    }

    /**
     * isSelected is the new state, which is already stored on the contact before this is called.
     */
    public interface OnContactSelectedListener {
        void onContactSelected(PhoneContactModel contact, int position, boolean isSelected);
    }

}
