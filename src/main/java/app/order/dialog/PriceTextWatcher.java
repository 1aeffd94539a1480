/*
 * Keeps the customer price preview in step with the margin field of the margin-edit dialog. It
 * writes the parsed margin and resulting price into one-element arrays shared with the Done
 * listener, and toggles Done between enabled and disabled.
 */
package app.order.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.o1.dash101.R;

public class PriceTextWatcher implements TextWatcher {
    /**
     * Only index 0 of each array is used; the arrays are created by the dialog-building method and
     * read by other listeners.
     */
    public final int[] marginValues;
    public final int[] priceValues;
    public final int supplierPrice;
    public final TextView doneButton;
    public final TextView customPriceView;
    public final ViewGroup buttonLayout;
    public final ViewGroup errorLayout;
    public final MarginDialog dialog;

    public PriceTextWatcher(MarginDialog dialog, ViewGroup errorLayout, ViewGroup buttonLayout,
                                    int[] marginValues, int[] priceValues, int supplierPrice,
                                    TextView customPriceView, TextView doneButton) {
    this.dialog = dialog;
    this.errorLayout = errorLayout;
    this.buttonLayout = buttonLayout;
    this.marginValues = marginValues;
    this.priceValues = priceValues;
    this.supplierPrice = supplierPrice;
    this.customPriceView = customPriceView;
    this.doneButton = doneButton;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    // Non-empty text is parsed as an int, so the field must hold digits only; a supplier price of
    // 120 and a margin of 30 give priceValues[0] = 150.
    if (sequence.length() != 0) {
      errorLayout.setVisibility(View.GONE);
      buttonLayout.setVisibility(View.VISIBLE);
      marginValues[0] = Integer.parseInt(sequence.toString());
      priceValues[0] = Integer.parseInt(sequence.toString()) + supplierPrice;
      customPriceView.setText(dialog.context.getString(R.string.rupee_symbol) + priceValues[0] + "");
      doneButton.setEnabled(true);
      doneButton.setTextColor(ContextCompat.getColor(dialog.context, R.color.bright_blue));
    } else {
      // An empty field shows the bare supplier price and disables Done, leaving the arrays at
      // their last values.
      customPriceView.setText(supplierPrice + "");
      errorLayout.setVisibility(View.GONE);
      buttonLayout.setVisibility(View.VISIBLE);
      doneButton.setEnabled(false);
      doneButton.setTextColor(ContextCompat.getColor(dialog.context, R.color.disabled_blue_color));
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
