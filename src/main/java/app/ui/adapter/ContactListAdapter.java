/*
 * Lists StoreContact entries in a RecyclerView, with an optional loading footer kept as an empty
 * placeholder element at the end of the same contacts list. getItemViewType treats the last
 * position as the footer only while footerVisible is set, so addFooter and removeFooter keep that
 * flag and the placeholder in step. In selection mode each row shows a checkbox in place of its
 * initials and menu icon. Checkbox clicks and selectAll store the flag on each contact and push
 * getSelectedContacts to the listener. The click handlers cast the listener to
 * StoreContactsFragment and use that fragment for the popup menu, the contact callback and
 * starting the promotion screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.database.StoreContact;

import app.core.bundle.UiUtils;
import app.store.ui.ContactMenuClickListener;
import app.store.ui.StoreContactsFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<StoreContact> contacts;

    /**
     * The two item view types; onCreateViewHolder and onBindViewHolder both branch on these
     * values.
     */
    public int contactItemType=100;
    public int footerItemType=101;
    /**
     * Every click path and selectAll skip the fragment work while this is null. A non-null value
     * is cast to StoreContactsFragment.
     */
    public ContactActionListener listener;
    /**
     * Read only in onBindViewHolder, so rows show or hide their checkboxes only after they are
     * rebound.
     */
    public boolean selectionMode=false;
    /**
     * True from addFooter until removeFooter, while the footer placeholder is the last element of
     * contacts.
     */
    public boolean footerVisible=false;

    /**
     * The adapter never calls a method through this type; it only casts the stored value to the
     * fragment.
     */
    public interface ContactActionListener {
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomTextView initialsView;
        public CustomTextView nameView;
        public CustomFontCheckBox checkBox;
        public ImageView menuIcon;
        public CustomTextView contactView;
        public CustomTextView promoteView;

        public ContactViewHolder(View itemView) {
            super(itemView);

            initialsView = itemView.findViewById(R.id.store_contacts_list_member_name_initials_textview);
            nameView = itemView.findViewById(R.id.store_contacts_list_member_name_textview);
            checkBox=itemView.findViewById(R.id.store_contacts_list_member_selection_checkbox);
            menuIcon = itemView.findViewById(R.id.store_contacts_list_member_menu_icon);
            contactView = itemView.findViewById(R.id.store_contacts_list_member_contact_textview);
            promoteView = itemView.findViewById(R.id.store_contacts_list_member_promote_products_textview);


            checkBox.setOnClickListener(this);
            menuIcon.setOnClickListener(this);
            contactView.setOnClickListener(this);
            promoteView.setOnClickListener(this);
        }

        /**
         * Looks up the row's contact at click time, so one listener per holder stays correct after
         * the holder is rebound to another position.
         */
        @Override
        public void onClick(View v) {
            StoreContact contact=contacts.get(getAdapterPosition());
            switch (v.getId()){
                case R.id.store_contacts_list_member_selection_checkbox:
                    if(contact!=null) {
                        if(listener!=null) {
                            // The checkbox has already toggled itself, so its new state is copied
                            // into the model. The fragment then gets the updated selection, and
                            // the row is rebound.
                            contacts.get(getAdapterPosition()).setSelected(checkBox.isChecked());
                            ((StoreContactsFragment) listener).setSelectedContacts(getSelectedContacts());
                            notifyItemChanged(getAdapterPosition());
                        }
                    }

                    break;

                case R.id.store_contacts_list_member_menu_icon:
                    if(contact!=null) {
                        if(listener!=null) {
                            // The position is captured once and handed both to
                            // ContactMenuClickListener and to fragment.selectedIndex, so both
                            // refer to the row that was tapped.
                            int position=getAdapterPosition();
                            StoreContactsFragment fragment = (StoreContactsFragment) listener;
                            // The popup is kept on the fragment, replacing any menu reference
                            // stored there before.
                            fragment.popupMenu = new PopupMenu(fragment.requireContext(), v);
                            fragment.popupMenu.getMenuInflater().inflate(R.menu.contact_item_options_menu, fragment.popupMenu.getMenu());
                            fragment.popupMenu.show();
                            fragment.popupMenu.setOnMenuItemClickListener(new ContactMenuClickListener(fragment, contact, position));
                            fragment.selectedIndex = position;
                        }
                    }
                    break;
                case R.id.store_contacts_list_member_contact_textview:
                    if(contact!=null) {
                        if(listener!=null) {
                            // Forwards the tapped contact to the fragment's own listener and does
                            // nothing when none is attached.
                            StoreContactsFragment.StoreContactsListener contactSelectedListener =
                                    ((StoreContactsFragment) listener).listener;
                            if (contactSelectedListener != null) {
                                contactSelectedListener.onStoreContactClicked(contact);
                            }
                        }
                    }
                    break;
                case R.id.store_contacts_list_member_promote_products_textview:
                    if(contact!=null) {
                        if(listener!=null) {
                            Fragment fragment = (StoreContactsFragment) listener;
                            fragment.startActivity(StorePromotionManagementActivity.createIntent(fragment.getContext()));
                        }
                    }
                    break;
            }
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;
        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar=itemView.findViewById(R.id.footer_progressbar);
        }
    }


    public ContactListAdapter(Context context, List<StoreContact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 contacts plus the placeholder (size 11) and footerVisible true,
        // position 10 is the footer and positions 0 to 9 are contacts. With the flag false, the
        // last element is drawn as a contact.
        if(position==contacts.size()-1 && footerVisible){
            return footerItemType;
        }
        else {
            return contactItemType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == contactItemType) {
            ContactViewHolder contactViewHolder =
                    (ContactViewHolder) holder;
            StoreContact contact= contacts.get(position);
            contactViewHolder.nameView.setText(contact.getContactName());
            contactViewHolder.initialsView.setText(AppUtils.getInitials(contact.getContactName()));
            // The checkbox state is refreshed only in selection mode; outside it setActionsVisible
            // hides the box.
            if(selectionMode){
                setActionsVisible(contactViewHolder,View.GONE);
                contactViewHolder.checkBox.setChecked(contact.isSelected());
            }
            else{
                setActionsVisible(contactViewHolder,View.VISIBLE);
            }
        } else {
            FooterViewHolder footerViewHolder =
                    (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            // Full-span layout params make the spinner fill a whole row when the list uses a
            // StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams params=new  StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            footerViewHolder.itemView.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==contactItemType){
            View itemView = UiUtils.inflateLayout(parent,
                    R.layout.contact_list_item_layout,
                    parent,
                    false);
            return new ContactViewHolder(itemView);
        }
        else if(viewType==footerItemType){
            View itemView = UiUtils.inflateLayout(parent,
                    R.layout.layout_footer_progress,
                    parent,
                    false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    /**
     * Each appended contact is announced at the new last index, so adding 3 contacts to a list of
     * 5 notifies positions 5, 6 and 7 in turn.
     */
    public void addContacts(List<StoreContact> contacts){
        for (StoreContact contact: contacts ) {
            this.contacts.add(contact);
            notifyItemInserted(this.contacts.size() - 1);
        }
    }

    /**
     * Any value other than View.VISIBLE, for example View.GONE, gives the selection layout:
     * checkbox shown, initials and menu hidden.
     */
    public final void setActionsVisible(ContactViewHolder holder,int visible){
        if(visible==View.VISIBLE) {
            holder.menuIcon.setVisibility(View.VISIBLE);
            holder.initialsView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }
        else {
            holder.initialsView.setVisibility(View.GONE);
            holder.menuIcon.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The footer placeholder is skipped, as it is never drawn as a contact.
     */
    public void selectAll(boolean flag){
        // Example: with footerVisible true and size 11, indices 0 to 9 are set and rebound one by
        // one.
        for (int i = 0; i < (footerVisible ? contacts.size() - 1 : contacts.size()); i++) {
            contacts.get(i).setSelected(flag);
            this.notifyItemChanged(i);
        }
        if(listener!=null){
            ((StoreContactsFragment) listener).setSelectedContacts(getSelectedContacts());
        }
    }

    /**
     * Scans every element of contacts and returns a new list on each call.
     */
    public final List<StoreContact> getSelectedContacts(){
        List<StoreContact> selectedContacts=new ArrayList<>();
        for (StoreContact contact: contacts) {
            if(contact.isSelected()){
                selectedContacts.add(contact);
            }
        }

        return selectedContacts;
    }

    /**
     * The flag check means repeated calls add at most one placeholder. The empty StoreContact is
     * announced at the new last index.
     */
    public void addFooter(){
        if(!footerVisible) {
            footerVisible = true;
            StoreContact footer=new StoreContact();
            contacts.add(footer);
            notifyItemInserted(contacts.size() - 1);
        }
    }

    public void removeFooter(){
        if(footerVisible){
            footerVisible=false;
            // Takes the last element, where addFooter put the placeholder. footerVisible is
            // cleared first, even when that element is null and nothing is removed.
            int position=contacts.size()-1;
            StoreContact footer=contacts.get(position);
            if(footer!=null){
                contacts.remove(position);
                notifyItemRemoved(position);
            }
        }
    }
}
