/*
 * Save handler for the buyer details editor. It first runs the input validators on name, phone,
 * address and pincode and checks that the city is not empty; if any check fails, one field is
 * focused and given an error hint, and nothing is saved. When all checks pass, it builds a new
 * address from the fields and compares it with the activity's stored address. It then either sends
 * an update request with a progress dialog shown, or closes the screen with a no-changes toast.
 * SaveAddressCallback handles the request's outcome.
 */
package app.ui.listeners;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.EditBuyerDetailsActivity;
import com.melvevia.client.AppClient;
import com.ixneto.store.UserAddress;

import app.core.bundle.UiUtils;
import app.util.AppUtils;
import app.util.InputValidator;

/**
 * Validates the edited buyer address and saves it only when something changed.
 */
public final class BuyerDetailsSaveClickListener implements View.OnClickListener {

  public final EditBuyerDetailsActivity activity;

  public BuyerDetailsSaveClickListener(EditBuyerDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    EditBuyerDetailsActivity activity = this.activity;
    // Starts true and becomes false only in the validation failure branch; the building and saving
    // steps below run only while it stays true.
    boolean success = true;
    // The || chain stops at the first failing check, so later validators are skipped here; a city
    // field whose text compares equal to the empty string counts as a failure.
    if (!InputValidator.isValidName(activity, activity.firstNameField.getText().toString())
            || !InputValidator.isValidPhoneNumber(activity, activity.phoneNumberField.getText().toString())
            || !InputValidator.isValidAddressLine(activity, activity.addressLineField.getText().toString())
            || !InputValidator.isValidPincode(activity, activity.pinCodeField.getText().toString())
            || UiUtils.equalsIgnoreCaseFieldText(activity.cityField, "")) {

      // Only one field gets focus and a hint. It is the first failure in the order address, city,
      // pincode, phone, name, which differs from the order of the check above.
      success = false;

      if (!InputValidator.isValidAddressLine(activity, activity.addressLineField.getText().toString())) {
        UiUtils.requestFocusAndSetHint(activity.addressLineField, activity, R.string.ERROR_enterValidAddress);
      } else if (UiUtils.equalsIgnoreCaseFieldText(activity.cityField, "")) {
        UiUtils.requestFocusAndSetHint(activity.cityField, activity, R.string.ERROR_invalid_city);
      } else if (!InputValidator.isValidPincode(activity, activity.pinCodeField.getText().toString())) {
        UiUtils.requestFocusAndSetHint(activity.pinCodeField, activity, R.string.ERROR_enterValidPinCode);
      } else if (!InputValidator.isValidPhoneNumber(activity, activity.phoneNumberField.getText().toString())) {
        UiUtils.requestFocusAndSetHint(activity.phoneNumberField, activity, R.string.ERROR_enterValidPhoneNumber);
      } else if (!InputValidator.isValidName(activity, activity.firstNameField.getText().toString())) {
        UiUtils.requestFocusAndSetHint(activity.firstNameField, activity, R.string.ERROR_enterValidName);
      }
    }

    if (success) {
      // The new address is built from the same raw field text that was just validated, so the
      // values sent are exactly the ones that passed the checks.
      UserAddress userAddress1 = new UserAddress();
      userAddress1.setUserName(activity.firstNameField.getText().toString());
      userAddress1.setUserMobileNumber(activity.phoneNumberField.getText().toString());
      userAddress1.setUserAddress(activity.addressLineField.getText().toString());
      userAddress1.setUserCity(activity.cityField.getText().toString());
      userAddress1.setUserPincode(activity.pinCodeField.getText().toString());

      // A difference in any single field makes isChanged true, for example only the pincode going
      // from one value to another; the comparison is case-sensitive, so a change of letter case
      // alone also counts as a change.
      boolean isChanged = false;
      UserAddress userAddress2 = activity.userAddress;
      // Compares against the stored address field by field. The stored values must be non-null or
      // equals throws.
      if (!userAddress2.getUserAddress().equals(userAddress1.getUserAddress())
              || !userAddress2.getUserName().equals(userAddress1.getUserName())
              || !userAddress2.getUserPincode().equals(userAddress1.getUserPincode())
              || !userAddress2.getUserMobileNumber().equals(userAddress1.getUserMobileNumber())
              || !userAddress2.getUserCity().equals(userAddress1.getUserCity())) {
        isChanged = true;
      }

      if (isChanged) {
        // The auth token and store id are read from the activity at click time and are sent with
        // the order id in the update request.
        String authToken = AppUtils.getAuthToken(activity);
        long storeId = AppUtils.getStoreId(activity);
        activity.progressDialog.show();
        // The progress dialog is shown before the request; SaveAddressCallback receives the new
        // address to apply on success.
        AppClient.updateBuyerAddress(authToken, userAddress1, activity.order.getOrderId(), storeId, new SaveAddressCallback(activity, userAddress1));
      } else {
        // With nothing changed, no request is sent and the screen closes.
        activity.showErrorToast("No changes made");
        activity.finish();
      }
    }
  }
}
