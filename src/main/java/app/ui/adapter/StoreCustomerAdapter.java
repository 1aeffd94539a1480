/*
 * Shows the store's customers from a list that is shared with the caller and grown in place by
 * addItems. Selection is kept on each StoreCustomer's phone and email flags, not in the adapter,
 * so it survives rebinding and paging. promoteFilter decides which of those flags count as
 * selected. loadingVisible adds a single extra row after the customers, and addLoadingItem and
 * removeLoadingItem keep that flag and the notifications in step.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixneto.StoreCustomer;
import com.o1.dash101.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's buyers: name and phone per row, a tap opens the buyer (CustomerOpenClickListener).
 * While promoting (bulk SMS 600, contact group 601) each row has a check box that selects the
 * buyer, and the listener hears the new selection. While the next page loads, a progress row
 * follows the buyers.
 */
public class StoreCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PROMOTE_FILTER_SMS = 600;
    public static final int PROMOTE_FILTER_GROUP = 601;
    /**
     * Any position at or past customers.size() is the loading row, and loadingVisible allows at
     * most one such row.
     */
    private static final int VIEW_TYPE_CUSTOMER = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    public interface StoreCustomerListener {
        void onSelectionChanged(List<StoreCustomer> selectedCustomers);

        /** Promote this customer (open the promotion flow for them). */
        void onPromoteClicked(StoreCustomer customer);

        /** The customer's contact options; screens without a contact sheet promote instead. */
        default void showContactSheet(StoreCustomer customer) {
            onPromoteClicked(customer);
        }

        /** A tap on the customer; screens without their own dialog show the contact options. */
        default void onCustomerClicked(StoreCustomer customer) {
            showContactSheet(customer);
        }
    }

    public final Context context;
    /**
     * Selection flags live on these objects, so toggling a check box changes the caller's customer
     * objects as well.
     */
    public final List<StoreCustomer> customers;
    public StoreCustomerListener listener;
    public boolean promoting = false;
    /**
     * 0 is neither filter value, so isSelected and setSelected treat it like the contact group,
     * where phone or email counts as selected.
     */
    public int promoteFilter = 0;
    /**
     * Change this only through addLoadingItem and removeLoadingItem, which send the matching
     * notification.
     */
    public boolean loadingVisible = false;

    public StoreCustomerAdapter(Context context, List<StoreCustomer> customers) {
        this.context = context;
        this.customers = customers;
    }

    @Override
    public int getItemCount() {
        // For example, 20 customers with the loading row shown gives 21 rows.
        return customers.size() + (loadingVisible ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= customers.size() ? VIEW_TYPE_LOADING : VIEW_TYPE_CUSTOMER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            ProgressBar progressBar = new ProgressBar(parent.getContext());
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressBar.setIndeterminate(true);
            // ViewHolder is abstract, hence the empty anonymous subclass; the progress row needs
            // no binding.
            return new RecyclerView.ViewHolder(progressBar) { };
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_store_customer_item, parent, false);
        return new StoreCustomerViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof StoreCustomerViewHolder)) return;
        StoreCustomerViewHolder customerHolder = (StoreCustomerViewHolder) holder;
        final StoreCustomer customer = customers.get(position);
        customerHolder.nameText.setText(customer.getCustomerName());
        customerHolder.phoneText.setText(customer.getCustomerPhone());
        // Cleared before setChecked, so a recycled box does not fire the previous customer's
        // listener and change that customer's selection.
        customerHolder.selectBox.setOnCheckedChangeListener(null);
        customerHolder.selectBox.setVisibility(promoting ? View.VISIBLE : View.GONE);
        customerHolder.selectBox.setChecked(isSelected(customer));
        customerHolder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setSelected(customer, isChecked);
                // The listener receives a fresh list rebuilt from all customers on every change.
                if (listener != null) listener.onSelectionChanged(getSelectedCustomers());
            }
        });
    }

    private boolean isSelected(StoreCustomer customer) {
        // With filter 600, a customer whose email alone is selected shows as unchecked; under 601
        // the same customer shows as checked.
        return promoteFilter == PROMOTE_FILTER_SMS ? customer.isPhoneSelected()
                : customer.isPhoneSelected() || customer.isEmailSelected();
    }

    /** Bulk SMS selects the phone only; a contact group takes the buyer's phone and email. */
    private void setSelected(StoreCustomer customer, boolean selected) {
        customer.setPhoneSelected(selected);
        // Under the SMS filter the email flag keeps whatever value it had before.
        if (promoteFilter != PROMOTE_FILTER_SMS) customer.setEmailSelected(selected);
    }

    public List<StoreCustomer> getSelectedCustomers() {
        List<StoreCustomer> selected = new ArrayList<>();
        for (StoreCustomer customer : customers) {
            if (isSelected(customer)) selected.add(customer);
        }
        return selected;
    }

    public void addItems(List<StoreCustomer> newCustomers) {
        // start is taken before addAll so the inserted range begins at the old end. For example,
        // adding 10 to 20 customers notifies positions 20 to 29, and a visible loading row moves
        // from 20 to 30.
        int start = customers.size();
        customers.addAll(newCustomers);
        notifyItemRangeInserted(start, newCustomers.size());
    }

    /** Shows the loading row while the next page is fetched; once only. */
    public void addLoadingItem() {
        if (!loadingVisible) {
            // The flag is set before notifying so that getItemCount already counts the new row,
            // which sits at index customers.size().
            loadingVisible = true;
            notifyItemInserted(customers.size());
        }
    }

    public void removeLoadingItem() {
        if (loadingVisible) {
            loadingVisible = false;
            // The flag is cleared before notifying so that getItemCount already leaves out the row
            // at index customers.size().
            notifyItemRemoved(customers.size());
        }
    }

    /** A full first page may have more after it: the loading row stands in for it. */
    public void showFooter() {
        // Because this just calls addLoadingItem, repeated calls never add a second loading row.
        addLoadingItem();
    }

    public static class StoreCustomerViewHolder extends RecyclerView.ViewHolder {
        /**
         * The class is static, with no implicit reference to its adapter, so this field is how the
         * row's click listener reaches the adapter.
         */
        public final StoreCustomerAdapter adapter;
        public final TextView nameText;
        public final TextView phoneText;
        public final CheckBox selectBox;

        public StoreCustomerViewHolder(StoreCustomerAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            nameText = itemView.findViewById(R.id.store_customer_name);
            phoneText = itemView.findViewById(R.id.store_customer_phone);
            selectBox = itemView.findViewById(R.id.store_customer_select);
            itemView.setOnClickListener(new CustomerOpenClickListener(this));
        }
    }
}
