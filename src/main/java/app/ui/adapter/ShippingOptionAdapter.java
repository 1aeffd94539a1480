/*
 * Shows the shipping carriers for an order, one row per ShipperChargesAdapterModel. Each row has
 * COD and shipping charges, an overlay and message for a carrier that has an error, a recommended
 * tag and a radio-style selection mark. selectedPosition holds the single chosen row, and
 * setSelectedPosition moves it and refreshes the old and new rows. The listener is cast to
 * ShippingOptionActivity when binding drops a selection and when setSelectedPosition picks a row,
 * so it must be that activity; those calls update its bottom button and clear its own-shipping
 * radio group.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.ShippingOptionActivity;
import com.o1.shop.ui.view.CustomAppCompatImageView;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.orders.ShipperChargesAdapterModel;

import app.core.bundle.UiUtils;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.List;

public class ShippingOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<ShipperChargesAdapterModel> shipperCharges;
    /**
     * Index of the chosen row, or -1 for none. It starts at 0, so the first row shows as selected
     * until changed.
     */
    public int selectedPosition = 0;
    /**
     * Compared case-insensitively with "cod" to decide whether the COD charge is shown.
     */
    public String paymentMode;
    public ShippingOptionListener listener;
    /**
     * Row that gets the recommended tag; the tag only shows when there are two or more rows.
     */
    public int recommendedPosition = 0;

    public ShippingOptionAdapter(Context context, List<ShipperChargesAdapterModel> shipperCharges, ShippingOptionListener listener, String paymentMode) {
        this.shipperCharges = shipperCharges;
        this.context = context;
        this.listener = listener;
        this.paymentMode = paymentMode;
    }

    @Override
    public int getItemCount() {
        return shipperCharges.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shipperView = UiUtils.inflateLayout(parent, R.layout.layout_shipperdetails_item, parent, false);
        return new ShipperViewHolder(shipperView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShipperViewHolder shipperViewHolder = (ShipperViewHolder) holder;
        shipperViewHolder.model = shipperCharges.get(position);
        shipperViewHolder.boundPosition = position;

        // An empty error message means the carrier is usable: its charges show and the overlay and
        // message are hidden. Otherwise the overlay and message take the place of both charges.
        if (shipperViewHolder.model.getErrorMessage().isEmpty()) {
            if (paymentMode.equalsIgnoreCase("cod")) {
                shipperViewHolder.codCostView.setVisibility(View.VISIBLE);
            } else {
                // For a non-COD payment the COD view keeps no width and is invisible, and the
                // shipping cost gets a 16 px right margin.
                shipperViewHolder.codCostView.setVisibility(View.INVISIBLE);
                shipperViewHolder.codCostView.getLayoutParams().width = 0;

                RelativeLayout.LayoutParams shippingLayoutParams = (RelativeLayout.LayoutParams) shipperViewHolder.shippingCostView.getLayoutParams();
                shippingLayoutParams.setMargins(0, 0, 16, 0);
            }
            shipperViewHolder.shippingCostView.setVisibility(View.VISIBLE);
            shipperViewHolder.transparentLayer.setVisibility(View.GONE);
            shipperViewHolder.errorMessageView.setVisibility(View.GONE);
        } else {
            shipperViewHolder.codCostView.setVisibility(View.GONE);
            shipperViewHolder.shippingCostView.setVisibility(View.GONE);
            shipperViewHolder.transparentLayer.setVisibility(View.VISIBLE);
            shipperViewHolder.errorMessageView.setVisibility(View.VISIBLE);
        }

        // Wholesale stores hide both charges whatever the error state; the flag is read from
        // shared preferences on each bind.
        if (AppPreferences.getInstance(context).sharedPreferences.getBoolean("WHOLESALE_STORE_ENABLED", false)) {
            shipperViewHolder.codCostView.setVisibility(View.GONE);
            shipperViewHolder.shippingCostView.setVisibility(View.GONE);
        }

        // -1 marks a charge with no value and shows as empty text; e.g. 45 shows as the rupee
        // sign, a space and 45.
        String codText = shipperViewHolder.model.getCodCost() == -1
                ? ""
                : String.format("\u20B9 %d", shipperViewHolder.model.getCodCost());
        shipperViewHolder.codCostView.setText(codText);

        String shippingText = shipperViewHolder.model.getShippingCost() == -1
                ? ""
                : String.format("\u20B9 %d", shipperViewHolder.model.getShippingCost());
        shipperViewHolder.shippingCostView.setText(shippingText);

        shipperViewHolder.errorMessageView.setText(shipperViewHolder.model.getErrorMessage());

        // If the selected row has an error, binding drops the selection to -1 and the activity
        // updates its bottom button, so an unusable carrier does not stay chosen.
        if (shipperViewHolder.boundPosition == selectedPosition) {
            if (!shipperViewHolder.model.getErrorMessage().isEmpty()) {
                selectedPosition = -1;
                ((ShippingOptionActivity) listener).updateBottomButtonState();
                shipperViewHolder.selectionButton.setBackground(this.context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_off));
            } else shipperViewHolder.selectionButton.setBackground(this.context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_active));
        } else shipperViewHolder.selectionButton.setBackground(this.context.getResources().getDrawable(R.drawable.ab_ic_custom_radiobutton_off));

        // Pressed state is read after the check above, so a row just unselected for an error is
        // not pressed.
        shipperViewHolder.selectionButton.setPressed(shipperViewHolder.boundPosition == selectedPosition);

        if (shipperCharges.size() > 1 && shipperViewHolder.boundPosition == recommendedPosition) {
            shipperViewHolder.recommendedTag.setVisibility(View.VISIBLE);
        } else shipperViewHolder.recommendedTag.setVisibility(View.GONE);

        RelativeLayout.LayoutParams shipperImageLayoutParams = (RelativeLayout.LayoutParams) shipperViewHolder.shipperLogoView.getLayoutParams();
        // Carrier id 12 gets a fixed logo width of 100 dp; every other carrier wraps its content.
        if (shipperViewHolder.model.getId() == 12L) {
            shipperImageLayoutParams.width = AppUtils.dpToPx(context, 100);
        } else shipperImageLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        // getStatusDrawable maps the carrier id to a drawable. Comparing its constant state with
        // the placeholder resource's tells whether that carrier has a logo.
        Drawable statusDrawable = AppUtils.getStatusDrawable((int) shipperViewHolder.model.getId(), context);

        // Shippers without a logo get the placeholder circle; show their name instead
        if (statusDrawable.getConstantState().equals(context.getResources().getDrawable(R.drawable.background_white_circle_black_border).getConstantState())) {
            shipperViewHolder.shipperLogoView.setVisibility(View.GONE);
            shipperViewHolder.shipperNameView.setVisibility(View.VISIBLE);
            shipperViewHolder.shipperNameView.setText(shipperViewHolder.model.getName());
        } else {
            shipperViewHolder.shipperLogoView.setVisibility(View.VISIBLE);
            shipperViewHolder.shipperNameView.setVisibility(View.GONE);
            shipperViewHolder.shipperLogoView.setImageDrawable(AppUtils.getStatusDrawable((int) shipperViewHolder.model.getId(), context));
        }
    }

    /**
     * Moves the selection from previous to current and rebinds only those two rows; each negative
     * index is skipped. Example: previous 2 and current 0 refresh rows 2 and 0, while current -1
     * only clears. Only a non-negative current touches the activity, clearing its own-shipping
     * radio group and updating its bottom button.
     */
    public static void setSelectedPosition(ShippingOptionAdapter adapter, int previous, int current) {
        adapter.selectedPosition = current;
        if (previous >= 0) {
            adapter.notifyItemChanged(previous);
        }
        if (current >= 0) {
            adapter.notifyItemChanged(current);
            ShippingOptionActivity activity = (ShippingOptionActivity) adapter.listener;
            if (current >= 0) {
                activity.ownShippingServiceRadioGroup.clearCheck();
            }
            activity.updateBottomButtonState();
        }
    }

    /**
     * Row holder; model and boundPosition are set on each bind, and boundPosition starts at -1.
     */
    public class ShipperViewHolder extends RecyclerView.ViewHolder {
        /** The adapter this row belongs to (its click listeners read it). */
        public final ShippingOptionAdapter adapter = ShippingOptionAdapter.this;

        public CustomTextView selectionButton, codCostView, shippingCostView, errorMessageView, shipperNameView;
        public CustomAppCompatImageView shipperLogoView;
        public ShipperChargesAdapterModel model;
        public int boundPosition;
        public CustomTextView recommendedTag;
        public View transparentLayer;

        public ShipperViewHolder(View itemView) {
            super(itemView);

            boundPosition = -1;

            selectionButton = (CustomTextView) itemView.findViewById(R.id.selectionButton);
            codCostView = (CustomTextView) itemView.findViewById(R.id.codCostView);
            shippingCostView = (CustomTextView) itemView.findViewById(R.id.shippingCostView);
            errorMessageView = (CustomTextView) itemView.findViewById(R.id.errorMessageView);
            shipperLogoView = (CustomAppCompatImageView) itemView.findViewById(R.id.shipperLogoImageView);
            recommendedTag = (CustomTextView) itemView.findViewById(R.id.recommendedTag);
            shipperNameView = (CustomTextView) itemView.findViewById(R.id.tvShipperNmae);

            transparentLayer = itemView.findViewById(R.id.transparentLayer);

            // The row and its selection button each get their own ErrorGuardClickListener bound to
            // this holder.
            itemView.setOnClickListener(new ErrorGuardClickListener(this));
            selectionButton.setOnClickListener(new ErrorGuardClickListener(this));

        }
    }

    /**
     * Has no methods; the adapter reaches its host by casting this listener to
     * ShippingOptionActivity.
     */
    public interface ShippingOptionListener {

    }

}
