/*
 * Shows one order's details in a RecyclerView. Each OrderDetailsInfoItemsAdapterDataModel in the
 * shared items list carries an integer item type. getItemViewType returns that type,
 * onCreateViewHolder inflates the matching layout into one of the inner holder classes, and
 * onBindViewHolder branches on the same type to fill the holder, either inline (suborder rows,
 * headers, money breakdowns) or through the bind* helpers. Holders forward taps to the
 * OrderDetailsInfoItemClickListener together with the row's data model and adapter position.
 * setPickupAddress, setRtoAddress and updateTracking change models in place and refresh rows with
 * notifyItemChanged, while a change to the sameAsPickupAddress flag needs notifyRtoAddressChanged
 * before the RTO row shows it.
 */
package com.o1.shop.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomFontButton;
import com.o1.shop.ui.view.CustomFontRadioButton;
import com.o1.shop.ui.view.CustomTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.orders.AvailabilityShippingDetails;
import com.ixneto.orders.OrderDetails;
import com.ixneto.orders.OrderDetailsInfoItemsAdapterDataModel;
import com.ixneto.orders.OrderTracking;
import com.ixneto.store.PickupAddress;

import app.factory.ShopUtilsKt;
import app.ui.adapter.CopyOrderIdClickListener;
import app.ui.adapter.ExpandItemClickListener;
import app.ui.adapter.OrderDetailsToggleListener;
import app.ui.adapter.RtoEditClickListener;
import app.ui.adapter.SameAsPickupClickListener;
import app.util.AppUtils;
import app.analytics.UxCamTracker;

import java.math.BigDecimal;
import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Apart from the item list, the adapter keeps two pieces of UI state that apply to the whole
 * adapter rather than to one row: sameAsPickupAddress is read on every bind of the RTO row, and
 * warningMessage is read when an RTO holder is constructed.
 */
public class OrderDetailsInfoItemsAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Item-type ids. getItemViewType returns the data model's type unchanged, so these values also
     * serve as RecyclerView view types and must stay distinct from each other. A type with no
     * branch in onCreateViewHolder makes that method return null, and onBindViewHolder then binds
     * nothing for it.
     */
    private static final int SELLER_SUBORDER_ITEM = 101;
    private static final int BUYER_SUBORDER_ITEM = 102;
    private static final int RETAIL_ITEM_HEADER = 104;
    private static final int CHARGES_DETAILS_ITEM = 105;
    private static final int PAYMENT_DETAILS_ITEM = 106;
    private static final int CUSTOMER_DETAILS_ITEM = 107;
    private static final int PICKUP_DETAILS_ITEM = 108;
    private static final int RESELLER_DETAILS_ITEM = 109;
    private static final int WHOLESALER_DETAILS_ITEM = 110;
    private static final int PACKAGE_DETAILS_ITEM = 111;
    private static final int WHOLESALE_ITEM_HEADER = 112;
    private static final int RESELLER_WHOLESALE_ITEM = 113;
    private static final int WHOLESALER_RESELLING_ITEM = 114;
    private static final int RTO_ADDRESS_ITEM = 115;

    /**
     * Suborder status and payment-mode tokens. Every comparison against them uses
     * equalsIgnoreCase, so incoming values such as "PendingDelivery" or "COD" match as well.
     */
    private static final String PENDING_APPROVAL = "pendingapproval";
    private static final String PENDING_SHIPMENT = "pendingshipment";
    private static final String PENDING_PICKUP = "pendingpickup";
    private static final String PENDING_DELIVERY = "pendingdelivery";
    private static final String CANCELED = "canceled";
    private static final String DELIVERED = "delivered";
    private static final String REVERSE_PICKUP_APPROVED = "reversepickupapproved";
    private static final String COD = "cod";
    private static final String SELFCOLLECTION = "selfcollection";
    private static final String ONLINE_PAYMENT = "onlinepayment";
    private static final String PAYTM = "paytm";

    /**
     * The context supplies the strings, colours, drawables and the Glide request used while
     * binding, and the clipboard service used by the copy buttons.
     */
    public Context context;
    /**
     * The list is stored by reference, not copied, so any change the caller makes to it shows up
     * in the adapter and must be followed by the matching notify call. getItemCount reads it
     * without a null check, so it must be non-null before the RecyclerView asks for a count.
     */
    public List<OrderDetailsInfoItemsAdapterDataModel> items;
    /**
     * Each click handler checks this for null before forwarding. With a null listener, taps do
     * nothing, and the customer-details panel does not expand or collapse either.
     */
    public OrderDetailsInfoItemClickListener itemClickListener;

    /**
     * Stores the address on the first PICKUP_DETAILS_ITEM row only and stops there. If no such row
     * exists, or the list is null or empty, nothing changes and no refresh is issued.
     */
    public void setPickupAddress(PickupAddress address) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                OrderDetailsInfoItemsAdapterDataModel model = items.get(i);
                if (model.getOrderDetailsInfoItemType() == PICKUP_DETAILS_ITEM) {
                    model.setPickupAddress(address);
                    // The same model instance is written back, so the list content stays as it
                    // was. The visible change comes from notifyItemChanged, which reruns
                    // bindPickupDetails: it rebuilds the address text and switches the button
                    // label between add and change.
                    items.set(i, model);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Same pattern as setPickupAddress, applied to the first RTO_ADDRESS_ITEM row.
     * bindRtoAddressDetails shows the stored address only while sameAsPickupAddress is false, so
     * with the flag set the new address is kept but not displayed.
     */
    public void setRtoAddress(PickupAddress address) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                OrderDetailsInfoItemsAdapterDataModel model = items.get(i);
                if (model.getOrderDetailsInfoItemType() == RTO_ADDRESS_ITEM) {
                    model.setRtoAddress(address);
                    items.set(i, model);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Rebinds the RTO row without touching its model. Call this after changing
     * sameAsPickupAddress, because bindRtoAddressDetails reads that flag on every bind and nothing
     * else refreshes the row.
     */
    public void notifyRtoAddressChanged() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getOrderDetailsInfoItemType() == RTO_ADDRESS_ITEM) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Defaults to true, so a fresh RTO row binds with the same-as-pickup radio checked and the
     * address text, edit button, add link and warning all hidden.
     */
    public boolean sameAsPickupAddress = true;
    /**
     * Read only in the RtoAddressViewHolder constructor. A null or empty value falls back to the
     * rto_address_warning string. It must therefore be set before the RTO holder is created; later
     * changes do not reach holders that already exist.
     */
    public String warningMessage = null;

    public OrderDetailsInfoItemsAdapter(Context context,boolean isBuyerSide,List<OrderDetailsInfoItemsAdapterDataModel> items,OrderDetailsInfoItemClickListener listener){

        // Only the context, the list reference and the listener are kept. No list copy is made and
        // no rows are built here; rows are created lazily by the RecyclerView.
        this.context = context;
        this.items = items;
        this.itemClickListener = listener;

    }

    // A suborderId of 0 applies the tracking details to every seller suborder.
    public void updateTracking(OrderTracking orderTracking , long suborderId){
        // updatedValue holds the index of the last RETAIL_ITEM_HEADER seen during the scan, or -1.
        // isUpdated records whether any seller suborder received the new tracking data. The header
        // is refreshed only when both are set.
        int updatedValue = -1;
        boolean isUpdated = false;
        if(items!=null && items.size()>0){
            for(int i=0;i<items.size();i++) {
                OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(i);
                // Header rows are recorded and skipped. The header derives its add/edit
                // tracking-id label from the suborders' tracking ids and shipping partners, so it
                // has to be rebound once a suborder changes.
                if(dataModel.getOrderDetailsInfoItemType() == RETAIL_ITEM_HEADER){
                    updatedValue = i;
                    continue;
                }
                // Only seller suborder rows that actually carry an entity are touched. Buyer
                // suborder rows are left as they are even when their suborder id matches.
                if(dataModel.getSubOrderDetailEntity()!= null && dataModel.getOrderDetailsInfoItemType() == SELLER_SUBORDER_ITEM){
                    // The entity is changed in place: the shipping partner and tracking number are
                    // copied from orderTracking, so every other holder of a reference to this
                    // object sees the new values too.
                    SubOrderDetailEntity subOrderDetailEntity = dataModel.getSubOrderDetailEntity();
                    if(suborderId==0){
                        subOrderDetailEntity.setSubOrderShippingPartner(orderTracking.getShippingPartner());
                        subOrderDetailEntity.setSuborderTrackingId(orderTracking.getTrackingNumber());
                        items.get(i).setSubOrderDetailEntity(subOrderDetailEntity);
                        notifyItemChanged(i);
                        isUpdated = true;
                    }else{
                        // With a specific id, the scan stops at the first matching suborder. A
                        // header placed after that row in the list is never reached, leaves
                        // updatedValue at -1, and is not refreshed.
                        if(suborderId==subOrderDetailEntity.getSuborderId()){
                            subOrderDetailEntity.setSubOrderShippingPartner(orderTracking.getShippingPartner());
                            subOrderDetailEntity.setSuborderTrackingId(orderTracking.getTrackingNumber());
                            items.get(i).setSubOrderDetailEntity(subOrderDetailEntity);
                            notifyItemChanged(i);
                            isUpdated=true;
                            break;
                        }
                    }
                }
            }
            // Example: for the list [header at 0, seller at 1, seller at 2] with suborderId 0,
            // both seller rows are updated and notified. updatedValue is 0 and isUpdated is true,
            // so the header at 0 is rebound as well. With no matching suborder, isUpdated stays
            // false and the header is left alone.
            if(updatedValue!=-1 && isUpdated){
                notifyItemChanged(updatedValue);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if items is null; every other count-dependent path goes through this list as
        // well.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the model's own type ties each row to one holder class. onBindViewHolder
        // relies on this when it casts the holder it receives.
        return items.get(position).getOrderDetailsInfoItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates with attachToRoot false, so the RecyclerView attaches the view
        // itself while the parent still supplies layout params. Each branch then wraps the view in
        // the inner holder class that matches the type.
        if (viewType == BUYER_SUBORDER_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_buyer_order_details_list_item, parent, false);
            return new BuyerSuborderViewHolder(itemView);
        } else if (viewType == SELLER_SUBORDER_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_seller_order_details_list_item, parent, false);
            return new SellerSuborderViewHolder(itemView);
        } else if (viewType == RETAIL_ITEM_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_retail_order_details_header, parent, false);
            return new RetailHeaderViewHolder(itemView);
        } else if (viewType == WHOLESALE_ITEM_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wholesale_order_details_header, parent, false);
            return new WholesaleHeaderViewHolder(itemView);
        } else if (viewType == RESELLER_WHOLESALE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_reseller_wholesale_order_details, parent, false);
            return new ResellerWholesaleViewHolder(itemView);
        }else if (viewType == WHOLESALER_RESELLING_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wholesaler_reselling_order_details, parent, false);
            return new ResellerPaysViewHolder(itemView);
        } else if (viewType == PAYMENT_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_payment_option_details, parent, false);
            return new PaymentOptionViewHolder(itemView);
        } else if (viewType == CUSTOMER_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_customer_details, parent, false);
            return new CustomerDetailsViewHolder(itemView);
        } else if (viewType == PICKUP_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_pickup_details, parent, false);
            return new PickupAddressViewHolder(itemView);
        }else if (viewType == RTO_ADDRESS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_rto_address_details, parent, false);
            return new RtoAddressViewHolder(itemView);
        } else if (viewType == RESELLER_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_reseller_details, parent, false);
            return new ResellerDetailsViewHolder(itemView);
        } else if (viewType == WHOLESALER_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_wholesaler_details, parent, false);
            return new WholesalerDetailsViewHolder(itemView);
        } else if (viewType == PACKAGE_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_package_details, parent, false);
            return new PackageDetailsViewHolder(itemView);
        } else if (viewType == CHARGES_DETAILS_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_charges_details, parent, false);
            return new ChargesViewHolder(itemView);
        }
        // Reached for any type without a branch above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is picked from the model's type, not from the holder's class. Because
        // getItemViewType returns the same value, the holder handed in was created for this type
        // and the casts below hold.
        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(position);
        int viewType = dataModel.getOrderDetailsInfoItemType();

        if (viewType == BUYER_SUBORDER_ITEM) {
            BuyerSuborderViewHolder buyerHolder = (BuyerSuborderViewHolder) holder;
            SubOrderDetailEntity subOrderDetails = dataModel.getSubOrderDetailEntity();
            if (subOrderDetails != null) {
                buyerHolder.itemNameText.setText(subOrderDetails.getSuborderProductName());
                // The quantity is shown as a bare number, for example "3"; the layout supplies any
                // label around it.
                buyerHolder.quantityText.setText(String.valueOf(subOrderDetails.getSuborderQuantity()));
                // The variant line is hidden when the description is null or empty. A recycled
                // holder therefore never keeps a stale variant from an earlier row.
                if(subOrderDetails.getSuborderVariantDescription()!=null && !subOrderDetails.getSuborderVariantDescription().isEmpty()){
                    buyerHolder.variantNameText.setText(subOrderDetails.getSuborderVariantDescription());
                    buyerHolder.variantNameText.setVisibility(View.VISIBLE);
                }else{
                    buyerHolder.variantNameText.setVisibility(View.GONE);
                }
                // BigDecimal's toString is appended after the rupee symbol and a space, so a price
                // of 499.50 reads "₹ 499.50" with no rounding or grouping.
                buyerHolder.priceText.setText(context.getString(R.string.rupee_symbol) + " " + subOrderDetails.getSuborderPrice());
                // The status must be non-null here, because equalsIgnoreCase is called on it. The
                // package-ready row is shown only in the three pending states (approval, shipment,
                // pickup), and only when a ready time is present.
                if(subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_APPROVAL) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_SHIPMENT) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_PICKUP)) {
                    if(subOrderDetails.getPackageReadyTime()!= null && !subOrderDetails.getPackageReadyTime().isEmpty()) {
                        buyerHolder.packageReadyLayout.setVisibility(View.VISIBLE);
                        buyerHolder.packageReadyByText.setText(subOrderDetails.getPackageReadyTime());
                    }
                }else
                {
                    buyerHolder.packageReadyLayout.setVisibility(View.GONE);
                }
                // override(300,300) makes Glide decode the thumbnail at that size instead of at
                // full resolution. DiskCacheStrategy.DATA keeps the fetched source data on disk
                // for later loads.
                Glide.with(context).load(subOrderDetails.getThumbnailUrl()).override(300,300).diskCacheStrategy(DiskCacheStrategy.DATA).into(buyerHolder.itemImageView);
                // Unlike the seller row, the buyer row shows a non-empty tracking id in every
                // status.
                if(subOrderDetails.getSuborderTrackingId()!=null) {
                    if (!subOrderDetails.getSuborderTrackingId().isEmpty()) {
                        buyerHolder.trackingIdLayout.setVisibility(View.VISIBLE);
                        buyerHolder.trackingIdText.setText(subOrderDetails.getSuborderTrackingId());
                    } else {
                        buyerHolder.trackingIdLayout.setVisibility(View.GONE);
                    }
                }else{
                    buyerHolder.trackingIdLayout.setVisibility(View.GONE);
                }
                // Only the visibility is switched here. The link text itself comes from the
                // layout, and a tap goes through onTrackingLinkClicked.
                if(subOrderDetails.getTrackingUrl()!=null && !subOrderDetails.getTrackingUrl().isEmpty()){
                    buyerHolder.trackingLinkText.setVisibility(View.VISIBLE);
                }else{
                    buyerHolder.trackingLinkText.setVisibility(View.GONE);
                }
                if(subOrderDetails.getSubOrderShippingPartner()!=null && !subOrderDetails.getSubOrderShippingPartner().isEmpty()) {
                    buyerHolder.deliveryPartnerText.setText(subOrderDetails.getSubOrderShippingPartner());
                    buyerHolder.deliverPartnerLayout.setVisibility(View.VISIBLE);
                }else{
                    buyerHolder.deliverPartnerLayout.setVisibility(View.GONE);
                }

                // The pickup block needs both a date and a timeslot. If either is null or empty,
                // the whole block is hidden rather than shown half filled.
                if(subOrderDetails.getPickUpDate()!= null && !subOrderDetails.getPickUpDate().isEmpty()){
                    if(subOrderDetails.getPickupTimeslot()!= null && !subOrderDetails.getPickupTimeslot().isEmpty()){
                        buyerHolder.pickupItemLayout.setVisibility(View.VISIBLE);
                        buyerHolder.pickupDateText.setText(subOrderDetails.getPickUpDate());
                        buyerHolder.pickupTimeText.setText(subOrderDetails.getPickupTimeslot());
                    }else{
                        buyerHolder.pickupItemLayout.setVisibility(View.GONE);
                    }
                }else{
                    buyerHolder.pickupItemLayout.setVisibility(View.GONE);
                }
                // The progress layout is always hidden for buyer rows, even though the holder
                // looks up its circles and lines.
                buyerHolder.progressLayout.setVisibility(View.GONE);
                // bindStatus tints the shared status background and sets the label from the status
                // string.
                bindStatus(buyerHolder.statusText, subOrderDetails.getSuborderStatus());
            }
        } else if (viewType == SELLER_SUBORDER_ITEM) {
            SellerSuborderViewHolder sellerHolder = (SellerSuborderViewHolder) holder;
            SubOrderDetailEntity subOrderDetails = dataModel.getSubOrderDetailEntity();
            if (subOrderDetails != null) {
                sellerHolder.itemNameText.setText(subOrderDetails.getSuborderProductName());
                sellerHolder.quantityText.setText(String.valueOf(subOrderDetails.getSuborderQuantity()));

                if(subOrderDetails.getSuborderVariantDescription()!=null && !subOrderDetails.getSuborderVariantDescription().isEmpty()) {
                    sellerHolder.variantNameText.setText(subOrderDetails.getSuborderVariantDescription());
                    sellerHolder.variantNameText.setVisibility(View.VISIBLE);
                }else{
                    sellerHolder.variantNameText.setVisibility(View.GONE);
                }
                Glide.with(context).load(subOrderDetails.getThumbnailUrl()).override(300,300).diskCacheStrategy(DiskCacheStrategy.DATA).into(sellerHolder.itemImageView);
                // For sellers, the tracking id, the tracking link and the delivery partner are
                // each shown only when the value is non-empty and the status is pendingdelivery or
                // pendingpickup. In every other status they are hidden even if the data exists.
                if(subOrderDetails.getSuborderTrackingId()!=null && !subOrderDetails.getSuborderTrackingId().isEmpty()) {
                    if(subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_DELIVERY) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_PICKUP)) {
                        sellerHolder.trackingIdLayout.setVisibility(View.VISIBLE);
                        sellerHolder.trackingIdText.setText(subOrderDetails.getSuborderTrackingId());
                    }else{
                        sellerHolder.trackingIdLayout.setVisibility(View.GONE);
                    }
                }else{
                    sellerHolder.trackingIdLayout.setVisibility(View.GONE);
                }
                if(subOrderDetails.getTrackingUrl()!=null && !subOrderDetails.getTrackingUrl().isEmpty()){
                    if(subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_DELIVERY) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_PICKUP)) {
                        sellerHolder.trackingLinkText.setVisibility(View.VISIBLE);
                    }else{
                        sellerHolder.trackingLinkText.setVisibility(View.GONE);
                    }
                }else{
                    sellerHolder.trackingLinkText.setVisibility(View.GONE);
                }
                if(subOrderDetails.getSubOrderShippingPartner()!=null && !subOrderDetails.getSubOrderShippingPartner().isEmpty()){
                    if(subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_DELIVERY) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(PENDING_PICKUP)) {
                        sellerHolder.deliveryPartnerText.setText(subOrderDetails.getSubOrderShippingPartner());
                        sellerHolder.deliverPartnerLayout.setVisibility(View.VISIBLE);
                    }else{
                        sellerHolder.deliverPartnerLayout.setVisibility(View.GONE);
                    }
                }else{
                    sellerHolder.deliverPartnerLayout.setVisibility(View.GONE);
                }

                if(subOrderDetails.getPickUpDate()!= null && !subOrderDetails.getPickUpDate().isEmpty()){
                    if(subOrderDetails.getPickupTimeslot()!= null && !subOrderDetails.getPickupTimeslot().isEmpty()){
                        sellerHolder.pickupItemLayout.setVisibility(View.VISIBLE);
                        sellerHolder.pickupDateText.setText(subOrderDetails.getPickUpDate());
                        sellerHolder.pickupTimeText.setText(subOrderDetails.getPickupTimeslot());
                    }else{
                        sellerHolder.pickupItemLayout.setVisibility(View.GONE);
                    }
                }else{
                    sellerHolder.pickupItemLayout.setVisibility(View.GONE);
                }

                bindStatus(sellerHolder.statusText, subOrderDetails.getSuborderStatus());

                // The overflow menu appears only when the order has more than one suborder, this
                // suborder is not canceled, delivered or reversepickupapproved, and the order is
                // not a pure resell order. A pure resell order is one whose wholesale list is
                // non-null and empty while its resell list is non-null and non-empty.
                List<SubOrderDetailEntity> subOrderList = ShopUtilsKt.getAllSubOrders(dataModel.getOrderDetails());
                if (subOrderList.size() > 1) {
                    if (subOrderDetails.getSuborderStatus().equalsIgnoreCase(CANCELED) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(DELIVERED) || subOrderDetails.getSuborderStatus().equalsIgnoreCase(REVERSE_PICKUP_APPROVED)) {
                        sellerHolder.menuIcon.setVisibility(View.GONE);
                    } else {
                        // Both lists must be non-null for this check to hide the menu. If either
                        // list is null, the code falls through to the visible branch.
                        if(dataModel.getOrderDetails().getWholesaleSuborderDetailsList()!=null && dataModel.getOrderDetails().getResellSuborderDetailsList()!=null && dataModel.getOrderDetails().getWholesaleSuborderDetailsList().isEmpty() && !dataModel.getOrderDetails().getResellSuborderDetailsList().isEmpty()){
                            sellerHolder.menuIcon.setVisibility(View.GONE);
                        }else {
                            if (subOrderDetails.getWholesellerStoreId() != null) {
                                sellerHolder.menuIcon.setVisibility(View.VISIBLE);

                            } else {
                                sellerHolder.menuIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    sellerHolder.menuIcon.setVisibility(View.GONE);
                }
                // The temporary details line is hidden on every bind.
                sellerHolder.tempDetailsText.setVisibility(View.GONE);

                // The wholesale status label is shown when the suborder has either a wholesaler
                // store id or a reseller store id, and hidden only when both are null.
                if(subOrderDetails.getWholesellerStoreId() == null && subOrderDetails.getResellerStoreId() == null){
                    sellerHolder.wholesaleStatusText.setVisibility(View.GONE);
                }else{
                    sellerHolder.wholesaleStatusText.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewType == RETAIL_ITEM_HEADER) {
            RetailHeaderViewHolder retailHeaderViewHolder = (RetailHeaderViewHolder) holder;
            // Everything below is skipped when the model has no OrderDetails, so a recycled header
            // keeps whatever it showed before.
            OrderDetails order = dataModel.getOrderDetails();
            AvailabilityShippingDetails shippingDetails = dataModel.getAvailabilityShippingDetails();
            if (order != null) {
                // The size of this list drives the "N Suborders" label, for example "3 Suborders".
                // Its first element also drives the tracking-id action below.
                List<SubOrderDetailEntity> subOrders = ShopUtilsKt.getAllSubOrders(order);
                String rupees = context.getString(R.string.rupee_symbol);
                long orderId = order.getOrderDetails().getOrderId();
                BigDecimal totalOrderAmount = ShopUtilsKt.sumOrderTotals(order);
                BigDecimal couponDiscount = ShopUtilsKt.sumCouponDiscounts(order);
                // The headline amount is the total minus coupons. Example: a total of 1200 and a
                // coupon of 100 give 1100, shown through formatRupeesRounded.
                BigDecimal cartAmount = totalOrderAmount.subtract(couponDiscount);
                String suborderNumber = subOrders.size() + " Suborders";

                retailHeaderViewHolder.orderIdText.setText(String.valueOf(orderId));
                retailHeaderViewHolder.suborderNumberText.setText(suborderNumber);
                retailHeaderViewHolder.totalAmountText.setText(ShopUtilsKt.formatRupeesRounded(cartAmount));

                // The coupon and cart rows appear only for a non-zero discount. With total 1200
                // and coupon 100, the cart row reads "₹1200" and the discount row reads "- ₹100".
                if(couponDiscount.compareTo(BigDecimal.ZERO)!=0){
                    String couponAmount = "- "+rupees + couponDiscount;
                    String cartAmountText = rupees + totalOrderAmount;
                    String couponCode = "";
                    // The coupon code is searched in the regular suborders first, then in the
                    // resell list, then in the wholesale list. The first non-empty code wins, and
                    // each later list is searched only while nothing has been found.
                    if(order.getSubOrderDetails()!=null && order.getSubOrderDetails().size()>0){
                        for (SubOrderDetailEntity subOrderDetails:order.getSubOrderDetails()) {
                            if(subOrderDetails.getCouponCodeText()!=null && !subOrderDetails.getCouponCodeText().isEmpty()){
                                couponCode = subOrderDetails.getCouponCodeText();
                                break;
                            }
                        }
                    }
                    if(couponCode.isEmpty() && order.getResellSuborderDetailsList()!=null && order.getResellSuborderDetailsList().size()>0){
                        for (SubOrderDetailEntity subOrderDetails:order.getResellSuborderDetailsList()) {
                            if(subOrderDetails.getCouponCodeText()!=null && !subOrderDetails.getCouponCodeText().isEmpty()){
                                couponCode = subOrderDetails.getCouponCodeText();
                                break;
                            }
                        }
                    }
                    if(couponCode.isEmpty() && order.getWholesaleSuborderDetailsList()!=null && order.getWholesaleSuborderDetailsList().size()>0){
                        for (SubOrderDetailEntity subOrderDetails:order.getWholesaleSuborderDetailsList()) {
                            if(subOrderDetails.getCouponCodeText()!=null && !subOrderDetails.getCouponCodeText().isEmpty()){
                                couponCode = subOrderDetails.getCouponCodeText();
                                break;
                            }
                        }
                    }
                    // When no suborder carries a code, couponCodeText is not touched and keeps the
                    // text its layout or an earlier bind gave it.
                    if(!couponCode.isEmpty()){
                        retailHeaderViewHolder.couponCodeText.setText(context.getString(R.string.coupon_text)+"("+couponCode+")");
                    }
                    retailHeaderViewHolder.couponDiscountAmountText.setText(couponAmount);
                    retailHeaderViewHolder.cartAmountText.setText(cartAmountText);
                    retailHeaderViewHolder.couponCodeLayout.setVisibility(View.VISIBLE);
                    retailHeaderViewHolder.cartAmountLayout.setVisibility(View.VISIBLE);
                }else{
                    retailHeaderViewHolder.couponCodeLayout.setVisibility(View.GONE);
                    retailHeaderViewHolder.cartAmountLayout.setVisibility(View.GONE);
                }

                // The badge starts as "shipping available" on light green with the theme's dark
                // text. The else branch switches it to orange with white text and the unavailable
                // wording.
                String shippingAvailable = context.getString(R.string.shipping_available);
                Drawable background = ContextCompat.getDrawable(context,R.drawable.order_status_background);
                int textColor = ContextCompat.getColor(context,R.color.theme_primary_dark);
                // shippingDetails is dereferenced without a check, so every header model with an
                // OrderDetails must also carry an AvailabilityShippingDetails.
                if (shippingDetails.isShippingAvailableOverall()) {
                    background.setColorFilter(ContextCompat.getColor(context,R.color.light_green), PorterDuff.Mode.SRC_IN);
                }else{
                    background.setColorFilter(ContextCompat.getColor(context,R.color.orange), PorterDuff.Mode.SRC_IN);
                    textColor = ContextCompat.getColor(context,R.color.white);
                    shippingAvailable = context.getString(R.string.shipping_unavailable);
                    // Reason code 3 appends the COD limit, for example "… for COD orders above
                    // ₹5000". Code 4 appends " to this PIN code". Code -1 clears the text so the
                    // badge is hidden. Any other code shows the bare unavailable string.
                    if(shippingDetails.getShippingNotAvailableReasonCode() == 3){
                        shippingAvailable = new StringBuilder().append(shippingAvailable).append(" for COD orders above ")
                                .append(context.getString(R.string.rupee_symbol))
                                .append(shippingDetails.getMaxCodAmount())
                                .toString();
                    }else if(shippingDetails.getShippingNotAvailableReasonCode() == 4){
                        shippingAvailable = shippingAvailable + " to this PIN code";
                    }else if(shippingDetails.getShippingNotAvailableReasonCode() == -1){
                        shippingAvailable = null;
                    }
                }
                if(shippingAvailable!=null) {
                    retailHeaderViewHolder.shippingAvailabilityText.setBackground(background);
                    retailHeaderViewHolder.shippingAvailabilityText.setTextColor(textColor);
                    retailHeaderViewHolder.shippingAvailabilityText.setText(shippingAvailable);
                    retailHeaderViewHolder.shippingAvailabilityText.setVisibility(View.VISIBLE);
                }else{
                    retailHeaderViewHolder.shippingAvailabilityText.setVisibility(View.GONE);
                }
                // The suborder count is shown only for two or more suborders.
                if (subOrders.size() > 1) {
                    retailHeaderViewHolder.suborderNumberText.setVisibility(View.VISIBLE);
                }else{
                    retailHeaderViewHolder.suborderNumberText.setVisibility(View.GONE);
                }
                // The add/edit tracking action is offered only for orders whose suborders are not
                // mixed. For mixed orders it is hidden outright.
                if(!ShopUtilsKt.hasMixedSuborders(order)){
                    // subOrders.get(0) needs at least one suborder. A null status or tracking id
                    // on it is tolerated only for the tracking id and partner, which fall back to
                    // "".
                    String suborderStatus = subOrders.get(0).getSuborderStatus();
                    String trackingId = subOrders.get(0).getSuborderTrackingId() == null ? "" : subOrders.get(0).getSuborderTrackingId();
                    String shippingPartner = subOrders.get(0).getSubOrderShippingPartner()==null?"":subOrders.get(0).getSubOrderShippingPartner();
                    // The action needs the first suborder to be pendingdelivery with no shipping
                    // partner. Once a partner is assigned, the label is hidden.
                    if (suborderStatus.equalsIgnoreCase(PENDING_DELIVERY)) {
                        if(shippingPartner.isEmpty()){
                            trackingId = subOrders.get(0).getSuborderTrackingId() == null?"":subOrders.get(0).getSuborderTrackingId();
                            String editTrackingText = "";
                            // Every other suborder must also have no partner, the same status and
                            // the same tracking id; the first mismatch clears the label and ends
                            // the loop. The loop starts at index 1, so with exactly one suborder
                            // it never runs, editTrackingText stays empty, and the action is
                            // hidden.
                            for (int i = 1; i < subOrders.size(); i++) {
                                SubOrderDetailEntity subOrder = subOrders.get(i);
                                String _trackingId = subOrder.getSuborderTrackingId() == null ? "" : subOrder.getSuborderTrackingId();
                                String _status = subOrder.getSuborderStatus();
                                String _shippingPartner = subOrder.getSubOrderShippingPartner();
                                if(_shippingPartner!=null && !_shippingPartner.isEmpty()){
                                    editTrackingText = "";
                                    break;
                                } else {
                                    if (!_status.equalsIgnoreCase(suborderStatus)) {
                                        editTrackingText = "";
                                        break;
                                    } else {
                                        if (!_trackingId.equalsIgnoreCase(trackingId)) {
                                            editTrackingText = "";
                                            break;
                                        }else{
                                            editTrackingText = context.getString(R.string.edit_tracking_id);
                                        }
                                    }
                                }
                            }
                            // Example: three suborders, all pendingdelivery, with no partner and
                            // no tracking id, end with the add_tracking_id label. If all three
                            // share tracking id "AB12", they end with edit_tracking_id instead.
                            if(!editTrackingText.isEmpty()){
                                if(trackingId.isEmpty()){
                                    editTrackingText = context.getString(R.string.add_tracking_id);
                                }
                                retailHeaderViewHolder.editTrackingIdText.setText(editTrackingText);
                                retailHeaderViewHolder.editTrackingIdText.setVisibility(View.VISIBLE);
                            }else {
                                retailHeaderViewHolder.editTrackingIdText.setVisibility(View.GONE);
                            }
                        }else{
                            retailHeaderViewHolder.editTrackingIdText.setVisibility(View.GONE);
                        }
                    }else{
                        retailHeaderViewHolder.editTrackingIdText.setVisibility(View.GONE);
                    }
                }else{
                    retailHeaderViewHolder.editTrackingIdText.setVisibility(View.GONE);
                }
            }
        } else if (viewType == WHOLESALE_ITEM_HEADER) {
            // The wholesale header chooses labels and amounts by the role of the first suborder: a
            // non-zero reseller store id selects the reseller wording and maths, otherwise the
            // seller wording and cost-price maths apply.
            WholesaleHeaderViewHolder wholesaleHeaderViewHolder = (WholesaleHeaderViewHolder) holder;

            OrderDetails orderDetails = dataModel.getOrderDetails();
            if (orderDetails != null) {
                List<SubOrderDetailEntity> allSubOrders = ShopUtilsKt.getAllSubOrders(orderDetails);
                // With no suborders, none of the amounts or labels are set. The toggle listener
                // below is still attached as long as OrderDetails is present.
                if(allSubOrders.size()>0) {
                    BigDecimal shippingCharges = ShopUtilsKt.sumShippingCharges(orderDetails);
                    BigDecimal codCharges = ShopUtilsKt.sumCodCharges(orderDetails);
                    BigDecimal orderTotal = ShopUtilsKt.sumOrderTotals(orderDetails);
                    BigDecimal couponDiscount = ShopUtilsKt.sumCouponDiscounts(orderDetails);
                    // netTotal is the order total minus coupon discounts. It appears as "₹
                    // <netTotal>" in the amount-to-get field and feeds both calculation branches
                    // below.
                    BigDecimal netTotal = orderTotal.subtract(couponDiscount);
                    BigDecimal amountToPayValue = BigDecimal.ZERO;
                    BigDecimal shippingChargesValue = shippingCharges;
                    BigDecimal totalPacketPrice = BigDecimal.ZERO;
                    String amountToGetTitleString = "";
                    String income = "";
                    String expense = "";
                    String commissionText = "";
                    BigDecimal shippingAmount = BigDecimal.ZERO;
                    String orderAmount = context.getString(R.string.rupee_symbol) + " " +netTotal.toString();
                    SubOrderDetailEntity subOrder = allSubOrders.get(0);
                    String orderId = new StringBuilder("Order ID ").append(orderDetails.getOrderDetails().getOrderId()).toString();
                    income = context.getString(R.string.buyer_pays_you);
                        // A null and a zero reseller store id are treated alike: both keep the
                        // default buyer/seller wording.
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            income = context.getString(R.string.reseller_pays);
                        }
                        expense = context.getString(R.string.you_pay_wholesaler);
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            expense = context.getString(R.string.you_get);
                        }
                        commissionText = context.getString(R.string.your_margin);
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            commissionText = context.getString(R.string.app_name_fee);
                        }
                        amountToGetTitleString = "";
                        // The extra first row, with the wholesaler's shipping charge, appears only
                        // when the first suborder has a non-zero wholesaler store id. An empty
                        // title string is what hides it further down.
                        if(subOrder.getWholesellerStoreId()!=null && subOrder.getWholesellerStoreId()!=0){
                            amountToGetTitleString = context.getString(R.string.wholesalers_shipping_charge);
                        }
                        String codChargesString = context.getString(R.string.your_cod_charge);
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            codChargesString = context.getString(R.string.your_shipping_Charge);
                        }
                        String packetPriceString = context.getString(R.string.product_price);
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            packetPriceString = context.getString(R.string.price_you_want_from_reseller);
                        }
                        String commissionAmountText = "";
                        String amountToPayAmountText = "";
                        String thirdAmountText = "";
                        // Reseller branch: the commission is summed from the wholesale suborders
                        // only. Each suborder contributes its per-unit commission times its
                        // quantity; a null commission is skipped.
                        if(subOrder.getResellerStoreId()!=null && subOrder.getResellerStoreId()!=0){
                            BigDecimal totalCommission = BigDecimal.ZERO;

                        if(orderDetails.getWholesaleSuborderDetailsList()!=null) {
                            for (SubOrderDetailEntity subOrderDetail : orderDetails.getWholesaleSuborderDetailsList()) {
                                if (subOrderDetail.getSubOrderShop101Commission() != null) {
                                    totalCommission = totalCommission.add(subOrderDetail.getSubOrderShop101Commission().multiply(BigDecimal.valueOf(subOrderDetail.getSuborderQuantity())));
                                }
                            }
                        }
                            // Example: netTotal 1000, commission 20 per unit at quantity 3 gives
                            // 60, so the amount to pay is 940. With shipping charges of 80, the
                            // packet price is 1000 − 80 − 60 = 860.
                            amountToPayValue = netTotal.subtract(totalCommission);
                            shippingChargesValue = shippingCharges;
                            totalPacketPrice = netTotal.subtract(shippingChargesValue).subtract(totalCommission);
                            commissionAmountText = context.getString(R.string.rupee_symbol) + "" + totalCommission;
                            amountToPayAmountText = context.getString(R.string.rupee_symbol) + "" + amountToPayValue;
                            thirdAmountText = context.getString(R.string.rupee_symbol) + "" + totalPacketPrice;
                        }else {
                            // Seller branch: the packet price is the sum of the suborders' cost
                            // prices, with a null cost counted as zero. Quantity is not applied.
                            totalPacketPrice = BigDecimal.ZERO;
                            for (SubOrderDetailEntity subOrderDetail:allSubOrders) {
                                BigDecimal price = subOrderDetail.getSuborderCostPrice()!=null?subOrderDetail.getSuborderCostPrice():BigDecimal.ZERO;
                                totalPacketPrice= totalPacketPrice.add(price);
                            }

                            // Example: netTotal 1000, cost prices summing to 700, shipping 80, COD
                            // 40. The margin is 300, the pay field shows 700, and the product
                            // price is 1000 − 80 − 40 = 880.
                            amountToPayValue = netTotal.subtract(totalPacketPrice);
                            BigDecimal codChargesValue = codCharges;
                            BigDecimal productPriceValue = netTotal.subtract(shippingCharges).subtract(codChargesValue);
                            BigDecimal commissionValue = amountToPayValue;
                            commissionAmountText = context.getString(R.string.rupee_symbol) + "" + commissionValue;
                            amountToPayAmountText = context.getString(R.string.rupee_symbol) + "" + totalPacketPrice;
                            thirdAmountText = context.getString(R.string.rupee_symbol) + "" + productPriceValue.toString();
                        }
                        wholesaleHeaderViewHolder.thirdAmountValue.setText(thirdAmountText);
                        wholesaleHeaderViewHolder.wholesaleOrderIdText.setText(orderId);
                        wholesaleHeaderViewHolder.amountToGetText.setText(orderAmount);
                        wholesaleHeaderViewHolder.amountToPayText.setText(amountToPayAmountText);
                        wholesaleHeaderViewHolder.shop101FeeValue.setText(commissionAmountText);
                        // With a wholesaler title, the first row shows shipping and the second row
                        // shows COD charges. Without one, the first row is hidden and the second
                        // row shows shipping instead, while its label is still set from
                        // codChargesString.
                        if(!amountToGetTitleString.isEmpty()){
                            shippingAmount = shippingChargesValue;
                            String shippingAmountText = context.getString(R.string.rupee_symbol) + "" + shippingAmount;
                            String codAmountText = context.getString(R.string.rupee_symbol) + "" + codCharges ;
                            wholesaleHeaderViewHolder.firstAmountLayout.setVisibility(View.VISIBLE);
                            wholesaleHeaderViewHolder.firstAmountValue.setText(shippingAmountText);
                            wholesaleHeaderViewHolder.firstAmountLabel.setText(amountToGetTitleString);
                            wholesaleHeaderViewHolder.secondAmountValue.setText(codAmountText);
                        }else{
                            shippingAmount = shippingChargesValue;
                            wholesaleHeaderViewHolder.firstAmountLayout.setVisibility(View.GONE);
                            String shippingAmountText = context.getString(R.string.rupee_symbol) + "" + shippingAmount;
                            wholesaleHeaderViewHolder.secondAmountValue.setText(shippingAmountText);
                        }
                        wholesaleHeaderViewHolder.shop101FeeText.setText(commissionText);
                        wholesaleHeaderViewHolder.youPayWholesalerText.setText(expense);
                        wholesaleHeaderViewHolder.buyerPaysYouText.setText(income);
                        wholesaleHeaderViewHolder.secondAmountLabel.setText(codChargesString);
                        wholesaleHeaderViewHolder.thirdAmountLabel.setText(packetPriceString);
                        // The payment mode must be non-null here. The disclaimer is visible
                        // exactly when the order is COD with unmixed suborders, or non-COD with
                        // mixed suborders.
                        if(orderDetails.getOrderPaymentMode().equalsIgnoreCase(COD)){
                            if(ShopUtilsKt.hasMixedSuborders(orderDetails)){
                                wholesaleHeaderViewHolder.shippingDisclaimerText.setVisibility(View.GONE);
                            }else{
                                wholesaleHeaderViewHolder.shippingDisclaimerText.setVisibility(View.VISIBLE);
                            }
                        }else{
                            if(ShopUtilsKt.hasMixedSuborders(orderDetails)){
                                wholesaleHeaderViewHolder.shippingDisclaimerText.setVisibility(View.VISIBLE);
                            }else{
                                wholesaleHeaderViewHolder.shippingDisclaimerText.setVisibility(View.GONE);
                            }
                        }
                }

                // A new listener object is attached on every bind, so it always refers to the
                // holder currently bound.
                wholesaleHeaderViewHolder.viewAmountDetailsText.setOnClickListener(new OrderDetailsToggleListener(this,wholesaleHeaderViewHolder));
            }
        }else if (viewType == RESELLER_WHOLESALE_ITEM) {
            ResellerWholesaleViewHolder resellerWholesaleViewHolder = (ResellerWholesaleViewHolder) holder;
            // The holder keeps the model so its copy button can read the order id without going
            // back through the list.
            resellerWholesaleViewHolder.orderDetails = dataModel;
            OrderDetails orderDetails = dataModel.getOrderDetails();
            if (orderDetails != null) {
                List<SubOrderDetailEntity> allSubOrders = ShopUtilsKt.getAllSubOrders(orderDetails);
                if(allSubOrders.size()>0) {
                    long orderId = orderDetails.getOrderDetails().getOrderId();

                    resellerWholesaleViewHolder.orderIdText.setText("Order ID: #" + orderId);

                    BigDecimal totalOrderAmount = ShopUtilsKt.sumOrderTotals(orderDetails);
                    BigDecimal couponDiscount = ShopUtilsKt.sumCouponDiscounts(orderDetails);
                    BigDecimal creditAmount = BigDecimal.ZERO;

                    // Credits are summed across all three suborder lists. Null lists, empty lists
                    // and null credit values add nothing.
                    if (orderDetails.getSubOrderDetails() != null && orderDetails.getSubOrderDetails().size() > 0) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getSubOrderDetails()) {
                            if (suborderDetails.getCreditsApplied() != null) {
                                creditAmount = creditAmount.add(suborderDetails.getCreditsApplied());
                            }
                        }
                    }
                    if (orderDetails.getResellSuborderDetailsList() != null && orderDetails.getResellSuborderDetailsList().size() > 0) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getResellSuborderDetailsList()) {
                            if (suborderDetails.getCreditsApplied() != null) {
                                creditAmount = creditAmount.add(suborderDetails.getCreditsApplied());
                            }
                        }
                    }
                    if (orderDetails.getWholesaleSuborderDetailsList() != null && orderDetails.getWholesaleSuborderDetailsList().size() > 0) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getWholesaleSuborderDetailsList()) {
                            if (suborderDetails.getCreditsApplied() != null) {
                                creditAmount = creditAmount.add(suborderDetails.getCreditsApplied());
                            }
                        }
                    }
                    // Credits are shown negated as a deduction. For example, 50 in credits is
                    // displayed as formatRupeesRounded(-50).
                    resellerWholesaleViewHolder.walletCreditsAmount.setText(ShopUtilsKt.formatRupeesRounded(creditAmount.multiply(BigDecimal.valueOf(-1l))));

                    // Example: total 1500, coupon 100 and credits 50 give a buyer payment of 1500
                    // − (100 + 50) = 1350.
                    BigDecimal buyerPays = totalOrderAmount.subtract(couponDiscount.add(creditAmount));
                    resellerWholesaleViewHolder.buyerPaysAmount.setText(ShopUtilsKt.formatRupeesRounded(buyerPays));

                    BigDecimal wholesalerShippingCharges = ShopUtilsKt.sumShippingCharges(orderDetails);
                    // longValue drops the fraction, so any charge below one whole unit, such as
                    // 0.75, is shown as the upper-cased free label instead of an amount.
                    if (wholesalerShippingCharges.longValue() == 0) {
                        resellerWholesaleViewHolder.wholesalerShippingAmount.setText(OrderDetailsInfoItemsAdapter.this.context.getResources().getString(R.string.free).toUpperCase());
                    } else {
                        resellerWholesaleViewHolder.wholesalerShippingAmount.setText(ShopUtilsKt.formatRupeesRounded(wholesalerShippingCharges));
                    }

                    BigDecimal codCharges = ShopUtilsKt.sumCodCharges(orderDetails);
                    if (codCharges.longValue() == 0) {
                        resellerWholesaleViewHolder.codChargesAmount.setText(OrderDetailsInfoItemsAdapter.this.context.getResources().getString(R.string.free).toUpperCase());
                    } else {
                        resellerWholesaleViewHolder.codChargesAmount.setText(ShopUtilsKt.formatRupeesRounded(codCharges));
                    }

                    // The product price is summed as unit price times quantity over all three
                    // lists, with a null price counted as zero. For example, 250 × 2 plus 100 × 1
                    // gives 600.
                    BigDecimal totalProductPrice = BigDecimal.ZERO;

                    if (orderDetails.getSubOrderDetails() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getSubOrderDetails()) {
                            BigDecimal unitProductPrice = suborderDetails.getSuborderPrice() == null ? BigDecimal.ZERO : suborderDetails.getSuborderPrice();
                            totalProductPrice = totalProductPrice.add(unitProductPrice.multiply(BigDecimal.valueOf(suborderDetails.getSuborderQuantity())));
                        }
                    }
                    if (orderDetails.getResellSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getResellSuborderDetailsList()) {
                            BigDecimal unitProductPrice = suborderDetails.getSuborderPrice() == null ? BigDecimal.ZERO :suborderDetails.getSuborderPrice() ;
                            totalProductPrice = totalProductPrice.add(unitProductPrice.multiply(BigDecimal.valueOf(suborderDetails.getSuborderQuantity())));
                        }
                    }
                    if (orderDetails.getWholesaleSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getWholesaleSuborderDetailsList()) {
                            BigDecimal unitProductPrice = suborderDetails.getSuborderPrice() == null ? BigDecimal.ZERO : suborderDetails.getSuborderPrice();
                            totalProductPrice = totalProductPrice.add(unitProductPrice.multiply(BigDecimal.valueOf(suborderDetails.getSuborderQuantity())));
                        }
                    }
                    resellerWholesaleViewHolder.productPriceAmount.setText(ShopUtilsKt.formatRupeesRounded(totalProductPrice));

                    resellerWholesaleViewHolder.couponDiscountAmount.setText(ShopUtilsKt.formatRupeesRounded(couponDiscount.multiply(BigDecimal.valueOf(-1l))));

                    BigDecimal wholesalerGets = ShopUtilsKt.sumWholesalerShares(orderDetails);
                    resellerWholesaleViewHolder.wholesalerGetsAmount.setText(ShopUtilsKt.formatRupeesRounded(wholesalerGets));

                    // The reseller share is summed as stored, without multiplying by quantity,
                    // unlike the product price above.
                    BigDecimal yourShare = BigDecimal.ZERO;
                    if (orderDetails.getSubOrderDetails() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getSubOrderDetails()) {
                            BigDecimal unitResellerShare = suborderDetails.getResellerShare() == null ? BigDecimal.ZERO :suborderDetails.getResellerShare() ;
                            yourShare = yourShare.add(unitResellerShare);
                        }
                    }
                    if (orderDetails.getResellSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getResellSuborderDetailsList()) {
                            BigDecimal unitResellerShare = suborderDetails.getResellerShare() == null ? BigDecimal.ZERO :suborderDetails.getResellerShare() ;
                            yourShare = yourShare.add(unitResellerShare);
                        }
                    }
                    if (orderDetails.getWholesaleSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getWholesaleSuborderDetailsList()) {
                            BigDecimal unitResellerShare = suborderDetails.getResellerShare() == null ? BigDecimal.ZERO : suborderDetails.getResellerShare() ;
                            yourShare = yourShare.add(unitResellerShare);
                        }
                    }
                    resellerWholesaleViewHolder.yourShareAmount.setText(ShopUtilsKt.formatRupeesRounded(yourShare));
                    // The tag is only ever made visible here, and only when the discount is at
                    // least one whole unit, because longValue truncates the fraction.
                    if(couponDiscount.longValue()>0){
                        resellerWholesaleViewHolder.couponTagView.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The constructor hides the root view, and it becomes visible only after a bind, so an
            // unbound holder never shows placeholder values.
            resellerWholesaleViewHolder.rootView.setVisibility(View.VISIBLE);
        }else if (viewType == WHOLESALER_RESELLING_ITEM) {
            ResellerPaysViewHolder resellerPaysViewHolder = (ResellerPaysViewHolder) holder;
            resellerPaysViewHolder.orderDetails = dataModel;
            OrderDetails orderDetails = dataModel.getOrderDetails();
            if (orderDetails != null) {
                List<SubOrderDetailEntity> allSubOrders = ShopUtilsKt.getAllSubOrders(orderDetails);
                if(allSubOrders.size()>0) {
                    long orderId = orderDetails.getOrderDetails().getOrderId();

                    resellerPaysViewHolder.orderIdText.setText("Order ID: #" + orderId);

                    // The reseller's payment is summed over all three lists, with nulls counted as
                    // zero.
                    BigDecimal resellerPays = BigDecimal.ZERO;

                    if (orderDetails.getSubOrderDetails() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getSubOrderDetails()) {
                            BigDecimal resellerPaysValue = suborderDetails.getResellerPays() == null ? BigDecimal.ZERO : suborderDetails.getResellerPays();
                            resellerPays = resellerPays.add(resellerPaysValue);
                        }
                    }
                    if (orderDetails.getResellSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getResellSuborderDetailsList()) {
                            BigDecimal resellerPaysValue = suborderDetails.getResellerPays() == null ? BigDecimal.ZERO : suborderDetails.getResellerPays();
                            resellerPays = resellerPays.add(resellerPaysValue);
                        }
                    }
                    if (orderDetails.getWholesaleSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getWholesaleSuborderDetailsList()) {
                            BigDecimal resellerPaysValue = suborderDetails.getResellerPays() == null ? BigDecimal.ZERO : suborderDetails.getResellerPays();
                            resellerPays = resellerPays.add(resellerPaysValue);
                        }
                    }
                    resellerPaysViewHolder.resellerPaysAmount.setText(ShopUtilsKt.formatRupeesRounded(resellerPays));


                    // The fee is taken only from the wholesale suborders, skipping null shares.
                    BigDecimal shop101Fee = BigDecimal.ZERO;
                    if (orderDetails.getWholesaleSuborderDetailsList() != null) {
                        for (SubOrderDetailEntity suborderDetails : orderDetails.getWholesaleSuborderDetailsList()) {
                            if(suborderDetails.getShop101Share()!=null)
                                shop101Fee = shop101Fee.add(suborderDetails.getShop101Share());
                        }
                    }
                    resellerPaysViewHolder.shop101ShareAmount.setText(ShopUtilsKt.formatRupeesRounded(shop101Fee));

                    BigDecimal youGet = ShopUtilsKt.sumWholesalerShares(orderDetails);
                    resellerPaysViewHolder.youGetAmount.setText(ShopUtilsKt.formatRupeesRounded(youGet));

                    BigDecimal wholesalerShippingCharges = ShopUtilsKt.sumShippingCharges(orderDetails);
                    resellerPaysViewHolder.wholesalerShippingAmount.setText(ShopUtilsKt.formatRupeesRounded(wholesalerShippingCharges));

                    // Example: a wholesaler total of 900 and shipping of 80 leave 820 as the price
                    // received from resellers.
                    BigDecimal priceFromResellers = youGet.subtract(wholesalerShippingCharges);
                    resellerPaysViewHolder.priceFromResellerAmount.setText(ShopUtilsKt.formatRupeesRounded(priceFromResellers));
                }
            }
            resellerPaysViewHolder.rootView.setVisibility(View.VISIBLE);
        }else if (viewType == PAYMENT_DETAILS_ITEM) {
            // The remaining types delegate to bind* helpers. Each helper casts nothing further and
            // reads only the model passed in.
            PaymentOptionViewHolder paymentHolder = (PaymentOptionViewHolder) holder;
            bindPaymentDetails(paymentHolder, dataModel);

        } else if (viewType == CUSTOMER_DETAILS_ITEM) {
            CustomerDetailsViewHolder customerHolder = (CustomerDetailsViewHolder) holder;
            bindCustomerDetails(customerHolder, dataModel);

        } else if (viewType == PICKUP_DETAILS_ITEM) {
            PickupAddressViewHolder pickupHolder = (PickupAddressViewHolder) holder;
            bindPickupDetails(pickupHolder, dataModel);
        }else if (viewType == RTO_ADDRESS_ITEM) {
            RtoAddressViewHolder rtoHolder = (RtoAddressViewHolder) holder;
            bindRtoAddressDetails(rtoHolder, dataModel);
        }else if (viewType == RESELLER_DETAILS_ITEM) {
            ResellerDetailsViewHolder resellerHolder = (ResellerDetailsViewHolder) holder;
            bindResellerDetails(resellerHolder, dataModel);
        } else if (viewType == WHOLESALER_DETAILS_ITEM) {
            WholesalerDetailsViewHolder wholesalerHolder = (WholesalerDetailsViewHolder) holder;
            bindWholesalerDetails(wholesalerHolder, dataModel);
        } else if (viewType == PACKAGE_DETAILS_ITEM) {
            PackageDetailsViewHolder packageHolder = (PackageDetailsViewHolder) holder;
            bindPackageDetails(packageHolder, dataModel);
        }else if (viewType == CHARGES_DETAILS_ITEM) {
            ChargesViewHolder chargesHolder = (ChargesViewHolder) holder;
            bindChargesDetails(chargesHolder, dataModel);
        }
    }

    /**
     * Holder for a buyer's suborder row. Tapping the whole row reports onSuborderClicked, and
     * tapping the tracking link reports onTrackingLinkClicked.
     */
    public class BuyerSuborderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView itemNameText, quantityText, priceText, trackingIdText, statusText, trackingLinkText, deliveryPartnerText,
                packageReadyByText, pickupDateText, pickupTimeText, variantNameText;
        public CustomTextView approvedText, readyText, shippedText, deliveredText;
        public ImageView itemImageView;
        public LinearLayout trackingIdLayout,packageReadyLayout,pickupItemLayout,deliverPartnerLayout;
        public RelativeLayout progressLayout;
        public View progressLine1,progressLine2,progressLine3,progressLine4,orderPlacedCircle,approvedCircle,shipmentReadyCircle,deliveredCircle;
        public CustomTextView pickedUpCircle;

        public BuyerSuborderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        if (itemClickListener != null) {
                            // getAdapterPosition gives the row's current index, so the tap is
                            // reported for the model now at that position even if rows have moved
                            // since binding.
                            int position = getAdapterPosition();
                            OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(position);
                            itemClickListener.onSuborderClicked(dataModel, position);
                        }
                }
            });
            itemNameText = itemView.findViewById(R.id.suborder_item_name_text);
            variantNameText = itemView.findViewById(R.id.suborder_item_variant_name_text);
            quantityText = itemView.findViewById(R.id.suborder_item_quantity_text);
            priceText = itemView.findViewById(R.id.suborder_item_price_text);
            trackingIdText = itemView.findViewById(R.id.suborder_tracking_id_text);
            statusText  = itemView.findViewById(R.id.suborder_status_textview);
            CustomTextView wholesaleStatusText = itemView.findViewById(R.id.wholesale_order_status);
            itemImageView = itemView.findViewById(R.id.suborder_item_imageview);
            deliveryPartnerText = itemView.findViewById(R.id.suborder_delivery_partner_text);
            CustomTextView tempDetailsText = itemView.findViewById(R.id.suborder_details_temporary_textview);
            trackingIdLayout = itemView.findViewById(R.id.tracking_id_layout);
            trackingLinkText = itemView.findViewById(R.id.order_item_trackingLink_text);
            // The view gets both a click listener and LinkMovementMethod, so spans in the text can
            // react to touches while a tap still reaches onClick.
            trackingLinkText.setOnClickListener(this);
            trackingLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            packageReadyLayout = itemView.findViewById(R.id.packageReadyLayout);
            packageReadyByText = itemView.findViewById(R.id.package_ready_by_value);
            pickupDateText = itemView.findViewById(R.id.pickup_date_text);
            pickupTimeText = itemView.findViewById(R.id.pickup_time_text);

            approvedText = itemView.findViewById(R.id.orderApprovedText);
            readyText = itemView.findViewById(R.id.orderReadyText);
            shippedText = itemView.findViewById(R.id.orderShippedText);
            deliveredText = itemView.findViewById(R.id.orderDeliveredText);
            progressLayout = itemView.findViewById(R.id.fiveStepProgressLayout);
            progressLine1 = itemView.findViewById(R.id.progressLine1);
            progressLine2 = itemView.findViewById(R.id.progressLine2);
            progressLine3 = itemView.findViewById(R.id.progressLine3);
            progressLine4 = itemView.findViewById(R.id.progressLine4);
            orderPlacedCircle = itemView.findViewById(R.id.orderPlacedCircle);
            approvedCircle = itemView.findViewById(R.id.approvedCircle);
            shipmentReadyCircle = itemView.findViewById(R.id.shipmentReadyCircle);
            pickedUpCircle = itemView.findViewById(R.id.pickedUpCircle);
            deliveredCircle = itemView.findViewById(R.id.deliveredCircle);

            deliverPartnerLayout = itemView.findViewById(R.id.deliver_partner_layout);
            pickupItemLayout = itemView.findViewById(R.id.pickup_item_layout);
        }

        /**
         * The switch has a single case, so only the tracking link is handled here; the row tap
         * goes through the anonymous listener above.
         */
        @Override
        public void onClick(android.view.View v) {
            int position = getAdapterPosition();
            OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(position);
            switch (v.getId()){
                case R.id.order_item_trackingLink_text:
                    if (itemClickListener != null) {
                        itemClickListener.onTrackingLinkClicked(dataModel,position);
                    }
            }

        }
    }

    /**
     * Holder for a seller's suborder row. The row, the thumbnail, the overflow menu and the
     * tracking link each report a different listener callback.
     */
    public class SellerSuborderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CustomTextView itemNameText, quantityText, trackingIdText, statusText, trackingLinkText,
                deliveryPartnerText, pickupDateText, pickupTimeText, tempDetailsText, variantNameText;
        public ImageView itemImageView,menuIcon;
        public LinearLayout trackingIdLayout,pickupItemLayout,deliverPartnerLayout;
        public CustomTextView wholesaleStatusText;

        public SellerSuborderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        int position = getAdapterPosition();
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the
                        // holder is being removed or the layout is pending. Returning early avoids
                        // calling items.get(-1).
                        if (position < 0) return;
                        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(position);

                        if (itemClickListener != null) {
                            itemClickListener.onSuborderClicked(dataModel, position);
                        }
                }
            });
            itemNameText = itemView.findViewById(R.id.suborder_item_name_text);
            variantNameText = itemView.findViewById(R.id.suborder_item_variant_name_text);
            quantityText = itemView.findViewById(R.id.suborder_item_quantity_text);
            trackingIdText = itemView.findViewById(R.id.suborder_tracking_id_text);
            statusText  = itemView.findViewById(R.id.suborder_status_textview);
            wholesaleStatusText = itemView.findViewById(R.id.wholesale_order_status);
            itemImageView = itemView.findViewById(R.id.suborder_item_imageview);
            // Tapping the thumbnail is routed through onClick to onSuborderImageClicked instead of
            // the row-level suborder click.
            itemImageView.setOnClickListener(this);
            deliveryPartnerText = itemView.findViewById(R.id.suborder_delivery_partner_text);
            tempDetailsText = itemView.findViewById(R.id.suborder_details_temporary_textview);
            trackingIdLayout = itemView.findViewById(R.id.tracking_id_layout);
            trackingLinkText = itemView.findViewById(R.id.order_item_trackingLink_text);
            trackingLinkText.setOnClickListener(this);
            trackingLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            menuIcon = itemView.findViewById(R.id.seller_order_details_list_item_menu_icon);
            menuIcon.setOnClickListener(this);
            pickupDateText = itemView.findViewById(R.id.pickup_date_text);
            pickupTimeText = itemView.findViewById(R.id.pickup_time_text);
            CustomTextView approvedText = itemView.findViewById(R.id.orderApprovedText);
            CustomTextView readyText = itemView.findViewById(R.id.orderReadyText);
            CustomTextView shippedText = itemView.findViewById(R.id.orderShippedText);
            CustomTextView deliveredText = itemView.findViewById(R.id.orderDeliveredText);
            deliverPartnerLayout = itemView.findViewById(R.id.deliver_partner_layout);
            pickupItemLayout = itemView.findViewById(R.id.pickup_item_layout);
        }

        /**
         * Dispatches by the id of the tapped view. The menu callback also receives the view
         * itself, so the caller can anchor a popup to it.
         */
        @Override
        public void onClick(android.view.View v) {
            int position = getAdapterPosition();
            OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(position);
            switch (v.getId()){
                case R.id.seller_order_details_list_item_menu_icon:
                    if (itemClickListener != null) {
                        itemClickListener.onSuborderMenuClicked(v,dataModel,position);
                    }
                    break;
                case R.id.order_item_trackingLink_text:
                    if (itemClickListener != null) {
                        itemClickListener.onTrackingLinkClicked(dataModel,position);
                    }
                    break;
                case R.id.suborder_item_imageview:
                    if (itemClickListener != null) {
                        itemClickListener.onSuborderImageClicked(dataModel);
                    }
                    break;
            }
        }
    }

    /**
     * Holder for the retail order header. It owns the edit-tracking action and the order-id copy
     * button.
     */
    public class RetailHeaderViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView totalAmountText,orderIdText,suborderNumberText,editTrackingIdText,shippingAvailabilityText, couponDiscountAmountText, cartAmountText, couponCodeText;
        public CustomTextView copyButton;
        public RelativeLayout couponCodeLayout,cartAmountLayout;
        /**
         * Exposes the enclosing adapter through a field, so code that is handed only this holder
         * can still reach the adapter.
         */
        public final OrderDetailsInfoItemsAdapter adapter = OrderDetailsInfoItemsAdapter.this;

        public RetailHeaderViewHolder(View itemView) {
            super(itemView);
            totalAmountText = itemView.findViewById(R.id.total_order_amount_text);
            orderIdText = itemView.findViewById(R.id.order_id_text);
            copyButton =itemView.findViewById(R.id.copy_button) ;
            suborderNumberText = itemView.findViewById(R.id.suborder_number_text);
            shippingAvailabilityText = itemView.findViewById(R.id.shipping_availability_textview);
            cartAmountText = itemView.findViewById(R.id.cart_amount_textview);
            couponDiscountAmountText = itemView.findViewById(R.id.coupon_code_discount_amount_textview);
            couponCodeText = itemView.findViewById(R.id.coupon_code_text_textview);
            cartAmountLayout = itemView.findViewById(R.id.order_cart_amount_layout);
            couponCodeLayout = itemView.findViewById(R.id.order_coupon_code_details_layout);
            editTrackingIdText = itemView.findViewById(R.id.retail_order_header_edit_tracking_id_textview);
            // The edit/add tracking action is reported with the header's model and position; bind
            // decides whether the label reads add or edit.
            editTrackingIdText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(getAdapterPosition());
                        itemClickListener.onEditTrackingIdClicked(dataModel, getAdapterPosition());
                    }
                }
            });
            copyButton.setOnClickListener(new CopyOrderIdClickListener(this));
        }
    }

    /**
     * Holder for the return-to-origin (RTO) address row. Choosing between the pickup address and a
     * separate address is done by radio buttons whose listeners receive this holder.
     */
    public class RtoAddressViewHolder extends RecyclerView.ViewHolder  {

        public final OrderDetailsInfoItemsAdapter adapter = OrderDetailsInfoItemsAdapter.this;
        public CustomFontRadioButton sameAsPickupRadio, differentAddressRadio;
        public CustomTextView addSelectRtoAddressText, rtoAddressText, rtoEditButton,warningText;
        public RtoAddressViewHolder(android.view.View itemView) {
            super(itemView);
            sameAsPickupRadio = itemView.findViewById(R.id.radio_same_as_pickup_address);
            differentAddressRadio = itemView.findViewById(R.id.radio_different_address);
            addSelectRtoAddressText = itemView.findViewById(R.id.addSelectRtoAddressText);
            rtoAddressText = itemView.findViewById(R.id.sellerRtoAddress);
            rtoEditButton = itemView.findViewById(R.id.editButton);
            warningText = itemView.findViewById(R.id.text_view_warning);
            // The warning text is resolved once, at construction, from the adapter's
            // warningMessage (interpreted as HTML) or from the default string.
            // bindRtoAddressDetails changes only its visibility.
            warningText.setText(AppUtils.fromHtml(warningMessage!=null && !warningMessage.isEmpty()? warningMessage:itemView.getContext().getString(R.string.rto_address_warning)));
            // The add link and the edit button share the same listener type, so both lead to the
            // same edit flow.
            addSelectRtoAddressText.setOnClickListener(new RtoEditClickListener(this));
            rtoEditButton.setOnClickListener(new RtoEditClickListener(this));
            sameAsPickupRadio.setOnClickListener(new SameAsPickupClickListener(this));
            differentAddressRadio.setOnClickListener(new ExpandItemClickListener(this));
            UxCamTracker.occludeSensitiveViews(rtoAddressText);
        }


    }

    /**
     * Holder for the customer-details card. It has a collapsible details panel and action icons,
     * and all of its clicks go through one onClick switch.
     */
    public class CustomerDetailsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public CustomTextView nameText, phoneText, emailText, addressText;
        public CustomFontButton copyDetailsButton;
        public RoundedImageView callIcon, smsIcon, whatsAppIcon, mailIcon;
        public RelativeLayout editAddressLayout;
        public CustomColorIconView visibilityIcon;
        public RelativeLayout detailsView, headerLayout;

        public CustomerDetailsViewHolder(View itemView) {
            super(itemView);
            CustomTextView headerText = itemView.findViewById(R.id.orderCustomerDetailHeader);
            visibilityIcon = itemView.findViewById(R.id.retail_order_customer_details_visibility_icon);
            detailsView = itemView.findViewById(R.id.orderCustomerDetailView);
            nameText = itemView.findViewById(R.id.orderCustomerName);
            phoneText = itemView.findViewById(R.id.orderCustomerPhone);
            callIcon = itemView.findViewById(R.id.ic_call_customer);
            whatsAppIcon = itemView.findViewById(R.id.ic_whatsapp_customer);
            smsIcon = itemView.findViewById(R.id.ic_sms_customer);
            emailText = itemView.findViewById(R.id.orderCustomerEmail);
            mailIcon = itemView.findViewById(R.id.ic_mail_customer);
            addressText = itemView.findViewById(R.id.orderCustomerAddress);
            copyDetailsButton = itemView.findViewById(R.id.copyPackageDetailsButton);
            RelativeLayout addressView = itemView.findViewById(R.id.orderCustomerAddressView);
            editAddressLayout = itemView.findViewById(R.id.edit_address_layout);
            headerLayout = itemView.findViewById(R.id.retail_order_customer_details_header_layout);

            // Every clickable view is registered with this holder, so onClick tells them apart by
            // view id.
            visibilityIcon.setOnClickListener(this);
            callIcon.setOnClickListener(this);
            mailIcon.setOnClickListener(this);
            smsIcon.setOnClickListener(this);
            whatsAppIcon.setOnClickListener(this);
            copyDetailsButton.setOnClickListener(this);
            headerLayout.setOnClickListener(this);
            editAddressLayout.setOnClickListener(this);
            UxCamTracker.occludeSensitiveViews(phoneText ,emailText, addressText);
        }

        @Override
        public void onClick(android.view.View v) {
            // The position is read once and reused for the callbacks, while the model is fetched
            // again through getAdapterPosition.
            int position = getAdapterPosition();
            OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(getAdapterPosition());
            switch (v.getId()){
                case R.id.copyPackageDetailsButton :
                    if(itemClickListener!=null){
                        itemClickListener.onCopyCustomerDetailsClicked(dataModel, position);
                    }
                    break;
                case R.id.ic_call_customer:
                    if(itemClickListener!=null){
                        itemClickListener.onCallCustomerClicked(dataModel, position);
                    }
                    break;
                case R.id.ic_sms_customer:
                    if(itemClickListener!=null){
                        itemClickListener.onSmsCustomerClicked(dataModel, position);
                    }
                    break;
                case R.id.ic_whatsapp_customer:
                    if(itemClickListener!=null){
                        itemClickListener.onWhatsAppCustomerClicked(dataModel, position);
                    }
                    break;
                case R.id.ic_mail_customer:
                    if(itemClickListener!=null){
                        itemClickListener.onMailCustomerClicked(dataModel, position);
                    }
                    break;
                case R.id.edit_address_layout:
                    if(itemClickListener!=null){
                        itemClickListener.onEditAddressClicked(dataModel);
                    }
                    break;
                // The header and the plus/minus icon both flip the panel and swap the icon, then
                // report onCustomerDetailsToggled. The flip happens only when a listener is set.
                case R.id.retail_order_customer_details_header_layout:
                case R.id.retail_order_customer_details_visibility_icon:
                    if(itemClickListener !=null){
                        if(detailsView.getVisibility()==View.VISIBLE){
                            detailsView.setVisibility(View.GONE);
                            visibilityIcon.setImageResource(R.drawable.ic_plus_circle_ring);
                        }else{
                            detailsView.setVisibility(View.VISIBLE);
                            visibilityIcon.setImageResource(R.drawable.ic_minus_circle_ring);
                        }
                        itemClickListener.onCustomerDetailsToggled();
                    }
                    break;
            }
        }
    }

    /**
     * Holder for the wholesale order header. It has three label/value rows whose captions change
     * with the order's role.
     */
    public class WholesaleHeaderViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView wholesaleOrderIdText, amountToGetText, amountToPayText, buyerPaysYouText, youPayWholesalerText, shop101FeeText;
        public CustomTextView shop101FeeValue, viewAmountDetailsText, shippingDisclaimerText;
        public CustomTextView firstAmountValue, firstAmountLabel;
        public CustomTextView secondAmountValue, secondAmountLabel;
        public CustomTextView thirdAmountValue, thirdAmountLabel;
        public LinearLayout amountDetailsLayout, firstAmountLayout;

        public WholesaleHeaderViewHolder(View itemView) {
            super(itemView);
            buyerPaysYouText = itemView.findViewById(R.id.buyerPaysYouText);
            youPayWholesalerText = itemView.findViewById(R.id.youPayWholesalerText);
            shop101FeeText = itemView.findViewById(R.id.shop101FeeOrMarginText);
            amountToPayText = itemView.findViewById(R.id.wholesaleOrderAmountToPay);
            shop101FeeValue = itemView.findViewById(R.id.shop101FeeOrMarginValue);
            amountToGetText = itemView.findViewById(R.id.wholesaleOrderAmountToGet);
            viewAmountDetailsText = itemView.findViewById(R.id.viewOrderAmountDetails);
            amountDetailsLayout = itemView.findViewById(R.id.orderAmountDetailsLayout);
            firstAmountLayout = itemView.findViewById(R.id.orderAmountDetailsFirstLayout);
            LinearLayout  secondAmountLayout = itemView.findViewById(R.id.orderAmountDetailsSecondLayout);
            LinearLayout thirdAmountLayout = itemView.findViewById(R.id.orderAmountDetailsThirdLayout);
            firstAmountLabel = itemView.findViewById(R.id.orderAmountDetailsFirstLayoutText);
            secondAmountLabel = itemView.findViewById(R.id.orderAmountDetailsSecondLayoutText);
            thirdAmountLabel = itemView.findViewById(R.id.orderAmountDetailsThirdLayoutText);
            firstAmountValue = itemView.findViewById(R.id.orderAmountDetailsFirstLayoutValue);
            secondAmountValue = itemView.findViewById(R.id.orderAmountDetailsSecondLayoutValue);
            thirdAmountValue = itemView.findViewById(R.id.orderAmountDetailsThirdLayoutValue);
            wholesaleOrderIdText = itemView.findViewById(R.id.wholesaleOrderId);
            shippingDisclaimerText = itemView.findViewById(R.id.wholesaleOrderShippingDisclaimerText);
        }
    }

    /**
     * Holder for the reseller's wholesale breakdown. It starts hidden and collapsed, can expand
     * into five detail rows, and copies the order id to the clipboard.
     */
    public class ResellerWholesaleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public CustomTextView copyButton;
        public CustomTextView orderIdText, buyerPaysAmount, wholesalerShippingAmount,
                codChargesAmount, productPriceAmount, couponDiscountAmount, walletCreditsAmount,
                wholesalerGetsAmount, yourShareAmount;
        public CustomTextView viewDetailsButton, hideDetailsButton,couponTagView;
        public LinearLayout creditsLayout,wholesalerShippingLayout, codChargesLayout, productPriceLayout, couponDiscountLayout ;
        public OrderDetailsInfoItemsAdapterDataModel orderDetails;

        public ResellerWholesaleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            orderIdText = itemView.findViewById(R.id.wholesale_order_id_text);

            copyButton = itemView.findViewById(R.id.copy_button);
            copyButton.setOnClickListener(this);

            LinearLayout buyerPaysLayout = itemView.findViewById(R.id.buyer_pays_layout);
            buyerPaysAmount = itemView.findViewById(R.id.buyer_pays_amount);

            wholesalerShippingLayout = itemView.findViewById(R.id.wholesaler_shipping_charges_layout);
            wholesalerShippingAmount = itemView.findViewById(R.id.wholesaler_shipping_charges_amount);

            codChargesLayout = itemView.findViewById(R.id.cod_charges_layout);
            codChargesAmount = itemView.findViewById(R.id.cod_charges_amount);

            productPriceLayout = itemView.findViewById(R.id.product_price_layout);
            productPriceAmount = itemView.findViewById(R.id.product_price_amount);

            couponDiscountLayout = itemView.findViewById(R.id.coupon_discount_layout);
            couponDiscountAmount = itemView.findViewById(R.id.coupon_discount_amount);

            creditsLayout = itemView.findViewById(R.id.shop101_credits_layout);
            walletCreditsAmount = itemView.findViewById(R.id.wallet_credits_amount);

            LinearLayout wholesalerGetsLayout = itemView.findViewById(R.id.wholesaler_gets_layout);
            wholesalerGetsAmount = itemView.findViewById(R.id.wholesaler_gets_amount);

            LinearLayout yourShareLayout = itemView.findViewById(R.id.your_share_layout);
            yourShareAmount = itemView.findViewById(R.id.your_share_amount);

            viewDetailsButton = itemView.findViewById(R.id.view_details);
            viewDetailsButton.setOnClickListener(this);

            hideDetailsButton = itemView.findViewById(R.id.hide_details);
            hideDetailsButton.setOnClickListener(this);

            couponTagView = itemView.findViewById(R.id.coupon_tag);
            // The coupon tag's background must be a GradientDrawable, or the cast throws. The
            // stroke is drawn one pixel wide, dashed with 3-pixel dashes and 5-pixel gaps.
            GradientDrawable drawable = (GradientDrawable)couponTagView.getBackground();
            drawable.setStroke(1,context.getResources().getColor(R.color.algae_green_three),3f,5f);
            // New holders start collapsed and hidden. onBindViewHolder does not collapse them
            // again, so a recycled holder keeps its expanded state.
            collapseDetails();
            rootView.setVisibility(View.GONE);
        }

        /**
         * Shows only the "view details" control and hides the hide control and all five breakdown
         * rows.
         */
        public void collapseDetails() {
            viewDetailsButton.setVisibility(View.VISIBLE);
            hideDetailsButton.setVisibility(View.GONE);
            wholesalerShippingLayout.setVisibility(View.GONE);
            codChargesLayout.setVisibility(View.GONE);
            productPriceLayout.setVisibility(View.GONE);
            couponDiscountLayout.setVisibility(View.GONE);
            creditsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.copy_button:
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id is reached through the stored model, then its OrderDetails, then the
                    // inner order record. orderDetails must have been set by a bind before this
                    // tap.
                    ClipData clip = ClipData.newPlainText("OrderId", String.valueOf(orderDetails.getOrderDetails().getOrderDetails().getOrderId()));
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showShortGreyToast(context, "Copied to clipboard!");
                    break;
                case R.id.view_details:
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    wholesalerShippingLayout.setVisibility(View.VISIBLE);
                    codChargesLayout.setVisibility(View.VISIBLE);
                    productPriceLayout.setVisibility(View.VISIBLE);
                    couponDiscountLayout.setVisibility(View.VISIBLE);
                    creditsLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.hide_details:
                    collapseDetails();
                    break;
            }
        }
    }

    /**
     * Holder for the wholesaler's view of a reseller order. It works like
     * ResellerWholesaleViewHolder but has two expandable rows.
     */
    public class ResellerPaysViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View rootView;
        public CustomTextView copyButton;
        public CustomTextView orderIdText, resellerPaysAmount, shop101ShareAmount,
                wholesalerShippingAmount, youGetAmount, priceFromResellerAmount;
        public CustomTextView viewDetailsButton, hideDetailsButton;
        public LinearLayout wholesalerShippingLayout, priceFromResellerLayout ;
        public OrderDetailsInfoItemsAdapterDataModel orderDetails;

        public ResellerPaysViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            orderIdText = itemView.findViewById(R.id.wholesale_order_id_text);

            copyButton = itemView.findViewById(R.id.copy_button);
            copyButton.setOnClickListener(this);

            LinearLayout resellerPaysLayout = itemView.findViewById(R.id.reseller_pays_layout);
            resellerPaysAmount = itemView.findViewById(R.id.reseller_pays_amount);

            LinearLayout shop101SharesLayout = itemView.findViewById(R.id.shop101_share_layout);
            shop101ShareAmount = itemView.findViewById(R.id.shop101_share_amount);

            LinearLayout youGetLayout = itemView.findViewById(R.id.you_get_layout);
            youGetAmount = itemView.findViewById(R.id.you_get_amount);

            wholesalerShippingLayout = itemView.findViewById(R.id.wholesaler_shipping_charges_layout);
            wholesalerShippingAmount = itemView.findViewById(R.id.wholesaler_shipping_charges_amount);

            priceFromResellerLayout = itemView.findViewById(R.id.price_from_reseller_layout);
            priceFromResellerAmount = itemView.findViewById(R.id.price_from_reseller_amount);

            viewDetailsButton = itemView.findViewById(R.id.view_details);
            viewDetailsButton.setOnClickListener(this);

            hideDetailsButton = itemView.findViewById(R.id.hide_details);
            hideDetailsButton.setOnClickListener(this);
            collapseDetails();
            rootView.setVisibility(View.GONE);
        }

        public void collapseDetails() {
            viewDetailsButton.setVisibility(View.VISIBLE);
            hideDetailsButton.setVisibility(View.GONE);
            wholesalerShippingLayout.setVisibility(View.GONE);
            priceFromResellerLayout.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.copy_button:
                    // Copies the order id the same way as ResellerWholesaleViewHolder, but shows
                    // no toast afterwards.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("OrderId", String.valueOf(orderDetails.getOrderDetails().getOrderDetails().getOrderId()));
                    clipboard.setPrimaryClip(clip);
                    break;
                case R.id.view_details:
                    viewDetailsButton.setVisibility(View.GONE);
                    hideDetailsButton.setVisibility(View.VISIBLE);
                    wholesalerShippingLayout.setVisibility(View.VISIBLE);
                    priceFromResellerLayout.setVisibility(View.VISIBLE);
                    break;
                case R.id.hide_details:
                    collapseDetails();
                    break;
            }
        }
    }

    /**
     * Holder for the reseller card on wholesale orders. Its contact button reports
     * onContactResellerClicked.
     */
    public class ResellerDetailsViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView resellerNameText, paymentModeText, paymentDisclaimerText;
        public CustomFontButton contactResellerButton;

        public ResellerDetailsViewHolder(View itemView) {
            super(itemView);
            resellerNameText = itemView.findViewById(R.id.wholesaleOrderResellerName);
            contactResellerButton = itemView.findViewById(R.id.wholesaleOrderContactResellerButton);
            paymentModeText = itemView.findViewById(R.id.wholesaleOrderPaymentMode);
            paymentDisclaimerText = itemView.findViewById(R.id.wholesaleOrderPaymentDisclaimerText);
            contactResellerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(itemClickListener!=null){
                        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(getAdapterPosition());
                        itemClickListener.onContactResellerClicked(dataModel, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Display-only holder with no listeners; bindWholesalerDetails fills all three texts.
     */
    public class WholesalerDetailsViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView wholesalerNameText, paymentModeText, disclaimerText;

        public WholesalerDetailsViewHolder(View itemView) {
            super(itemView);
            wholesalerNameText = itemView.findViewById(R.id.wholesaleOrderWholesalerName);
            paymentModeText = itemView.findViewById(R.id.wholesaleOrderWholesalerPaymentMode);
            disclaimerText = itemView.findViewById(R.id.wholesaleOrderWholesalerPaymentDisclaimerText);
        }
    }

    /**
     * Holder for the shipping-label details. Its copy button reports onPackageDetailsCopyClicked
     * with the row's model.
     */
    public class PackageDetailsViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView packageNameText, packageAddressText, packagePhoneText, packagePaymentModeText;
        public CustomFontButton copyPackageDetailsButton;

        public PackageDetailsViewHolder(View itemView) {
            super(itemView);
            packageNameText = itemView.findViewById(R.id.wholesaleOrderPackageName);
            packageAddressText = itemView.findViewById(R.id.wholesaleOrderPackageAddress);
            packagePhoneText = itemView.findViewById(R.id.wholesaleOrderPackagePhoneNumber);
            packagePaymentModeText = itemView.findViewById(R.id.wholesaleOrderPackagePaymentMode);
            copyPackageDetailsButton = itemView.findViewById(R.id.wholesaleViewCopyPackageDetailsButton);
            copyPackageDetailsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(itemClickListener!=null){
                        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(getAdapterPosition());
                        itemClickListener.onPackageDetailsCopyClicked(dataModel, getAdapterPosition());
                    }
                }
            });
            UxCamTracker.occludeSensitiveViews(packagePhoneText, packageAddressText);
        }
    }

    /**
     * Holder for the seller's pickup address row. One button serves both adding and changing the
     * address.
     */
    public class PickupAddressViewHolder extends RecyclerView.ViewHolder  {

        public CustomTextView currentPickupAddressText, addressEditText;

        public PickupAddressViewHolder(android.view.View itemView) {
            super(itemView);

            currentPickupAddressText = (CustomTextView)itemView.findViewById(R.id.sellerCurrentPickupAddress);
            addressEditText = itemView.findViewById(R.id.addressEdit);
            addressEditText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if(itemClickListener!=null){
                        OrderDetailsInfoItemsAdapterDataModel dataModel = items.get(getAdapterPosition());
                        // The button's current text decides which callback fires. It matches the
                        // change_address string only after bindPickupDetails has found an address;
                        // otherwise the add callback is used.
                        if(addressEditText.getText().toString().equalsIgnoreCase(context.getResources().getString(R.string.change_address))){
                            itemClickListener.onChangePickupAddressClicked(dataModel, getAdapterPosition());
                        }else{
                            itemClickListener.onAddPickupAddressClicked(dataModel, getAdapterPosition());
                        }
                    }
                }
            });
            UxCamTracker.occludeSensitiveViews(currentPickupAddressText);
        }
    }

    /**
     * Holder for the payment card. Only the how-it-works link is clickable, and it reports without
     * a model or position.
     */
    public class PaymentOptionViewHolder extends RecyclerView.ViewHolder{

        public CustomTextView paymentTypeText, paymentTypeDetailsText, howItWorksText;

        public PaymentOptionViewHolder(android.view.View itemView) {
            super(itemView);

            CustomTextView paymentHeaderText = itemView.findViewById(R.id.orderPaymentHeader);

            paymentTypeText = itemView.findViewById(R.id.orderPaymentType);
            paymentTypeDetailsText = itemView.findViewById(R.id.orderPaymentTypeDetails);

            howItWorksText = itemView.findViewById(R.id.order_payment_type_details_how_it_works_textview);
            howItWorksText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    if(itemClickListener!=null) {
                        itemClickListener.onPaymentDetailsHowItWorksTextClicked();
                    }
                }
            });
        }
    }

    /**
     * Display-only holder for the shipping and COD totals filled by bindChargesDetails.
     */
    public class ChargesViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView shippingChargesValue, codChargesValue;

        public ChargesViewHolder(android.view.View itemView) {
            super(itemView);
            shippingChargesValue = itemView.findViewById(R.id.shippingChargesValue);
            codChargesValue = itemView.findViewById(R.id.codChargesValue);
        }
    }

    /**
     * Fills the package card from the order's customer fields and payment mode. If the model has
     * no OrderDetails, it does nothing.
     */
    public final void bindPackageDetails(PackageDetailsViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        OrderDetails orderDetails = order.getOrderDetails();
        if (orderDetails == null) return;

        // A missing inner record and a missing field both become "", so each text shows blank
        // instead of throwing.
        String name = orderDetails.getOrderDetails() == null ||
                orderDetails.getOrderDetails().getOrderCustomerName() == null
                ? ""
                : orderDetails.getOrderDetails().getOrderCustomerName();

        String phoneNumber = orderDetails.getOrderDetails() == null ||
                orderDetails.getOrderDetails().getOrderCustomerPhone() == null
                ? ""
                : orderDetails.getOrderDetails().getOrderCustomerPhone();

        String address = orderDetails.getOrderDetails() == null ||
                orderDetails.getOrderDetails().getOrderCustomerAddress() == null
                ? ""
                : orderDetails.getOrderDetails().getOrderCustomerAddress();

        String paymentMode = orderDetails.getOrderPaymentMode() == null ?
                "" :
                orderDetails.getOrderPaymentMode();

        String paymentModeName = paymentMode;

        // Known modes map to readable strings. An unknown mode is shown as its raw value, and an
        // empty mode stays empty.
        if (!paymentMode.isEmpty()) {
            if (paymentMode.equalsIgnoreCase(COD)) {
                paymentModeName = context.getString(R.string.cash_on_delivery);
            } else if (paymentMode.equalsIgnoreCase(SELFCOLLECTION)) {
                paymentModeName = context.getString(R.string.buyer_neft_payment_option_text);
            } else if (paymentMode.equalsIgnoreCase(ONLINE_PAYMENT)) {
                paymentModeName = context.getString(R.string.online_payment);
            } else if (paymentMode.equalsIgnoreCase(PAYTM)) {
                paymentModeName = context.getString(R.string.payment_using_paytm);

            }
        }
        holder.packageNameText.setText(name);
        holder.packagePhoneText.setText(phoneNumber);

        // City and PIN code are appended on a second line only when the street address is
        // non-empty, for example "12 Main Rd\nPune, 411001".
        if (!address.isEmpty()) {
            address = new StringBuilder().append(address).append("\n")
                    .append(orderDetails.getOrderDetails().getOrderCustomerCity())
                    .append(", ")
                    .append(orderDetails.getOrderDetails().getOrderCustomerPincode())
                    .toString();
        }
        holder.packageAddressText.setText(address);
        holder.packagePaymentModeText.setText(paymentModeName);
    }

    /**
     * Shows each total formatted when it is greater than zero. Zero, and anything compareTo puts
     * below zero, shows the free string instead.
     */
    public final void bindChargesDetails(ChargesViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order){
        BigDecimal codCharges = ShopUtilsKt.sumCodCharges(order.getOrderDetails());
        BigDecimal shippingCharges = ShopUtilsKt.sumShippingCharges(order.getOrderDetails());
        String freeText = context.getString(R.string.free);
        String codChargesText = codCharges.compareTo(BigDecimal.ZERO)>0?ShopUtilsKt.formatRupeesRounded(codCharges) : freeText;
        freeText = context.getString(R.string.free);
        String shippingChargesText = shippingCharges.compareTo(BigDecimal.ZERO)>0?ShopUtilsKt.formatRupeesRounded(shippingCharges) : freeText;
        holder.codChargesValue.setText(codChargesText);
        holder.shippingChargesValue.setText(shippingChargesText);
    }

    /**
     * Fills the wholesaler card from the first resell suborder. When the resell list is null or
     * empty, the views are left untouched.
     */
    public final void bindWholesalerDetails(WholesalerDetailsViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        OrderDetails orderDetails = order.getOrderDetails();
        if (orderDetails == null) return;
        if(orderDetails.getResellSuborderDetailsList()!=null && orderDetails.getResellSuborderDetailsList().size()>0){
            SubOrderDetailEntity subOrderDetails = orderDetails.getResellSuborderDetailsList().get(0);
            String name = subOrderDetails.getWholesellerStoreDummyName() == null?
                    "":
                    subOrderDetails.getWholesellerStoreDummyName();

            String paymentMode = orderDetails.getOrderPaymentMode() == null ?
                    "" :
                    orderDetails.getOrderPaymentMode();

            String paymentModeName = paymentMode;
            // The disclaimer follows the payment mode: COD and direct-transfer modes each have
            // their own text, the two online modes share one text, and an unknown mode leaves it
            // empty.
            String disclaimerText = "";
            if (!paymentMode.isEmpty()) {
                if (paymentMode.equalsIgnoreCase(COD)) {
                    paymentModeName = context.getString(R.string.cash_on_delivery);
                    disclaimerText = context.getString(R.string.cod_details);
                } else if (paymentMode.equalsIgnoreCase(SELFCOLLECTION)) {
                    paymentModeName = context.getString(R.string.buyer_neft_payment_option_text);
                    disclaimerText = context.getString(R.string.dts_details);
                } else if (paymentMode.equalsIgnoreCase(ONLINE_PAYMENT)) {
                    paymentModeName = context.getString(R.string.online_payment);
                    disclaimerText = context.getString(R.string.online_details);
                } else if (paymentMode.equalsIgnoreCase(PAYTM)) {
                    paymentModeName = context.getString(R.string.payment_using_paytm);
                    disclaimerText = context.getString(R.string.online_details);
                }
            }

            holder.wholesalerNameText.setText(name);
            holder.disclaimerText.setText(disclaimerText);
            holder.paymentModeText.setText(paymentModeName);

        }
    }

    /**
     * Shows the pickup address, or a "no address" message with an add button when there is none.
     */
    public final void bindPickupDetails(PickupAddressViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        PickupAddress pickupAddress = order.getPickupAddress();
        String address = context.getString(R.string.no_address_present);
        String buttonText = context.getString(R.string.add_address);

        // An address counts as present only with a non-empty first line. It is then joined as
        // "line1, line2, city" and the button switches to change, which is the text
        // PickupAddressViewHolder checks on tap.
        if (pickupAddress != null && pickupAddress.getPickupAddressLine1()!=null && !pickupAddress.getPickupAddressLine1().isEmpty()) {
            address = pickupAddress.getPickupAddressLine1()+", "+
                    pickupAddress.getPickupAddressLine2()+", "+
                    pickupAddress.getPickupCity();
            buttonText = context.getString(R.string.change_address);
        }
        holder.currentPickupAddressText.setText(address);
        holder.addressEditText.setText(buttonText);
    }

    /**
     * Shows the RTO row from the adapter-wide sameAsPickupAddress flag rather than from the row's
     * model. With the flag on, only the radio is checked and every address view is hidden.
     */
    public final void bindRtoAddressDetails(RtoAddressViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        PickupAddress rtoAddress = order.getRtoAddress();
        String address = context.getString(R.string.no_address_present);
        if (sameAsPickupAddress) {
            holder.sameAsPickupRadio.setChecked(true);
            holder.addSelectRtoAddressText.setVisibility(View.GONE);
            holder.rtoAddressText.setVisibility(View.GONE);
            holder.rtoEditButton.setVisibility(View.GONE);
            holder.warningText.setVisibility(View.GONE);
        } else {
            holder.differentAddressRadio.setChecked(true);
            // With a stored address, the formatted address, edit button and warning are shown; a
            // blank first line falls back to the "no address" text. With no address, only the add
            // link and the warning are shown.
            if (rtoAddress != null) {
                address = rtoAddress.getPickupAddressLine1()!=null && !rtoAddress.getPickupAddressLine1().isEmpty()?
                        rtoAddress.getPickupAddressLine1() + ", " +
                                rtoAddress.getPickupAddressLine2() + ", " +
                                rtoAddress.getPickupCity()
                        : address;
                holder.addSelectRtoAddressText.setVisibility(View.GONE);
                holder.rtoAddressText.setVisibility(View.VISIBLE);
                holder.rtoEditButton.setVisibility(View.VISIBLE);
                holder.warningText.setVisibility(View.VISIBLE);
                holder.rtoAddressText.setText(address);
            } else {
                holder.addSelectRtoAddressText.setVisibility(View.VISIBLE);
                holder.rtoAddressText.setVisibility(View.GONE);
                holder.rtoEditButton.setVisibility(View.GONE);
                holder.warningText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the customer card and decides whether the address can be edited. The inner order
     * record must be non-null here, as its getters are called without checks.
     */
    public final void bindCustomerDetails(CustomerDetailsViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        OrderDetails orderDetails = order.getOrderDetails();
        if (orderDetails == null) return;

        String name = orderDetails.getOrderDetails().getOrderCustomerName() == null ? ""
                : orderDetails.getOrderDetails().getOrderCustomerName();

        String phoneNumber = orderDetails.getOrderDetails().getOrderCustomerPhone() == null ? ""
                : orderDetails.getOrderDetails().getOrderCustomerPhone();

        String customerEmail = orderDetails.getOrderDetails().getOrderCustomerEmail() == null ? ""
                : orderDetails.getOrderDetails().getOrderCustomerEmail();

        String address = orderDetails.getOrderDetails().getOrderCustomerAddress() == null ? ""
                : orderDetails.getOrderDetails().getOrderCustomerAddress();
        // As in the package card, city and PIN code are appended only after a non-empty street
        // address.
        if (!address.isEmpty()) {
            address = new StringBuilder().append(address).append("\n")
                    .append(orderDetails.getOrderDetails().getOrderCustomerCity())
                    .append(", ")
                    .append(orderDetails.getOrderDetails().getOrderCustomerPincode())
                    .toString();
        }
        holder.nameText.setText(name);
        holder.phoneText.setText(phoneNumber);
        holder.emailText.setText(customerEmail);
        holder.addressText.setText(address);

        // The model's order must be non-null here. Its status is copied onto the inner record, and
        // that inner record then becomes the model's order, so later binds and callers read the
        // inner object.
        orderDetails.getOrderDetails().setOrderStatus(order.getOrder().getOrderStatus());
        order.setOrder(orderDetails.getOrderDetails());

        // Editing is hidden for orders with multiple statuses, allowed for any order with resell
        // suborders, allowed for pendingapproval and pendingshipment, and hidden for everything
        // else or when no status exists.
        if (order.getOrder() != null  && order.getOrder().getOrderStatus() != null) {
            if (order.getOrder().isMultipleStatus()) {
                holder.editAddressLayout.setVisibility(View.GONE);
            } else if( orderDetails.getResellSuborderDetailsList() !=null && orderDetails.getResellSuborderDetailsList().size() > 0) {
                holder.editAddressLayout.setVisibility(View.VISIBLE);
            } else if (order.getOrder().getOrderStatus().equalsIgnoreCase(PENDING_APPROVAL) ||
                    order.getOrder().getOrderStatus().equalsIgnoreCase(PENDING_SHIPMENT)) {
                holder.editAddressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.editAddressLayout.setVisibility(View.GONE);
            }
        } else {
            holder.editAddressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the payment card. For the two online modes, the detail text depends on whether the
     * order is wholesale, and the how-it-works link is shown only for wholesale orders.
     */
    public final void bindPaymentDetails(PaymentOptionViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        OrderDetails orderDetails = order.getOrderDetails();
        if (orderDetails == null) return;

        String paymentMode = orderDetails.getOrderPaymentMode() == null ? "" : orderDetails.getOrderPaymentMode();

        String paymentModeName = paymentMode;
        String paymentModeDetails = "";

        // The inner record is read without a null check, so it must exist whenever OrderDetails
        // does.
        boolean isOrderWholesale = orderDetails.getOrderDetails().isWholesaleOrder();
        if (!paymentMode.isEmpty()) {
            if (paymentMode.equalsIgnoreCase(COD)) {
                paymentModeName = context.getString(R.string.cash_on_delivery);
                paymentModeDetails = context.getString(R.string.cod_details);
            } else if (paymentMode.equalsIgnoreCase(SELFCOLLECTION)) {
                paymentModeName = context.getString(R.string.buyer_neft_payment_option_text);
                paymentModeDetails = context.getString(R.string.dts_details);
            } else if (paymentMode.equalsIgnoreCase(ONLINE_PAYMENT)) {
                paymentModeName = context.getString(R.string.online_payment);
                paymentModeDetails = context.getString(isOrderWholesale? R.string.online_details : R.string.payu_details);
            } else if (paymentMode.equalsIgnoreCase(PAYTM)) {
                paymentModeName = context.getString(R.string.payment_using_paytm);
                paymentModeDetails = context.getString(isOrderWholesale? R.string.online_details : R.string.payu_details);
            }
        }
        holder.paymentTypeText.setText(paymentModeName);
        holder.paymentTypeDetailsText.setText(paymentModeDetails);
        holder.howItWorksText.setVisibility(isOrderWholesale? View.VISIBLE: View.GONE);
    }

    /**
     * AppUtils supplies a colour resource and a string resource for the status. The status
     * background drawable is tinted with SRC_IN, which keeps its shape and replaces its colour.
     */
    public void bindStatus(TextView statusTv, String status) {
        Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
        background.setColorFilter(ContextCompat.getColor(context, AppUtils.getStatusColor(status)), PorterDuff.Mode.SRC_IN);
        statusTv.setBackground(background);
        statusTv.setText(context.getString(AppUtils.getStatusText(status)));
    }

    /**
     * The size is captured before clearing because notifyItemRangeRemoved needs the count of
     * removed rows. An empty or null list sends no notification.
     */
    public void clearItems() {
        if (items != null && items.size() > 0) {
            int size = items.size();
            items.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    /**
     * Callbacks the holders invoke. Most receive the tapped row's model and its adapter position,
     * so the host can act on that row or refresh it.
     */
    public interface OrderDetailsInfoItemClickListener {
        void onSuborderMenuClicked(View view,OrderDetailsInfoItemsAdapterDataModel item, int position);
        void onItemLongClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onItemRemoved(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onListRefreshed();
        void onEditAddressClicked(OrderDetailsInfoItemsAdapterDataModel item);
        void onMailCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onContactResellerClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onWhatsAppCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onPackageDetailsCopyClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onCallCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onSmsCustomerClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onCopyCustomerDetailsClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onEditTrackingIdClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onSuborderClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onSuborderImageClicked(OrderDetailsInfoItemsAdapterDataModel item);
        void onTrackingLinkClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onAddPickupAddressClicked(OrderDetailsInfoItemsAdapterDataModel item,int position);
        void onChangePickupAddressClicked(OrderDetailsInfoItemsAdapterDataModel item, int position);
        void onCustomerDetailsToggled();
        void onPaymentDetailsHowItWorksTextClicked();
    }


    /**
     * Mirror of bindWholesalerDetails for the reseller card. It reads the first wholesale
     * suborder's reseller store name and leaves the views untouched when the wholesale list is
     * null or empty.
     */
    public final void bindResellerDetails(ResellerDetailsViewHolder holder, OrderDetailsInfoItemsAdapterDataModel order) {
        OrderDetails orderDetails = order.getOrderDetails();
        if (orderDetails == null) return;
        if(orderDetails.getWholesaleSuborderDetailsList()!=null && orderDetails.getWholesaleSuborderDetailsList().size()>0){
            SubOrderDetailEntity subOrderDetails = orderDetails.getWholesaleSuborderDetailsList().get(0);
            String name = subOrderDetails.getResellerStoreName() == null?
                    "":
                    subOrderDetails.getResellerStoreName();

            String paymentMode = orderDetails.getOrderPaymentMode() == null ?
                    "" :
                    orderDetails.getOrderPaymentMode();

            String paymentModeName = paymentMode;
            String disclaimerText = "";
            if (!paymentMode.isEmpty()) {
                if (paymentMode.equalsIgnoreCase(COD)) {
                    paymentModeName = context.getString(R.string.cash_on_delivery);
                    disclaimerText = context.getString(R.string.cod_details);
                } else if (paymentMode.equalsIgnoreCase(SELFCOLLECTION)) {
                    paymentModeName = context.getString(R.string.buyer_neft_payment_option_text);
                    disclaimerText = context.getString(R.string.dts_details);
                } else if (paymentMode.equalsIgnoreCase(ONLINE_PAYMENT)) {
                    paymentModeName = context.getString(R.string.online_payment);
                    disclaimerText = context.getString(R.string.online_details);
                } else if (paymentMode.equalsIgnoreCase(PAYTM)) {
                    paymentModeName = context.getString(R.string.payment_using_paytm);
                    disclaimerText = context.getString(R.string.online_details);
                }
            }

            holder.resellerNameText.setText(name);
            holder.paymentDisclaimerText.setText(disclaimerText);
            holder.paymentModeText.setText(paymentModeName);

        }
    }


    /**
     * Returns the adapter-wide flag that bindRtoAddressDetails uses to pick which radio button is
     * checked.
     */
    public Boolean isSameAsPickupAddress(){
        return sameAsPickupAddress;
    }
}
