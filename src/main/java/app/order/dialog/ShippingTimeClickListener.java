/*
 * Validates the shipping time typed into the estimated-shipping dialog and converts it to hours.
 * It then asks the order-management activity to move the order, or the sub-order when one is set,
 * to pending shipment.
 */
package app.order.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.view.CustomFontEditText;
import com.ixneto.SubOrderDetailEntity;

import app.util.AppUtils;

public class ShippingTimeClickListener implements View.OnClickListener {
    public final EstimatedShippingDialog owner;
    public final CustomFontEditText shippingTimeInput;
    public final RadioGroup unitGroup;

    public ShippingTimeClickListener(EstimatedShippingDialog owner, CustomFontEditText shippingTimeInput, RadioGroup unitGroup) {
    this.owner = owner;
    this.shippingTimeInput = shippingTimeInput;
    this.unitGroup = unitGroup;
  }

  /**
   * Returns false for zero, negative or unparsable text instead of throwing.
   */
  private static boolean isPositiveInt(String value) {
    try {
      return Integer.parseInt(value) > 0;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  @Override
  public void onClick(View v) {
    boolean valid;
    String shippingTimeValue = shippingTimeInput.getText().toString();
    // Empty or non-positive input keeps the dialog open and moves focus back to the field.
    // Non-numeric or out-of-range text is treated the same way.
    if (shippingTimeValue.equalsIgnoreCase("") || !isPositiveInt(shippingTimeValue)) {
      shippingTimeInput.requestFocus();
      AppUtils.showShortGreyToast(owner.activity, "Please enter a valid shipping time");
      valid = false;
    } else {
      valid = true;
    }

    if (valid) {
      // Parsing is certain to succeed here because the same text has just passed isPositiveInt.
      long shippingTime = Long.parseLong(shippingTimeInput.getText().toString());
      if (unitGroup.getCheckedRadioButtonId() == R.id.days) {
        // Days are sent as hours, so 3 days becomes 72.
        shippingTime *= 24;
      }
      SellerOrderManagementActivity activity = owner.listener.activity;
      SubOrderDetailEntity subOrder = owner.listener.subOrder;
      // Without a sub-order the whole order is updated; otherwise only that sub-order is.
      if (subOrder == null) {
        activity.updateOrderStatus2("pendingshipment", "", "", shippingTime);
      } else {
        activity.updateSuborderStatus(subOrder, "pendingshipment", "", "", shippingTime);
      }

      // The dialog is dismissed only while its activity is still running.
      if (!owner.activity.isFinishing()) {
        owner.dialog.dismiss();
      }
    }
  }
}
