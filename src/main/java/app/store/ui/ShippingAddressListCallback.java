/*
 * Handles the reply to a shipping address list request for an AddressSelectionFragment. Both
 * outcomes hide the loading indicator and refresh the fragment's list, and an error also shows the
 * server message. On success the code first marks which addresses are selected, then puts an empty
 * header row at the front and stores the result in fragment.addresses. Nothing happens once the
 * fragment has no host activity.
 */
package app.store.ui;

import android.view.View;

import com.melvevia.client.AppClient;
import com.ixneto.ShippingAddressList;
import com.ixneto.ShippingAddressRequestModel;

import app.api.callbacks.ApiError;
import app.util.FeedUtils;

import java.util.List;

public class ShippingAddressListCallback implements AppClient.ApiCallback<ShippingAddressList> {
    public final AddressSelectionFragment fragment;

    public ShippingAddressListCallback(AddressSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError apiError) {
        if (fragment.getHostActivity() != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
            // On error the list is refreshed with whatever addresses the fragment already held.
            AddressSelectionFragment.refreshAddressList(fragment);
            fragment.showErrorDialog(FeedUtils.extractMessage(apiError));
        }
    }

    @Override
    public void onSuccess(ShippingAddressList responseBody) {
        if (fragment.getHostActivity() != null) {
            fragment.loadingProgress.setVisibility(View.GONE);
            List<ShippingAddressRequestModel> shippingAddresses = responseBody.getShippingAddresses();
            // select the default address, or the first one when none is marked default
            boolean hasDefault = false;
            // Every address has its selection set here, so flags that came from the server are
            // overwritten, and if several are default they all end up selected. For example,
            // defaults false, true, false give selections false, true, false, while all false
            // gives true, false, false.
            for (int i = 0; i < shippingAddresses.size(); i++) {
                if (shippingAddresses.get(i).getIsDefault()) {
                    shippingAddresses.get(i).setIsSelected(true);
                    hasDefault = true;
                } else {
                    shippingAddresses.get(i).setIsSelected(false);
                }
            }
            if (!hasDefault && shippingAddresses.size() > 0) {
                shippingAddresses.get(0).setIsSelected(true);
            }
            // The list's first row is the adapter's add-address header, which stands in the list too.
            shippingAddresses.add(0, new ShippingAddressRequestModel());
            fragment.addresses = shippingAddresses;
            AddressSelectionFragment.refreshAddressList(fragment);
        }
    }
}
