/*
 * Shows pickup addresses through an ArrayAdapter. Each row has a radio button, the formatted
 * address, the seller name and phone, a default marker, and delete and edit buttons. Selection is
 * kept in each PickupAddress's selected flag: setSelectedPosition rewrites the flags, and getView
 * reads them to check the radio button and record selectedPosition. Delete opens a confirmation
 * dialog whose buttons get listeners holding this adapter, and edit starts
 * AddPickupAddressActivity for a result. Both cast the context to PickupAddressActivity, so the
 * adapter must be built with that activity.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.AddPickupAddressActivity;
import com.o1.shop.ui.activity.PickupAddressActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.store.PickupAddress;

import java.util.List;

import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;

public class PickupAddressAdapter extends ArrayAdapter<PickupAddress> {

    /**
     * Index of the last selected row drawn by getView, or -1 when none has been recorded.
     * setSelectedPosition reads it but never writes it.
     */
    public int selectedPosition = -1;
    /**
     * Also passed to ArrayAdapter as its items; the click handlers and setSelectedPosition index
     * this list directly.
     */
    public List<PickupAddress> addresses;
    /**
     * Reassigned on every getView call, so it only refers to the row drawn most recently. The
     * click listeners read the row position from view tags instead.
     */
    public PickupAddressViewHolder holder;
    public View currentView;
    public Context context;

    public class PickupAddressViewHolder {
        public RadioButton selectButton;
        public View separator;
        public CustomTextView addressText;
        public CustomTextView defaultIcon;
        public ImageView deleteButton;
        public ImageView editButton;
        public CustomTextView sellerNameText;
        public CustomTextView sellerPhoneText;
    }

    public PickupAddressAdapter(Context context, List<PickupAddress> addresses) {
        // Resource id 0 is passed because getView inflates list_item_pickup_address itself.
        super(context, 0, addresses);
        this.addresses = addresses;
        this.context = context;
    }


    /**
     * Clears the previously recorded selection, then, if newPos is in range, marks only that
     * address as selected and every other one as not. Example: with 3 addresses, selectedPosition
     * 1 and newPos 2, the flags become false, false, true. A newPos of 5 only clears address 1,
     * leaving nothing selected.
     */
    public void setSelectedPosition(int newPos) {
        if (selectedPosition != -1)
            addresses.get(selectedPosition).setSelected(false);
        if (newPos >= 0 && newPos < addresses.size()) {
            for (int i = 0; i < addresses.size(); i++) {
                if (i == newPos) {
                    addresses.get(i).setSelected(true);
                } else {
                    addresses.get(i).setSelected(false);
                }
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row: inflate it, look up its views once and store the
        // holder in its tag. A recycled row reuses the stored holder.
        currentView = convertView;
        if (currentView == null) {
            currentView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_pickup_address, parent, false);
            holder = new PickupAddressViewHolder();
            holder.selectButton = (RadioButton) currentView.findViewById(R.id.selectAddressButton);
            holder.separator = currentView.findViewById(R.id.separator);
            holder.addressText = (CustomTextView) currentView.findViewById(R.id.orderPickupAddress);
            holder.defaultIcon = (CustomTextView) currentView.findViewById(R.id.defaultIcon);
            holder.deleteButton = (ImageView) currentView.findViewById(R.id.deleteAddress);
            holder.editButton = (ImageView) currentView.findViewById(R.id.editAddress);
            holder.sellerNameText = (CustomTextView) currentView.findViewById(R.id.orderStoreName);
            holder.sellerPhoneText = (CustomTextView) currentView.findViewById(R.id.orderStorePhone);
            // The seller name, phone and address views are passed to
            // UxCamTracker.occludeSensitiveViews once for each inflated row.
            UxCamTracker.occludeSensitiveViews(holder.sellerNameText, holder.sellerPhoneText, holder.addressText);
            currentView.setTag(holder);

        } else {
            holder = (PickupAddressViewHolder) convertView.getTag();
        }

        PickupAddress pickupAddress = this.getItem(position);
        // Builds "line1, line2, city, pincode". A non-null, non-empty landmark is inserted after
        // line2, giving "line1, line2, landmark, city, pincode".
        String pickupAddressString1 = pickupAddress.getPickupAddressLine1() + ", " + pickupAddress.getPickupAddressLine2();
        String pickupAddressString2 = pickupAddress.getPickupCity() + ", " + pickupAddress.getPickupPincode();
        String pickupAddressString = UiUtils.concatThreeStrings(pickupAddressString1, ", ", pickupAddressString2);
        String fullAddressString = pickupAddressString;
        if(pickupAddress.getPickupLandmark() != null && !pickupAddress.getPickupLandmark().equalsIgnoreCase("")) {
            fullAddressString = UiUtils.concatTwoStringsBuilder(pickupAddressString1, ", ").append(pickupAddress.getPickupLandmark()).append(", ").append(pickupAddressString2).toString();
        }
        holder.sellerNameText.setText(pickupAddress.getPickupSellerName());
        holder.sellerPhoneText.setText(pickupAddress.getPickupSellerPhone());
        holder.addressText.setText(fullAddressString);

        // The position goes in the tag because rows are recycled. The listener reads the row's
        // current position at click time.
        holder.deleteButton.setTag(position);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedAddressPos = (int) v.getTag();
                // Captured before the dialog opens, so the delete listener knows whether the
                // removed address was the selected one.
                boolean wasSelected = addresses.get(selectedAddressPos).isSelected();
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dialog_layout);
                // Outside touches and the back key do not close the dialog; only its close, cancel
                // and delete buttons do.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                ViewStub dialogStub = (ViewStub) dialog.findViewById(R.id.popup_content_container);
                CustomTextView dialogText = (CustomTextView) UiUtils.inflateStubAndFind(dialogStub, R.layout.custom_dialog_text_layout, R.id.generic_dialog_text);
                dialogText.setText(context.getResources().getString(R.string.delete_confirm_msg));
                CustomTextView dialogHeading = (CustomTextView) dialog.findViewById(R.id.popup_title);
                dialogHeading.setText(context.getResources().getString(R.string.delete));
                dialog.findViewById(R.id.close_dialog_button).setOnClickListener(new AddressDeleteDialogDismissListener(PickupAddressAdapter.this, dialog));
                dialog.findViewById(R.id.left_action_button).setVisibility(View.VISIBLE);
                ((CustomTextView)dialog.findViewById(R.id.left_action_button)).setText("CANCEL");
                dialog.findViewById(R.id.left_action_button).setOnClickListener(new DismissDialogListener(PickupAddressAdapter.this, dialog));
                dialog.findViewById(R.id.right_action_button).setOnClickListener(new DeletePickupAddressClickListener(PickupAddressAdapter.this, selectedAddressPos, wasSelected, dialog));
                // The dialog is shown only while the activity is not finishing, since showing a
                // window for an activity that is closing can fail.
                if (!((PickupAddressActivity) context).isFinishing()) {
                    dialog.show();
                }
            }
        });

        holder.editButton.setTag(position);

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AddPickupAddressActivity for the tapped row with request code 154; the
                // result comes back to PickupAddressActivity under that code.
                int selectedAddressPos = (int) v.getTag();
                PickupAddress address = getItem(selectedAddressPos);
                ((PickupAddressActivity) context).startActivityForResult(AddPickupAddressActivity.createIntent(context, false, address), 154);
            }
        });

        // Drawing a selected row is what records selectedPosition. Unselected rows clear a radio
        // button that was left checked on a recycled view.
        if (pickupAddress.isSelected()) {
            selectedPosition = position;
            holder.selectButton.setChecked(true);
        } else {
            holder.selectButton.setChecked(false);
        }

        // A status of "default", in any letter case, shows the default marker.
        if (pickupAddress.getStatus().equalsIgnoreCase("default")) {
            holder.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            holder.defaultIcon.setVisibility(View.GONE);
        }

        return currentView;
    }
}
