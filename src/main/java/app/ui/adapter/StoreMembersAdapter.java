/*
 * Lists store members in a RecyclerView, one row per model. The row displays the member's name and
 * nothing else. Each bind sets the name and hides the checkbox, promote-products, contact and
 * initials views. The holder still attaches a ContactGroupCheckListener to the checkbox when it is
 * created, giving that listener the holder and this adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.core.bundle.UiUtils;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.StoreConsumerModel;

import java.util.List;

public class StoreMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference. The count and each bind read it directly, so changes to the caller's list
     * take effect here once the adapter is notified.
     */
    public List<StoreConsumerModel> members;

    public StoreMembersAdapter(Context context, List<StoreConsumerModel> list) {
        this.members = list;
    }

    @Override
    public int getItemCount() {
        return this.members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoreConsumerModel storeConsumerModel = this.members.get(i);
        // getItemViewType is not overridden and onCreateViewHolder only builds
        // StoreMemberViewHolder, so this cast matches every row.
        StoreMemberViewHolder storeMemberViewHolder = (StoreMemberViewHolder) viewHolder;
        // The name is the only value taken from the model. The rest of the row's content is fixed
        // by the hiding below.
        storeMemberViewHolder.nameTextView.setText(storeConsumerModel.getConsumerName());
        // All four views are hidden on every bind, so a recycled holder never
        // shows stale content.
        storeMemberViewHolder.selectionCheckBox.setVisibility(View.GONE);
        storeMemberViewHolder.promoteProductsTextView.setVisibility(View.GONE);
        storeMemberViewHolder.contactTextView.setVisibility(View.GONE);
        storeMemberViewHolder.initialsLayout.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoreMemberViewHolder(UiUtils.inflateLayout(viewGroup, R.layout.layout_store_crm_list_members_item, viewGroup, false));
    }

    /**
     * Looks up its five views once at creation, so binding only sets text and visibility on them.
     */
    public class StoreMemberViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final StoreMembersAdapter adapter = StoreMembersAdapter.this;

        public CustomTextView contactTextView;
        public RelativeLayout initialsLayout;
        public CustomTextView nameTextView;
        public CustomTextView promoteProductsTextView;
        public CustomFontCheckBox selectionCheckBox;

        public StoreMemberViewHolder(View view) {
            super(view);
            this.nameTextView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_name_textview);
            this.initialsLayout = (RelativeLayout) view.findViewById(R.id.store_crm_list_member_initials_parent_layout);
            this.contactTextView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_contact_textview);
            this.promoteProductsTextView = (CustomTextView) view.findViewById(R.id.store_crm_list_member_promote_products_textview);
            CustomFontCheckBox customFontCheckBox = (CustomFontCheckBox) view.findViewById(R.id.store_crm_list_member_selection_checkbox);
            this.selectionCheckBox = customFontCheckBox;
            // One listener is created per holder. It is given both this holder and the enclosing
            // adapter, so it can read the row's position and the member list.
            customFontCheckBox.setOnClickListener(new ContactGroupCheckListener(this, StoreMembersAdapter.this));
        }
    }
}
