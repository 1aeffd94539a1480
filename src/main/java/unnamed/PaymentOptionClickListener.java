/*
 * Handles a tap on one row of a payment option list. The tap records the row's adapter position as
 * selected on the adapter, checks the row's radio button right away, and then calls
 * notifyDataSetChanged so every row rebinds against the new selection. The mode only chooses which
 * radio button id is looked up: payment_option_radio_button, rbPaymentOption, or whichever one the
 * adapter's isDiscountLayout picks.
 */
package unnamed;

import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontRadioButton;

import app.cart.adapter.PaymentOptionAdapter;
import app.cart.adapter.PaymentOptionHolder;

public final class PaymentOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object holder;
    public final Object adapter;

    public PaymentOptionClickListener(int mode, Object holder, Object adapter) {
        this.mode = mode;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((PaymentOptionAdapter) this.adapter).setSelectedPosition(((PaymentOptionHolder) this.holder).getAdapterPosition());
                CustomFontRadioButton customFontRadioButton = (CustomFontRadioButton) ((PaymentOptionHolder) this.holder).itemView.findViewById(R.id.payment_option_radio_button);
                // The radio button is checked before the full rebind, so the tapped row shows as
                // selected even before its views are bound again.
                customFontRadioButton.setChecked(true);
                ((PaymentOptionAdapter) this.adapter).notifyDataSetChanged();
                return;
            case 1:
                ((PaymentOptionAdapter) this.adapter).setSelectedPosition(((PaymentOptionHolder) this.holder).getAdapterPosition());
                CustomFontRadioButton customFontRadioButton2 = (CustomFontRadioButton) ((PaymentOptionHolder) this.holder).itemView.findViewById(R.id.rbPaymentOption);
                customFontRadioButton2.setChecked(true);
                ((PaymentOptionAdapter) this.adapter).notifyDataSetChanged();
                return;
            case 2:
                ((PaymentOptionAdapter) this.adapter).setSelectedPosition(((PaymentOptionHolder) this.holder).getAdapterPosition());
                boolean isDiscountLayout = ((PaymentOptionAdapter) this.adapter).isDiscountLayout();
                // When isDiscountLayout is true, this branch uses the same button id as mode 0;
                // otherwise the branch below uses the id from mode 1, and that branch's condition
                // always holds there.
                if (isDiscountLayout) {
                    CustomFontRadioButton customFontRadioButton3 = (CustomFontRadioButton) ((PaymentOptionHolder) this.holder).itemView.findViewById(R.id.payment_option_radio_button);
                    customFontRadioButton3.setChecked(true);
                } else if (!isDiscountLayout) {
                    CustomFontRadioButton customFontRadioButton4 = (CustomFontRadioButton) ((PaymentOptionHolder) this.holder).itemView.findViewById(R.id.rbPaymentOption);
                    customFontRadioButton4.setChecked(true);
                }
                ((PaymentOptionAdapter) this.adapter).notifyDataSetChanged();
                return;
            default:
                // Any mode other than 0, 1 or 2 throws NullPointerException, because throwing null
                // does so.
                throw null;
        }
    }
}
