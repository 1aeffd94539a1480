/*
 * Reacts to actions in the shipping address adapter for an AddressSelectionFragment. Selecting an
 * address stores it and shows the add button. Editing puts the address on the hosting
 * BuyerAddressIxreRoActivity and, like adding, calls onQuantityChanged(211, 1) on the fragment's
 * host. Deleting opens the fragment's confirmation dialog.
 */
package app.store.ui;

import android.view.View;

import com.o1.shop.ui.activity.BuyerAddressIxreRoActivity;
import com.ixneto.ShippingAddressRequestModel;

import app.ui.adapter.ShippingAddressAdapter;

public class ShippingAddressSelectionListener implements ShippingAddressAdapter.AddressActionListener {
    public final AddressSelectionFragment fragment;

    public ShippingAddressSelectionListener(AddressSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressSelected(ShippingAddressRequestModel address) {
        fragment.selectedAddress = address;
        fragment.addButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAddressEdit(ShippingAddressRequestModel address) {
        ((BuyerAddressIxreRoActivity) fragment.getActivity()).shippingAddressRequest = address;
        if (fragment.host != null) {
            fragment.host.onQuantityChanged(211, 1);
        }
    }

    @Override
    public void onAddAddressClicked() {
        if (fragment.host != null) {
            fragment.host.onQuantityChanged(211, 1);
        }
    }

    @Override
    public void onAddressDelete(long addressId, int position) {
        AddressSelectionFragment.showDeleteConfirmDialog(fragment, addressId, position);
    }
}
