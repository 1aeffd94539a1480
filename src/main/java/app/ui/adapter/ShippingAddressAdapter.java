/*
 * Lists saved shipping addresses as selectable rows and reports taps back through an
 * AddressActionListener. Each address model carries its own selected flag. Tapping a row clears
 * every flag, marks that one, tells the listener and redraws the list; binding a selected row
 * reports it to the listener again. View type 101 is an address row and 102 the add-address row,
 * and 102 is only returned for position 0 when hasHeader is set.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.ixneto.ShippingAddressRequestModel;

import app.core.bundle.UiUtils;
import app.analytics.UxCamTracker;

import java.util.List;

public class ShippingAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list, used as passed in; its size is the item count. With hasHeader true, position 0
     * is the add-address row, so the model at index 0 is not bound as an address.
     */
    public List<ShippingAddressRequestModel> addresses;
    /**
     * Receiver of add, edit, delete and select events. Click handlers return early while it is
     * null, but binding a selected row calls it with no null check, so it must be set before such
     * a row binds.
     */
    public AddressActionListener listener;
    /**
     * When true, position 0 shows the add-address row instead of an address.
     */
    public boolean hasHeader = false;

    public ShippingAddressAdapter(Context context, List<ShippingAddressRequestModel> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with hasHeader true, position 0 gives 102 and positions 1 onward give 101; with
        // hasHeader false, every position gives 101.
        return position == 0 &&
                hasHeader ? 102 : 101;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 101:
                View addressLayout = UiUtils.inflateLayout(parent, R.layout.list_item_address, parent, false);
                viewHolder = new AddressViewHolder(addressLayout);
                break;
            // Any type other than 101 gets the add-address footer layout and its own holder.
            default:
                View separator = UiUtils.inflateLayout(parent, R.layout.add_address_footer, parent, false);
                viewHolder = new AddAddressViewHolder(separator);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows of any other type have no data to bind; their tap handling is set up in their
        // holder.
        if (getItemViewType(position) == 101) {
            ShippingAddressRequestModel addressRequestModel = addresses.get(position);
            AddressViewHolder viewHolder = (AddressViewHolder) holder;

            viewHolder.customerName.setText(addressRequestModel.getUserName());
            viewHolder.phoneNumber.setText(addressRequestModel.getUserMobileNumber());
            String address1 = addressRequestModel.getUserAddress();

            // A non-empty second line is appended after a comma, e.g. "Line A" and "Line B" give
            // "Line A, Line B". A null or empty line two leaves line one alone.
            if ((addressRequestModel.getUserAddressLine2() != null &&
                    !addressRequestModel.getUserAddressLine2().equalsIgnoreCase(""))) {
                address1 = UiUtils.concatTwoStringsBuilder(address1, ", ").append(addressRequestModel.getUserAddressLine2()).toString();
            }

            viewHolder.addressLine1.setText(address1);

            String address2 = addressRequestModel.getUserCity() + ", " + addressRequestModel.getUserPincode();

            viewHolder.addressLine2.setText(address2);

            //Clear every selection when the header row is shown.
            if (position == 0 && hasHeader) {
                for (ShippingAddressRequestModel rm : addresses) {
                    rm.setIsSelected(false);
                }
            }

            // A selected row is reported on every bind, so scrolling it back into view, or the
            // refresh after a tap, sends onAddressSelected again.
            if (addressRequestModel.isSelected()) {
                viewHolder.selectRadioButton.setChecked(true);
                listener.onAddressSelected(addressRequestModel);
            } else {
                viewHolder.selectRadioButton.setChecked(false);
            }
        }
    }

    /**
     * Address row holder; its click handlers read the adapter's current list and listener at click
     * time through outerAdapter().
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public CustomFontRadioButton selectRadioButton;
        public TextView customerName, phoneNumber, addressLine1, addressLine2;
        public ImageView deleteButton, editButton;
        public View separator;

        public AddressViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener () {
                @Override
                public void onClick(View view) {
                    // Does nothing with no listener, with a row no longer in the adapter
                    // (NO_POSITION), with an empty or null list, or with a null model at that
                    // position.
                    if (outerAdapter().listener == null ||
                            getAdapterPosition() == RecyclerView.NO_POSITION ||
                            addresses == null || addresses.size() <= 0 ||
                            outerAdapter().addresses.get(getAdapterPosition()) == null) {
                        return;
                    }

                    // Single selection: every flag is cleared first so only the tapped model stays
                    // selected.
                    for (ShippingAddressRequestModel rm : addresses) {
                        rm.setIsSelected(false);
                    }

                    outerAdapter().addresses.get(getAdapterPosition()).setIsSelected(true);
                    outerAdapter().listener.onAddressSelected(outerAdapter().addresses.get(getAdapterPosition()));
                    // A full refresh redraws every radio button, and binding the selected row
                    // calls onAddressSelected once more.
                    ShippingAddressAdapter.this.notifyDataSetChanged();
                }
            });

            selectRadioButton = (CustomFontRadioButton) itemView.findViewById(R.id.selectAddressButton);
            customerName = (TextView) itemView.findViewById(R.id.orderCustomerName);
            phoneNumber = (TextView) itemView.findViewById(R.id.phoneNumber);
            addressLine1 = (TextView) itemView.findViewById(R.id.addressLine1);
            addressLine2 = (TextView) itemView.findViewById(R.id.addressLine2);

            deleteButton = (ImageView) itemView.findViewById(R.id.deleteAddress);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (outerAdapter().listener == null ||
                            getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Passes the model's location id and the row position so the listener can act
                    // on that row.
                    outerAdapter().listener.onAddressDelete(outerAdapter().addresses.get(getAdapterPosition()).getUserLocationId(), getAdapterPosition());
                }
            });

            editButton = (ImageView) itemView.findViewById(R.id.editAddress);
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (outerAdapter().listener == null ||
                            getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    outerAdapter().listener.onAddressEdit(outerAdapter().addresses.get(getAdapterPosition()));
                }
            });

            separator = itemView.findViewById(R.id.separator);
            // The phone and address views are masked from session recording.
            UxCamTracker.occludeSensitiveViews(phoneNumber, addressLine1, addressLine2);
        }

        final ShippingAddressAdapter outerAdapter() {
            return ShippingAddressAdapter.this;
        }
    }

    /**
     * Holder for the add-address row; it binds no data and passes taps to the listener only when
     * one is set.
     */
    public class AddAddressViewHolder extends RecyclerView.ViewHolder {

        public AddAddressViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddAddressClicked();
                    }
                }
            });
        }
    }

    /**
     * Callbacks the host supplies through listener. onAddressSelected can come both from a tap and
     * from binding a row already marked selected.
     */
    public interface AddressActionListener {

        void onAddAddressClicked();

        void onAddressEdit(ShippingAddressRequestModel requestModel);

        void onAddressDelete(long addressId, int pos);

        void onAddressSelected(ShippingAddressRequestModel requestModel);

    }

}
