/*
 * Lists contact-group members with a name, initials and an added date, and switches between a
 * normal mode that shows initials and a selection mode that shows a checkbox. The listener must be
 * a StoreCRMListManagementActivity for the contact and promote clicks, since both cast it. A
 * contact click fills that activity's contact views and bottom sheet, and a promote click starts
 * StorePromotionManagementActivity. In selection mode a checkbox click reports the wanted state
 * through updateSelection. setSelectionMode clears every member's flag and rebinds all rows.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.StoreCRMListManagementActivity;
import com.o1.shop.ui.activity.StorePromotionManagementActivity;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.contactgroups.StoreContactGroupElementModel;

import app.core.bundle.UiUtils;
import app.locale.LocaleHelper;
import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreCrmMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<StoreContactGroupElementModel> members;
    public StoreCrmMembersAdapter.StoreCrmMembersListener listener;
    /**
     * Chooses between the checkbox and the initials in each bound row; read again when a checkbox
     * is clicked.
     */
    public boolean selectionMode = false;

    public StoreCrmMembersAdapter(Context context, List<StoreContactGroupElementModel> list, StoreCrmMembersListener listener) {
        this.members = list;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Switching either way clears every member's selected flag, so each change of mode starts with
     * nothing ticked; the full rebind swaps the initials and checkbox views.
     */
    public void setSelectionMode(boolean state) {
        selectionMode = state;
        for (int count = 0; count < members.size(); count++) {
            members.get(count).setSelected(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = UiUtils.inflateLayout(parent, R.layout.layout_store_crm_list_members_item, parent, false);
        return new StoreCrmMemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final StoreContactGroupElementModel member = members.get(position);
        StoreCrmMemberViewHolder viewHolder = (StoreCrmMemberViewHolder) holder;

        viewHolder.nameView.setText(member.getConsumerName());
        viewHolder.initialsView.setText(AppUtils.getInitials(member.getConsumerName()));
        // A timestamp of zero counts as absent, and then the date text is not set in this bind.
        // Otherwise the date is shown as a two-digit day, full month name and four-digit year in
        // the current locale.
        if (member.getUserAddedTimestamp() != 0)
            viewHolder.addedTimestampView.setText("Added on" + " " + new SimpleDateFormat("dd MMMM yyyy", LocaleHelper.INSTANCE.getCurrentLocale()).format(member.getUserAddedTimestamp()));
        if (selectionMode) {
            viewHolder.initialsView.setVisibility(View.GONE);
            viewHolder.selectionCheckBox.setVisibility(View.VISIBLE);
            // The checkbox only mirrors member.isSelected(); this adapter never sets that flag to
            // true itself.
            viewHolder.selectionCheckBox.setChecked(member.isSelected());
        } else {
            viewHolder.initialsView.setVisibility(View.VISIBLE);
            viewHolder.selectionCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * StoreCrmMemberViewHolder viewholder class for individual Crm member item
     */
    public class StoreCrmMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomTextView nameView;
        public CustomTextView initialsView;
        public CustomTextView addedTimestampView;
        public CustomTextView contactView;
        public CustomTextView promoteProductsView;
        public CustomFontCheckBox selectionCheckBox;

        public StoreCrmMemberViewHolder(View view) {
            super(view);
            nameView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_name_textview);
            initialsView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_name_initials_textview);
            addedTimestampView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_added_timestamp);
            contactView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_contact_textview);
            promoteProductsView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_promote_products_textview);
            selectionCheckBox = (CustomFontCheckBox) view.findViewById(R.id.store_crm_list_member_selection_checkbox);
            // All three clickable views share one handler, which dispatches on the view id.
            contactView.setOnClickListener(this);
            promoteProductsView.setOnClickListener(this);
            selectionCheckBox.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {

            // The member is looked up by the holder's position at click time, not at bind time.
            final StoreContactGroupElementModel member = members.get(getAdapterPosition());
            if (member == null) {
                return;
            }
            final int viewId = view.getId();
            switch (viewId) {
                case R.id.store_crm_list_member_contact_textview:
                    if (listener != null) {
                        final StoreCRMListManagementActivity activity = (StoreCRMListManagementActivity) listener;
                        String contactDetails = "";
                        // A field counts as present when it is non-null and non-empty;
                        // equalsIgnoreCase("") is just an emptiness test.
                        final boolean hasEmail = member.getFirstEmailId() != null
                                && !member.getFirstEmailId().equalsIgnoreCase("");
                        final boolean hasPhone = member.getFirstPhoneNumber() != null
                                && !member.getFirstPhoneNumber().equalsIgnoreCase("");
                        // A phone number shows the call, SMS and WhatsApp options. The summary
                        // joins phone and email with " | ", so phone "P" and email "E" give "P |
                        // E", while an email alone gives "E".
                        if (hasPhone) {
                            activity.callLayout.setVisibility(View.VISIBLE);
                            activity.smsLayout.setVisibility(View.VISIBLE);
                            activity.whatsappLayout.setVisibility(View.VISIBLE);
                            contactDetails = "" + member.getFirstPhoneNumber();
                        } else {
                            activity.callLayout.setVisibility(View.GONE);
                            activity.smsLayout.setVisibility(View.GONE);
                            activity.whatsappLayout.setVisibility(View.GONE);
                        }
                        if (hasEmail) {
                            activity.emailLayout.setVisibility(View.VISIBLE);
                            if (contactDetails.isEmpty()) {
                                contactDetails = member.getFirstEmailId();
                            } else {
                                contactDetails = contactDetails + " | " + member.getFirstEmailId();
                            }
                        } else {
                            activity.emailLayout.setVisibility(View.GONE);
                        }
                        activity.sellerNameView.setText(member.getConsumerName());
                        activity.sellerContactDetailsView.setText(contactDetails);
                        // With both present, both lists go to the bottom sheet and the case ends.
                        // With only one present, the other list is passed empty. With neither
                        // present, both checks below run, so setupBottomSheet is called twice.
                        if (hasPhone && hasEmail) {
                            activity.setupBottomSheet(member.getConsumerPhoneNumberList(), member.getConsumerEmailIdList());
                            break;
                        }
                        if (!hasEmail) {
                            activity.setupBottomSheet(member.getConsumerPhoneNumberList(), new ArrayList<>());
                        }
                        if (!hasPhone) {
                            activity.setupBottomSheet(new ArrayList<>(), member.getConsumerEmailIdList());
                        }
                    }
                    break;
                case R.id.store_crm_list_member_promote_products_textview:
                    if (listener != null) {
                        // Starts StorePromotionManagementActivity from the listener, cast to an
                        // Activity, using the intent from createIntent.
                        final Activity activity = (StoreCRMListManagementActivity) listener;
                        activity.startActivity(StorePromotionManagementActivity.createIntent(activity));
                    }
                    break;
                case R.id.store_crm_list_member_selection_checkbox:
                    if (listener != null) {
                        // Outside selection mode a checkbox click does nothing. In selection mode
                        // it asks for the opposite of the member's current flag, leaving the
                        // change to the listener.
                        if (selectionMode) {
                            if (member.isSelected()) {
                                listener.updateSelection(member, false);
                            } else {
                                listener.updateSelection(member, true);
                            }
                        }

                    }
                    break;
            }
        }
    }

    public interface StoreCrmMembersListener {
        /** A member row was ticked (true) or unticked (false) in selection mode. */
        void updateSelection(StoreContactGroupElementModel model, boolean isMarkedSelected);
    }
}
