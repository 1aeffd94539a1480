/*
 * Shows weight-dispute orders in a RecyclerView, with a select-all header at position 0, order
 * rows after it, and an optional loading footer at the end. The adapter shares and edits the
 * caller's list in place. The header and footer are placeholder models inserted into that list,
 * and the header model also carries the selected count and total charge difference shown in the
 * header row. Row and header checkboxes and the row buttons push changes to the listener, which
 * must be a WeightDisputeFragment. The fragment's selectedOrders list and its call back into
 * updateSelectionSummary then refresh the header. The isBinding flag is set around every item and
 * header bind so that checkbox changes made during binding are not taken as user taps.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontCheckBox;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.WeightDisputeOrderModel;
import com.ixneto.orders.VolumetricDimens;

import app.analytics.UxCamTracker;
import app.core.bundle.UiUtils;
import app.store.ui.WeightDisputeDialogCloseListener;
import app.store.ui.WeightDisputeFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class WeightDisputeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. Only the item and header codes are tested in
     * onCreateViewHolder; every other code gets the footer holder.
     */
    private static final int VIEW_TYPE_ITEM = 100;
    private static final int VIEW_TYPE_LOADING = 101;
    private static final int VIEW_TYPE_SELECT_ALL = 102;

    /**
     * Shared with the caller and edited in place. Index 0 is the header placeholder and, while
     * hasLoadingFooter is true, the last index is the footer placeholder.
     */
    public List<WeightDisputeOrderModel> items;

    public Context context;
    public SelectionListener listener;

    /**
     * True while a footer placeholder sits at the end of items. It stops the footer from being
     * added or removed twice and makes getItemViewType report the last position as loading.
     */
    public boolean hasLoadingFooter = false;
    /**
     * True while an item or header row is being bound, so the checkbox listeners ignore the
     * setChecked calls made during binding. Without it, every rebind would rewrite selection state
     * and notify the fragment again.
     */
    public boolean isBinding = false;

    /**
     * Inserting the header at index 0 moves every order in the caller's list up by one, so an
     * adapter position is the same as an index in the shared list.
     */
    public WeightDisputeAdapter(List<WeightDisputeOrderModel> items, Context context, SelectionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Position 0 holds the "select all" header row
        items.add(0, new WeightDisputeOrderModel());
        // Runs after the header is inserted, and rows with order id 0 are skipped. This is the
        // only call site in this class, so orders appended later are not processed here.
        computeShippingChargeDifferences();
    }

    @Override
    public int getItemCount() {
        // Includes the header placeholder and, when present, the footer placeholder.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, even when a footer is present. Example: 5 entries with
        // a footer give the header at 0, orders at 1 to 3 and loading at 4; without the footer,
        // position 4 is an order.
        if (position == 0) {
            return VIEW_TYPE_SELECT_ALL;
        }

        return ((position == (items.size() - 1)) && hasLoadingFooter) ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Appends one placeholder model as the footer and announces it at its new last index. Further
     * calls are ignored while a footer is present.
     */
    public void addLoadingFooter() {
        if (!hasLoadingFooter) {
            hasLoadingFooter = true;
            WeightDisputeOrderModel listItem = new WeightDisputeOrderModel();
            items.add(listItem);
            notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Seller-side volumetric weight: length times breadth times height divided by 5, truncated to
     * long, or 0 when dimensions are null. Example: 10, 20, 30 give 6000 / 5 = 1200.
     */
    public final long getVolumetricWeight(VolumetricDimens dimens) {
        return (dimens != null) ? (long) ((dimens.getLength()*dimens.getBreadth()*dimens.getHeight())/5) : 0L;
    }

    /**
     * Precondition: the footer is still the last entry. The last index is removed without checking
     * which model it holds, only that it is non-null, and the flag is cleared either way.
     */
    public void removeLoadingFooter() {
        if (hasLoadingFooter) {
            hasLoadingFooter = false;
            int position = items.size() - 1;
            WeightDisputeOrderModel item = (WeightDisputeOrderModel) items.get(position);
            if (item != null) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch tests the view type, not the holder class, so the casts rely on
        // onCreateViewHolder having built the matching holder for that same type.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            WeightDisputeOrderModel item = items.get(position);

            isBinding = true;

            itemHolder.productName.setText(item.getProductName());
            itemHolder.orderId.setText(context.getResources().getString(R.string.order_id_with_value, item.getOrderId()));
            itemHolder.pickupDetails.setText(context.getResources().getString(R.string.pickup_with_value, item.getPickupDate()));

            // Builds a relative path from the cover image id. Glide loads it resized to 300 by 300
            // pixels and caches the source data on disk.
            String strImageId = "/" + item.getCoverImageId() + ".jpeg";
            Glide.with(context)
                    .load(strImageId)
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(((ItemViewHolder) holder).productImage);

            // The placeholder is the default. Only the four exact partner names below swap in a
            // logo; any other name, an empty name or null keeps the placeholder.
            Drawable carrierLogo = ContextCompat.getDrawable(context, R.drawable.images_empty_placeholder);
            if (item.getShippingPartner() != null && !item.getShippingPartner().isEmpty()) {
                switch (item.getShippingPartner()) {
                    case "Bluedart Express":
                        carrierLogo = ContextCompat.getDrawable(context, R.drawable.bluedart_logo);
                    break;
                    case "Delhivery Express":
                        carrierLogo = ContextCompat.getDrawable(context, R.drawable.delivery_logo);
                    break;
                    case "FedEx Economy":
                        carrierLogo = ContextCompat.getDrawable(context, R.drawable.fedex_logo);
                    break;
                    case "FedEx Overnight":
                        carrierLogo = ContextCompat.getDrawable(context, R.drawable.fedex_overnight_logo);
                    break;
                }
            }

            itemHolder.shippingPartnerLogo.setImageDrawable(carrierLogo);

            // All three charges are formatted through the price_value resource; the difference is
            // whatever setShippingChargeDifference stored on the model.
            itemHolder.sellerShippingCharge.setText(context.getResources().getString(R.string.price_value, item.getShipperShippingCharge()));
            itemHolder.actualShippingCharge.setText(context.getResources().getString(R.string.price_value, item.getActualShipperShippingCharge()));
            itemHolder.shippingChargeDifference.setText(context.getResources().getString(R.string.price_value, item.getShippingChargeDifference()));

            itemHolder.shippingPartnerWeight.setText(item.getWeightConsidered() + "gms");
            // The partner weight is labelled measured when the considered weight equals the dead
            // weight, and volumetric otherwise.
            if (item.getWeightConsidered() == item.getDeadWeight()) {
                itemHolder.shippingPartnerWeightType.setText(R.string.enclosed_measured_wgt);
            }
            else {
                itemHolder.shippingPartnerWeightType.setText(R.string.enclosed_volumetric_wgt);
            }

            // The seller side shows the larger of the pickup weight and the computed volumetric
            // weight, and a tie goes to volumetric. Example: pickup 500 with dimensions 10, 10, 20
            // gives 2000 / 5 = 400, so 500 gms is shown as measured.
            if (item.getSellerPickupWeight() > getVolumetricWeight(item.getSellerDimensions())) {
                itemHolder.sellerWeight.setText(item.getSellerPickupWeight() + "gms");
                itemHolder.sellerWeightType.setText(R.string.enclosed_measured_wgt);
            }
            else {
                itemHolder.sellerWeight.setText(getVolumetricWeight(item.getSellerDimensions()) + "gms");
                itemHolder.sellerWeightType.setText(R.string.enclosed_volumetric_wgt);
            }

            // The three row states are mutually exclusive, and each one sets every layout's
            // visibility explicitly. Recycled holders otherwise keep whatever the previous row
            // left visible.
            if (item.isDisputed()) {
                // This row is disputed
                itemHolder.actionButtonsLayout.setVisibility(View.GONE);
                itemHolder.confirmedToPayLayout.setVisibility(View.GONE);

                // Weight details stay visible for disputed rows but are hidden for agreed-to-pay
                // rows.
                itemHolder.weightDetailsLayout.setVisibility(View.VISIBLE);

                itemHolder.disputeResolvedLayout.setVisibility(View.VISIBLE);
                itemHolder.disputeResolvedLayoutText.setText(R.string.dispute_raised);
                // The label set here is the text the cancel click handler checks before it acts.
                itemHolder.disputeResolvedLayoutButton.setVisibility(View.VISIBLE);
                itemHolder.disputeResolvedLayoutButton.setText(R.string.cancel_dispute);
                itemHolder.disputeResolvedLayoutIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fi_rr_exclamation));
                itemHolder.disputeResolvedLayoutIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.circle_bg_red));

                // Resolved rows cannot be selected. This setChecked runs while isBinding is true,
                // so it leaves the fragment's selection alone.
                itemHolder.selectOrderCheckBox.setEnabled(false);
                itemHolder.selectOrderCheckBox.setChecked(false);
            }
            else if (item.isHasSellerAgreedToPayDifference()) {
                itemHolder.actionButtonsLayout.setVisibility(View.GONE);
                itemHolder.weightDetailsLayout.setVisibility(View.GONE);

                itemHolder.confirmedToPayLayout.setVisibility(View.VISIBLE);
                itemHolder.differencePendingText.setText(context.getResources().getString(R.string.difference_pending, item.getShippingChargeDifference()));

                itemHolder.disputeResolvedLayout.setVisibility(View.VISIBLE);
                itemHolder.disputeResolvedLayoutText.setText(R.string.confirmed_to_pay);
                itemHolder.disputeResolvedLayoutButton.setVisibility(View.GONE);
                itemHolder.disputeResolvedLayoutIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_tick));
                itemHolder.disputeResolvedLayoutIcon.setBackground(ContextCompat.getDrawable(context, R.drawable.green_round_check_circle_filled));

                itemHolder.selectOrderCheckBox.setEnabled(false);
                itemHolder.selectOrderCheckBox.setChecked(false);
            }
            else {
                itemHolder.actionButtonsLayout.setVisibility(View.VISIBLE);
                itemHolder.disputeResolvedLayout.setVisibility(View.GONE);
                itemHolder.confirmedToPayLayout.setVisibility(View.GONE);

                itemHolder.weightDetailsLayout.setVisibility(View.VISIBLE);

                // A selected row fades its action buttons to 30 percent opacity, alongside the
                // disabling below.
                itemHolder.actionButtonsLayout.setAlpha(item.isSelected() ? 0.3f : 1f);

                itemHolder.selectOrderCheckBox.setEnabled(true);
                itemHolder.selectOrderCheckBox.setChecked(item.isSelected());
            }

            // This runs for every state: while a row is selected, its single-order dispute and pay
            // buttons are disabled.
            itemHolder.wantToRaiseDisputeButton.setEnabled(!item.isSelected());
            itemHolder.confirmToPayDifferenceButton.setEnabled(!item.isSelected());

            // Marks the pickup view and the three charge views as sensitive with the analytics
            // tracker on each bind.
            UxCamTracker.occludeSensitiveViews(itemHolder.pickupDetails, itemHolder.actualShippingCharge, itemHolder.shippingChargeDifference, itemHolder.sellerShippingCharge);

            isBinding = false;
        }
        else if (getItemViewType(position) == VIEW_TYPE_SELECT_ALL) {
            SelectAllViewHolder selectAllViewHolder = (SelectAllViewHolder) holder;
            WeightDisputeOrderModel selectAllModel = items.get(position);

            isBinding = true;

            // The header's checked state comes from the header model's selected flag, which both
            // the row listener and the select-all listener set.
            selectAllViewHolder.selectAllCheckBox.setChecked(selectAllModel.isSelected());

            // A nonzero selected count shows the selected-count text. Otherwise the label counts
            // eligible rows on the spot: a nonzero order id, not disputed and not agreed to pay.
            // Example: four orders, one disputed and one agreed, give Select all (2).
            if (selectAllModel.getSelectedItemsCount() != 0) {
                selectAllViewHolder.selectAllCheckBox.setText(context.getResources().getString(R.string.selected_count, selectAllModel.getSelectedItemsCount()));
            }
            else {
                long itemsCount = 0L;
                if (items != null && items.size() > 0) {
                    for (WeightDisputeOrderModel eachOrder : items) {
                        itemsCount += (eachOrder.getOrderId() != 0L && !eachOrder.isDisputed() && !eachOrder.isHasSellerAgreedToPayDifference()) ? 1L : 0L;
                    }
                }
                selectAllViewHolder.selectAllCheckBox.setText(UiUtils.newBuilderFromString("Select all (").append(itemsCount).append(")").toString());
            }

            // BigDecimal.equals also compares scale, so only null or a zero with the same scale as
            // BigDecimal.ZERO takes the explicit zero text; any other zero value is formatted as
            // it is.
            if (selectAllModel.getTotalShippingChargeDifference() != null && !selectAllModel.getTotalShippingChargeDifference().equals(BigDecimal.ZERO)) {
                selectAllViewHolder.totalShippingChargeView.setText(context.getResources().getString(R.string.total_shipping_charge_difference, selectAllModel.getTotalShippingChargeDifference()));
            }
            else {
                selectAllViewHolder.totalShippingChargeView.setText(context.getResources().getString(R.string.total_shipping_charge_difference, BigDecimal.ZERO));
            }

            isBinding = false;
        }
        else {
            // Any other type is the loading footer, and its layout params are reset to full width
            // and wrapped height on every bind.
            FooterViewHolder loadingViewHolder = (FooterViewHolder) holder;
            loadingViewHolder.progressBar.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = new  RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loadingViewHolder.itemView.setLayoutParams(params);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Item and header rows inflate their own layouts; every other view type, the loading code
        // included, gets the footer progress layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = inflater.inflate(R.layout.weight_dispute_list_item_layout, parent, false);
            viewHolder = new ItemViewHolder(view);
        }
        else if (viewType == VIEW_TYPE_SELECT_ALL) {
            View view = inflater.inflate(R.layout.weight_dispute_select_all_layout, parent, false);
            viewHolder = new SelectAllViewHolder(view);
        }
        else {
            View v2 = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            viewHolder = new FooterViewHolder(v2);
        }

        return viewHolder;
    }

    /**
     * Finds its views once per holder and attaches its listeners there. Because holders are
     * recycled, each listener reads the current row through getAdapterPosition when the event
     * happens instead of keeping a model.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView productName;
        public CustomTextView orderId;
        public CustomTextView pickupDetails;

        public ImageView productImage;
        public ImageView shippingPartnerLogo;

        public CustomFontCheckBox selectOrderCheckBox;
        public CustomTextView viewDetails;

        public LinearLayout actionButtonsLayout;
        public CustomFontButton wantToRaiseDisputeButton;
        public CustomFontButton confirmToPayDifferenceButton;

        public RelativeLayout disputeResolvedLayout;
        public ImageView disputeResolvedLayoutIcon;
        public CustomTextView disputeResolvedLayoutText;
        public CustomFontButton disputeResolvedLayoutButton;

        public LinearLayout weightDetailsLayout;

        public RelativeLayout confirmedToPayLayout;
        public CustomTextView differencePendingText;

        public CustomTextView shippingPartnerWeight;
        public CustomTextView shippingPartnerWeightType;
        public CustomTextView actualShippingCharge;
        public CustomTextView shippingChargeDifference;

        public CustomTextView sellerWeight;
        public CustomTextView sellerWeightType;
        public CustomTextView sellerShippingCharge;

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.productName = itemView.findViewById(R.id.productName);
            this.orderId = itemView.findViewById(R.id.orderId);
            this.pickupDetails = itemView.findViewById(R.id.pickupDetails);

            this.shippingPartnerWeight = itemView.findViewById(R.id.weightDeclaredByShippingPartner);
            this.shippingPartnerWeightType = itemView.findViewById(R.id.weightTypeDeclaredByShippingPartner);
            this.sellerWeight = itemView.findViewById(R.id.weightDeclaredBySeller);
            this.sellerWeightType = itemView.findViewById(R.id.weightTypeDeclaredBySeller);
            this.sellerShippingCharge = itemView.findViewById(R.id.sellerShippingCharge);
            this.actualShippingCharge = itemView.findViewById(R.id.actualShippingCharge);
            this.shippingChargeDifference = itemView.findViewById(R.id.shippingChargeDifference);

            this.productImage = itemView.findViewById(R.id.productImage);
            this.shippingPartnerLogo = itemView.findViewById(R.id.shippingPartnerLogo);

            this.selectOrderCheckBox = itemView.findViewById(R.id.selectOrderCheckBox);
            this.selectOrderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Changes made during binding are ignored. For a user tap, the row model's
                    // flag is updated first and then mirrored in the fragment's selectedOrders.
                    if (!getOuterAdapter().isBinding) {
                        int adapterPosition = getAdapterPosition();
                        getOuterAdapter().items.get(adapterPosition).setSelected(b);
                        if (getOuterAdapter().listener != null) {
                            WeightDisputeOrderModel model = getOuterAdapter().items.get(adapterPosition);
                            WeightDisputeFragment fragment = (WeightDisputeFragment) getOuterAdapter().listener;
                            if (b) {
                                fragment.selectedOrders.add(model);
                            } else {
                                fragment.selectedOrders.remove(model);
                            }
                            // Marks the first entry of the fragment's orders list selected while
                            // at least one order is selected, and unselected when none are.
                            fragment.orders.get(0).setSelected(fragment.selectedOrders.size() > 0);
                            fragment.updateBottomLayoutVisibility();
                            // updateSelectionSummary writes the count and total into the header
                            // model and rebinds the whole list, so the header label and total
                            // refresh.
                            fragment.adapter.updateSelectionSummary(fragment.selectedOrders.size(), fragment.getTotalShippingDifference());
                        }
                    }
                }
            });

            this.viewDetails = itemView.findViewById(R.id.viewDetails);
            this.viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds a new payment-details dialog for the tapped row on each click.
                    if (getOuterAdapter().listener != null) {
                        WeightDisputeOrderModel model = getOuterAdapter().items.get(getAdapterPosition());
                        WeightDisputeFragment fragment = (WeightDisputeFragment) getOuterAdapter().listener;
                        if (model != null) {
                            Dialog dialog = new Dialog(fragment.getContext());
                            // The window params are set to full width, wrapped height and centred
                            // gravity before being handed, with the dialog, to
                            // applyAttributesAndFindView.
                            WindowManager.LayoutParams params = UiUtils.setUpDialog(dialog, 1, R.layout.layout_weight_dispute_payment_details, false, false);
                            UiUtils.copyWindowAttributes(dialog, params);
                            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            params.gravity = Gravity.CENTER;
                            ImageView partnerLogo = (ImageView) UiUtils.applyAttributesAndFindView(dialog, params, R.id.shippingPartnerLogo);
                            TextView measuredWeightByPartner = (CustomTextView) dialog.findViewById(R.id.measuredWeightByShippingPartner);
                            TextView measuredWeightBySeller = (CustomTextView) dialog.findViewById(R.id.measuredWeightBySeller);
                            TextView volumetricWeightByPartner = (CustomTextView) dialog.findViewById(R.id.volumetricWeightByShippingPartner);
                            TextView volumetricWeightBySeller = (CustomTextView) dialog.findViewById(R.id.volumetricWeightBySeller);
                            TextView actualChargeView = (CustomTextView) dialog.findViewById(R.id.actualShippingCharge);
                            TextView sellerChargeView = (CustomTextView) dialog.findViewById(R.id.sellerShippingCharge);
                            TextView weightDifferenceView = (CustomTextView) dialog.findViewById(R.id.weightDifference);
                            TextView chargeDifferenceView = (CustomTextView) dialog.findViewById(R.id.shippingChargeDifference);

                            // Uses the same name-to-logo mapping as the row binding, so both
                            // switches need the same change when a partner is added.
                            Drawable dialogCarrierLogo = ContextCompat.getDrawable(fragment.getContext(), R.drawable.images_empty_placeholder);
                            if (model.getShippingPartner() != null && !model.getShippingPartner().isEmpty()) {
                                switch (model.getShippingPartner()) {
                                    case "FedEx Overnight":
                                        dialogCarrierLogo = ContextCompat.getDrawable(fragment.getContext(), R.drawable.fedex_overnight_logo);
                                    break;
                                    case "FedEx Economy":
                                        dialogCarrierLogo = ContextCompat.getDrawable(fragment.getContext(), R.drawable.fedex_logo);
                                    break;
                                    case "Bluedart Express":
                                        dialogCarrierLogo = ContextCompat.getDrawable(fragment.getContext(), R.drawable.bluedart_logo);
                                    break;
                                    case "Delhivery Express":
                                        dialogCarrierLogo = ContextCompat.getDrawable(fragment.getContext(), R.drawable.delivery_logo);
                                    break;
                                }
                            }
                            partnerLogo.setImageDrawable(dialogCarrierLogo);

                            // The higher of measured and volumetric weight is the charged weight
                            long chargedWeight;
                            // Requires non-null actual dimensions. The larger of the partner's
                            // dead and volumetric weights becomes the charged weight, a tie goes
                            // to volumetric, and the charged cell gets the highlight background
                            // and the charged-weight label.
                            if (model.getDeadWeight() > model.getActualDimensions().getShippingVolumetricWeight()) {
                                measuredWeightByPartner.setText(model.getDeadWeight() + "gms\n(charged wgt)");
                                volumetricWeightByPartner.setText(model.getActualDimensions().getShippingVolumetricWeight() + "gms\n"
                                        + model.getActualDimensions().getDimensionsString());
                                chargedWeight = model.getDeadWeight();
                                measuredWeightByPartner.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_yellow_filled_right_grey_border));
                            }
                            else {
                                volumetricWeightByPartner.setText(model.getActualDimensions().getShippingVolumetricWeight() + "gms\n"
                                        + model.getActualDimensions().getDimensionsString() + "\n(charged wgt)");
                                measuredWeightByPartner.setText(model.getDeadWeight() + "gms");
                                chargedWeight = model.getActualDimensions().getShippingVolumetricWeight();
                                volumetricWeightByPartner.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_yellow_filled_right_grey_border));
                            }

                            // Missing seller dimensions are replaced on the model itself with an
                            // empty object, so the seller lookups below, and on later taps, do not
                            // hit null.
                            if (model.getSellerDimensions() == null) {
                                model.setSellerDimensions(new VolumetricDimens());
                            }

                            // The seller's charged weight is chosen the same way, with ties going
                            // to volumetric, and the difference is partner charged minus seller
                            // charged. Example: partner dead 1200 over volumetric 900 charges
                            // 1200, and seller pickup 500 under volumetric 800 charges 800, giving
                            // 400 gms. The difference can be negative.
                            long weightDifference;
                            if (model.getSellerPickupWeight() > model.getSellerDimensions().getShippingVolumetricWeight()) {
                                measuredWeightBySeller.setText(model.getSellerPickupWeight() + "gms\n(charged wgt)");
                                volumetricWeightBySeller.setText(model.getSellerDimensions().getShippingVolumetricWeight() + "gms\n"
                                        + model.getSellerDimensions().getDimensionsString());
                                weightDifference = chargedWeight - model.getSellerPickupWeight();
                                measuredWeightBySeller.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_yellow_filled_right_grey_border));
                            }
                            else {
                                volumetricWeightBySeller.setText(model.getSellerDimensions().getShippingVolumetricWeight() + "gms\n"
                                        + model.getSellerDimensions().getDimensionsString() + "\n(charged wgt)");
                                measuredWeightBySeller.setText(model.getSellerPickupWeight() + "gms");
                                weightDifference = chargedWeight - model.getSellerDimensions().getShippingVolumetricWeight();
                                volumetricWeightBySeller.setBackground(ContextCompat.getDrawable(fragment.getContext(), R.drawable.rectangle_yellow_filled_right_grey_border));
                            }

                            actualChargeView.setText(fragment.getContext().getResources().getString(R.string.price_value, model.getActualShipperShippingCharge()));
                            sellerChargeView.setText(fragment.getContext().getResources().getString(R.string.price_value, model.getShipperShippingCharge()));
                            weightDifferenceView.setText(weightDifference + "gms");
                            chargeDifferenceView.setText(fragment.getContext().getResources().getString(R.string.price_value, model.getShippingChargeDifference()));

                            ((CustomFontButton) dialog.findViewById(R.id.closeDialogButton)).setOnClickListener(new WeightDisputeDialogCloseListener(fragment, dialog));
                            // Showing a dialog for an activity that is finishing can fail with a
                            // window token error, so the dialog is shown only while the host is
                            // still running.
                            if (!fragment.getHostActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    }
                }
            });

            this.actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            this.wantToRaiseDisputeButton = itemView.findViewById(R.id.wantToRaiseDisputeButton);
            this.wantToRaiseDisputeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wraps the single row in a list because the fragment's dispute dialog takes a
                    // list of orders.
                    if (getOuterAdapter().listener != null) {
                        WeightDisputeOrderModel model = getOuterAdapter().items.get(getAdapterPosition());
                        WeightDisputeFragment fragment = (WeightDisputeFragment) getOuterAdapter().listener;
                        if (model != null) {
                            ArrayList<WeightDisputeOrderModel> orders = new ArrayList<>();
                            orders.add(model);
                            fragment.showRaiseDisputeDialog(orders);
                        }
                    }
                }
            });
            this.confirmToPayDifferenceButton = itemView.findViewById(R.id.confirmToPayDifferenceButton);
            this.confirmToPayDifferenceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the same single-order wrapping as the dispute button, this time for the
                    // fragment's payment confirmation dialog.
                    if (getOuterAdapter().listener != null) {
                        WeightDisputeOrderModel model = getOuterAdapter().items.get(getAdapterPosition());
                        WeightDisputeFragment fragment = (WeightDisputeFragment) getOuterAdapter().listener;
                        if (model != null) {
                            ArrayList<WeightDisputeOrderModel> orders = new ArrayList<>();
                            orders.add(model);
                            fragment.showConfirmPaymentDialog(orders);
                        }
                    }
                }
            });

            this.disputeResolvedLayout = itemView.findViewById(R.id.disputeResolvedLayout);
            this.disputeResolvedLayoutIcon = itemView.findViewById(R.id.disputeResolvedLayoutIcon);
            this.disputeResolvedLayoutText = itemView.findViewById(R.id.disputeResolvedLayoutText);
            this.disputeResolvedLayoutButton = itemView.findViewById(R.id.disputeResolvedLayoutButton);
            this.disputeResolvedLayoutButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the cancel label set for disputed rows triggers an action, and the
                    // comparison ignores case. On any other label the tap does nothing.
                    if (getOuterAdapter().listener != null && disputeResolvedLayoutButton.getText().toString().equalsIgnoreCase("Cancel dispute")) {
                        WeightDisputeOrderModel model = getOuterAdapter().items.get(getAdapterPosition());
                        WeightDisputeFragment fragment = (WeightDisputeFragment) getOuterAdapter().listener;
                        if (model != null) {
                            ArrayList<Long> ids = new ArrayList<>();
                            // Orders split into several suborders are cancelled by order id
                            if (model.getNumberOfSuborders() > 1L) {
                                ids.add(model.getOrderId());
                                // Both resolve calls pass false for both flags. The suborder path
                                // is taken when the order has one suborder or fewer.
                                fragment.resolveOrders(ids, false, false);
                            } else {
                                ids.add(model.getSuborderId());
                                fragment.resolveSuborders(ids, false, false);
                            }
                        }
                    }
                }
            });

            this.weightDetailsLayout = itemView.findViewById(R.id.weightDetailsLayout);

            this.confirmedToPayLayout = itemView.findViewById(R.id.confirmedToPayLayout);
            this.differencePendingText = itemView.findViewById(R.id.differencePendingText);
        }

        /**
         * Gives the anonymous listeners an explicit handle on the enclosing adapter, whose items
         * and listener they read.
         */
        final WeightDisputeAdapter getOuterAdapter() {
            return WeightDisputeAdapter.this;
        }
    }

    /**
     * Holder for the loading footer; binding only makes its progress bar visible.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Holder for the header row at position 0, with the select-all checkbox and the total shipping
     * charge difference.
     */
    public class SelectAllViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView totalShippingChargeView;
        public CustomFontCheckBox selectAllCheckBox;

        public SelectAllViewHolder(@NonNull View itemView) {
            super(itemView);

            this.totalShippingChargeView = itemView.findViewById(R.id.totalShippingChargeDifference);
            this.selectAllCheckBox = itemView.findViewById(R.id.selectAllCheckBox);
            this.selectAllCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Outside binding, a toggle sets the selected flag on every entry, including
                    // placeholders and resolved rows, and then rebinds. The rebind redraws the
                    // header from its updated flag.
                    if (!isBinding) {
                        if (items != null && items.size() > 0) {
                            for (WeightDisputeOrderModel order : items) {
                                order.setSelected(b);
                            }
                            notifyDataSetChanged();
                        }

                        if (listener != null) {
                            List<WeightDisputeOrderModel> orders = items;
                            WeightDisputeFragment fragment = (WeightDisputeFragment) listener;
                            // Only eligible orders go into the fragment's list, using the same
                            // test as the header count, so resolved rows flagged above stay out of
                            // it.
                            if (b) {
                                fragment.selectedOrders.clear();
                                for (WeightDisputeOrderModel order : orders) {
                                    if (order.getOrderId() != 0L && !order.isDisputed() && !order.isHasSellerAgreedToPayDifference()) {
                                        fragment.selectedOrders.add(order);
                                    }
                                }
                            } else {
                                fragment.selectedOrders.clear();
                            }
                            // Refreshes the header summary before the fragment's bottom layout,
                            // the reverse of the order used by the row checkbox listener.
                            fragment.adapter.updateSelectionSummary(fragment.selectedOrders.size(), fragment.getTotalShippingDifference());
                            fragment.updateBottomLayoutVisibility();
                        }
                    }
                }
            });
        }
    }

    /**
     * Calls setShippingChargeDifference on each order with a nonzero order id, so row and dialog
     * texts have a difference to show. A null or empty list does nothing.
     */
    public void computeShippingChargeDifferences() {
        if (items != null && items.size() > 0) {
            for (WeightDisputeOrderModel order : items) {
                if (order.getOrderId() != 0L) {
                    order.setShippingChargeDifference();
                }
            }
        }
    }

    /**
     * Stores the count and total on the header model at index 0 and redraws the whole list. On an
     * empty list nothing is stored, but the redraw still happens.
     */
    public void updateSelectionSummary(long selectedItemsCount, BigDecimal selectedItemsShippingChargeDifference) {
        if (items != null && items.size() > 0) {
            items.get(0).setSelectedItemsCount(selectedItemsCount);
            items.get(0).setTotalShippingChargeDifference(selectedItemsShippingChargeDifference);
        }
        notifyDataSetChanged();
    }

    /**
     * Marker type with no methods. The handlers cast the listener to WeightDisputeFragment, so any
     * other implementation throws ClassCastException the first time a handler runs.
     */
    public interface SelectionListener {
    }
}
