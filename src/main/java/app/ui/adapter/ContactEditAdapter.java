/*
 * Shows one editable row per StoreContactDataItem, chosen as an e-mail row or a phone row from the
 * item's type, and writes every edit straight back into the shared contacts list.
 * onCreateViewHolder inflates the layout for the type that getItemViewType reports. Each view
 * holder attaches one TextWatcher when it is built. onBindViewHolder then fills the hint and text
 * from the item at that position. Because the watchers change elements of the same list object the
 * caller passed in, that caller can read the edited values from its own list afterwards.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontEditText;
import com.o1.shop.ui.view.CustomTextInputLayout;
import com.ixneto.contacts.StoreContactDataItem;

import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;

import java.util.List;

public class ContactEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list shared with the caller: getItemCount returns its size, and the watchers
     * overwrite the field of its elements in place.
     */
    public List<StoreContactDataItem> contacts;
    /**
     * When true, onBindViewHolder leaves each row's hint and text as they already are.
     */
    public boolean readOnly=false;

    /**
     * The watcher is attached once per holder, not once per bind, so it finds the current row
     * through getAdapterPosition each time the text changes.
     */
    public class EmailViewHolder extends RecyclerView.ViewHolder {

        public CustomFontEditText emailEditText;

        public EmailViewHolder(View itemView) {
            super(itemView);
            emailEditText=itemView.findViewById(R.id.customer_contact_edit_email_id_edittext);
            emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // setText in onBindViewHolder also fires this callback, so binding writes the
                    // item's own value back into it.
                    contacts.get(getAdapterPosition()).setContactDataItemField(text);
                }
            });
            CustomTextInputLayout inputLayout=itemView.findViewById(R.id.customer_contact_edit_email_id_layout);
            UxCamTracker.occludeSensitiveViews(emailEditText);
        }
    }

    /**
     * Same pattern as EmailViewHolder, for the phone field and its layout.
     */
    public class PhoneViewHolder extends RecyclerView.ViewHolder {

        public CustomFontEditText phoneEditText;

        public PhoneViewHolder(View itemView) {
            super(itemView);

            phoneEditText=itemView.findViewById(R.id.customer_contact_edit_phone_number_edittext);
            phoneEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String text = s.toString();
                    // As with the e-mail row, each change replaces the whole field with the
                    // current text, including the change caused by setText while binding.
                    contacts.get(getAdapterPosition()).setContactDataItemField(text);
                }
            });
            CustomTextInputLayout inputLayout=itemView.findViewById(R.id.customer_contact_edit_phone_number_layout);

            UxCamTracker.occludeSensitiveViews(phoneEditText);
        }
    }

    public ContactEditAdapter(Context context, List<StoreContactDataItem> contacts, boolean readOnly) {
        this.contacts = contacts;
        this.readOnly=readOnly;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    // 50 marks an e-mail entry, every other entry is shown as a phone number (51)
    @Override
    public int getItemViewType(int position) {
        // Example: an item whose data type is 50 gets view type 50 and an e-mail row, while types
        // such as 0 or 52 both give 51 and a phone row.
        if(contacts.get(position).getContactDataItemType()==50){
            return 50;
        }
        else {
            return 51;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       if (getItemViewType(position) == 50) {
            EmailViewHolder emailViewHolder =
                    (EmailViewHolder) holder;
            StoreContactDataItem contact = contacts.get(position);
            if(!readOnly) {
                // A null field type leaves the hint unchanged. An empty one gives the plain "Email
                // Id" hint; otherwise the type is put in front, so "Work" becomes "Work Email Id".
                if(contact.getContactDataItemFieldType()!=null) {
                    if (contact.getContactDataItemFieldType().equalsIgnoreCase("")) {
                        emailViewHolder.emailEditText.setHint("Email Id");
                    } else {
                        emailViewHolder.emailEditText.setHint(contact.getContactDataItemFieldType() + " Email Id");
                    }
                }
                String emailAddress=contact.getContactDataItemField();
                // This triggers the holder's watcher, which stores the same string back into this
                // item.
                emailViewHolder.emailEditText.setText(emailAddress);
            }
        } else if (getItemViewType(position) == 51) {
           PhoneViewHolder phoneViewHolder =
                    (PhoneViewHolder) holder;
           StoreContactDataItem contact = contacts.get(position);
           if(!readOnly) {
               if(contact.getContactDataItemFieldType()!=null) {
                   // Same hint rule as the e-mail row: an empty type gives "Phone No.", and "Home"
                   // gives "Home Phone No.".
                   if (contact.getContactDataItemFieldType().equalsIgnoreCase("")) {
                       phoneViewHolder.phoneEditText.setHint("Phone No.");
                   } else {
                       phoneViewHolder.phoneEditText.setHint(contact.getContactDataItemFieldType() + " Phone No.");
                   }
               }
               String phoneNo=contact.getContactDataItemField();
               phoneViewHolder.phoneEditText.setText(phoneNo);
           }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

       // Any view type other than 51 gets the e-mail layout, which matches getItemViewType, since
       // it returns only 50 or 51.
       if (viewType == 51) {
            View itemView = UiUtils.inflateLayout(parent,
                    R.layout.layout_customer_contact_edit_phone_number_item,
                    parent,
                    false);
            return new PhoneViewHolder(itemView);
        } else {
           View itemView = UiUtils.inflateLayout(parent,
                    R.layout.layout_customer_contact_edit_email_id_item,
                    parent,
                    false);
            return new EmailViewHolder(itemView);
        }

    }

}
