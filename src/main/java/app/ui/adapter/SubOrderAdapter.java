/*
 * Renders suborder rows for a `ListView` in one of two forms chosen by `isBuyer`. Buyer rows can
 * show a five-step progress tracker painted from the suborder status, while seller rows show a
 * tinted status badge and a per-row menu icon. `getView` inflates a row once, caches its views in
 * a `ViewHolder` stored as the row tag, and on every bind rewrites each visibility, colour and
 * text, because recycled rows carry the previous row's state. The adapter is itself the click
 * listener for the tracking link and the seller menu icon. `onClick` reacts only to the tracking
 * link's id, opening its URL and then sending an analytics event through `tracker`.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.SubOrderDetailEntity;

import app.analytics.UxCamTracker;
import app.callbacks.OrderMarker;
import app.core.bundle.UiUtils;
import app.util.AnalyticsErrorReporter;
import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class SubOrderAdapter extends ArrayAdapter<SubOrderDetailEntity> implements  View.OnClickListener {

    /**
     * Fixed at construction. It picks the row layout at inflation time and the buyer or seller
     * branch on every bind, so it must not change once rows exist.
     */
    public boolean isBuyer;
    /**
     * Buyer-only switch. When false, the five-step tracker stays hidden whatever the status.
     */
    public boolean showFullProgress;
    public Context context;
    /**
     * Assigned only for sellers, by casting the context. The cast throws `ClassCastException` if a
     * seller adapter is built with a context that does not implement `OrderMarker`.
     */
    public OrderMarker sellerListener;
    /**
     * Shared field overwritten on each `getView` call. It refers only to the holder of the row
     * most recently bound, not to any particular row.
     */
    public ViewHolder holder;
    /**
     * If `getInstance` throws, this stays null and the exception goes to Crashlytics. A later send
     * then fails inside the try block of `trackOpenSuborderTrackingLink` and is reported there.
     */
    public AnalyticsTracker tracker;

    public SubOrderAdapter(Context context, List<SubOrderDetailEntity> suborders, boolean isBuyer, boolean showFullProgress) {
        // Passes resource id 0 because `getView` inflates its own buyer or seller layout and never
        // relies on the default `ArrayAdapter` view.
        super(context, 0, suborders);
        this.isBuyer = isBuyer;
        this.showFullProgress = showFullProgress;
        this.context = context;
        if (!isBuyer)
            this.sellerListener = (OrderMarker) context;

        try {
            this.tracker = AnalyticsTracker.getInstance(context);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;

        // A null `convertView` means a fresh row: inflate the role's layout and look up every view
        // once. Otherwise the holder is read back from the row tag set below.
        if (convertView == null) {
            if (isBuyer)
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_buyer_order_details_list_item, parent, false);
            else
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_seller_order_details_list_item, parent, false);
            holder = new ViewHolder();
            holder.itemNameText = (CustomTextView) rowView.findViewById(R.id.suborder_item_name_text);
            holder.variantNameText = (CustomTextView) rowView.findViewById(R.id.suborder_item_variant_name_text);
            holder.quantityText = (CustomTextView) rowView.findViewById(R.id.suborder_item_quantity_text);
            holder.priceText = (CustomTextView) rowView.findViewById(R.id.suborder_item_price_text);
            holder.trackingIdText = (CustomTextView) rowView.findViewById(R.id.suborder_tracking_id_text);
            holder.statusText = (CustomTextView) rowView.findViewById(R.id.suborder_status_textview);
            holder.wholesaleOrderStatus = (CustomTextView) rowView.findViewById(R.id.wholesale_order_status);
            holder.itemImageView = (ImageView) rowView.findViewById(R.id.suborder_item_imageview);
            holder.deliveryPartnerText = (TextView) rowView.findViewById(R.id.suborder_delivery_partner_text);
            holder.temporaryText = (CustomTextView) rowView.findViewById(R.id.suborder_details_temporary_textview);
            holder.trackingLinkText= (CustomTextView) rowView.findViewById(R.id.order_item_trackingLink_text);
            // Lets link spans in this text react to touches; the same view also gets this adapter
            // as its click listener on each bind.
            holder.trackingLinkText.setMovementMethod(LinkMovementMethod.getInstance());

            // The menu icon exists only in the seller layout. Buyer holders leave `menuIcon` null,
            // and it is used only in the `!isBuyer` block at the end of `getView`.
            if (!isBuyer) {
                holder.menuIcon = (ImageView) rowView.findViewById(R.id.seller_order_details_list_item_menu_icon);
            }

            holder.packageReadyLayout = (LinearLayout) rowView.findViewById(R.id.packageReadyLayout);
            holder.packageReadyByValue = (CustomTextView) rowView.findViewById(R.id.package_ready_by_value);
            holder.pickupDateText = (CustomTextView) rowView.findViewById(R.id.pickup_date_text);
            holder.pickupTimeText = (CustomTextView) rowView.findViewById(R.id.pickup_time_text);

            if (isBuyer) {
                // Looked up only for buyers. Seller holders leave `fiveStepProgressLayout` null,
                // and it is used only inside the buyer branch.
                holder.fiveStepProgressLayout = (RelativeLayout) rowView.findViewById(R.id.fiveStepProgressLayout);
                holder.fiveStepProgressLayout.setVisibility(View.GONE);
            }

            // These progress views are looked up for both roles but are touched only in the buyer
            // branch, so in seller rows they may simply be null.
            holder.progressLine1 = rowView.findViewById(R.id.progressLine1);
            holder.progressLine2 = rowView.findViewById(R.id.progressLine2);
            holder.progressLine3 = rowView.findViewById(R.id.progressLine3);
            holder.progressLine4 = rowView.findViewById(R.id.progressLine4);
            holder.orderPlacedCircle = rowView.findViewById(R.id.orderPlacedCircle);
            holder.approvedCircle = rowView.findViewById(R.id.approvedCircle);
            holder.shipmentReadyCircle = rowView.findViewById(R.id.shipmentReadyCircle);
            holder.pickedUpCircle = (TextView) rowView.findViewById(R.id.pickedUpCircle);
            holder.deliveredCircle = rowView.findViewById(R.id.deliveredCircle);
            holder.orderApprovedText = (CustomTextView) rowView.findViewById(R.id.orderApprovedText);
            holder.orderReadyText = (CustomTextView) rowView.findViewById(R.id.orderReadyText);
            holder.orderShippedText = (CustomTextView) rowView.findViewById(R.id.orderShippedText);
            holder.orderDeliveredText = (CustomTextView) rowView.findViewById(R.id.orderDeliveredText);

            // Storing the holder on the row is what lets the recycled-row path retrieve it without
            // repeated `findViewById` calls.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            rowView = convertView;
        }

        UxCamTracker.occludeSensitiveViews(holder.priceText,holder.trackingLinkText, holder.trackingIdText, holder.deliveryPartnerText);
        SubOrderDetailEntity suborderDetailEntity = getItem(position);

        // The row position is written onto the link on every bind, because a recycled row would
        // otherwise keep the previous item's position and `onClick` would open the wrong URL.
        holder.trackingLinkText.setTag(position);
        holder.trackingLinkText.setOnClickListener(this);

        holder.itemNameText.setText(suborderDetailEntity.getSuborderProductName());
        // The quantity is turned into a string before `setText`, since passing a plain int to
        // `TextView.setText` would be read as a string resource id.
        holder.quantityText.setText(UiUtils.newBuilderFromString("")
                .append(suborderDetailEntity.getSuborderQuantity())
                .toString());
        // Requires a non-null variant description. An empty one hides the view, and any other
        // value both shows it and sets it, so recycled rows never keep a stale variant.
        if (suborderDetailEntity.getSuborderVariantDescription().equalsIgnoreCase("")) {
            holder.variantNameText.setVisibility(View.GONE);
        } else {
            holder.variantNameText.setVisibility(View.VISIBLE);
            holder.variantNameText.setText(suborderDetailEntity.getSuborderVariantDescription());
        }
        // Only the first row shows the temporary text in buyer mode; seller rows hide it again in
        // the final block of `getView`.
        if (position == 0)
            holder.temporaryText.setVisibility(View.VISIBLE);
        else
            holder.temporaryText.setVisibility(View.GONE);

        if (isBuyer) {
            String status = suborderDetailEntity.getSuborderStatus();
            long storeId = suborderDetailEntity.getStoreId();

            // Hidden first so a recycled row starts from a known state, then shown only when
            // `showFullProgress` is set.
            holder.fiveStepProgressLayout.setVisibility(View.GONE);
            if (showFullProgress) {
                holder.fiveStepProgressLayout.setVisibility(View.VISIBLE);
                // Reset pass: every bind first paints all four lines white, all step texts
                // inactive, steps two to five with gray rings and default labels, and clears any
                // "X". The status blocks below then light only what the status reaches.
                Drawable grayDrawable = ContextCompat.getDrawable(getContext(), R.drawable.circle_white_bg_gray_ring);
                holder.deliveredCircle.setVisibility(View.VISIBLE);
                holder.orderDeliveredText.setVisibility(View.VISIBLE);
                holder.progressLine4.setVisibility(View.VISIBLE);

                UiUtils.setBackgroundColorFromRes(this, R.color.white, holder.progressLine1);
                UiUtils.setBackgroundColorFromRes(this, R.color.white, holder.progressLine2);
                UiUtils.setBackgroundColorFromRes(this, R.color.white, holder.progressLine3);
                UiUtils.setBackgroundColorFromRes(this, R.color.white, holder.progressLine4);

                UiUtils.setTextColorFromContext(this, R.color.progress_text_color_inactive, holder.orderApprovedText);
                UiUtils.setTextColorFromContext(this, R.color.progress_text_color_inactive, holder.orderReadyText);
                UiUtils.setTextColorFromContext(this, R.color.progress_text_color_inactive, holder.orderShippedText);
                UiUtils.setTextColorFromContext(this, R.color.progress_text_color_inactive, holder.orderDeliveredText);

                holder.approvedCircle.setBackground(grayDrawable);
                holder.shipmentReadyCircle.setBackground(grayDrawable);
                holder.pickedUpCircle.setBackground(grayDrawable);
                holder.deliveredCircle.setBackground(grayDrawable);
                holder.pickedUpCircle.setText("");
                holder.orderReadyText.setText("Ready");
                holder.orderDeliveredText.setText("Delivered");
                holder.orderShippedText.setText("Shipped");

                // `mutate()` gives this row its own drawable state, so the `setColor` calls here
                // do not recolour other users of `circle_bg_primary`. `circleDrawableActive` is
                // the same object, so a later `setColor` in the delivered or return branch
                // recolours every circle already given `circlePrimary` in this row, including the
                // placed circle. The cast requires the resource to be a `GradientDrawable`.
                Drawable circlePrimary = ContextCompat.getDrawable(getContext(), R.drawable.circle_bg_primary).mutate();
                GradientDrawable circleDrawableActive = ((GradientDrawable) circlePrimary);
                circleDrawableActive.setColor(getContext().getResources().getColor(R.color.theme_primary));

                holder.orderPlacedCircle.setBackground(circlePrimary);
                // Used only as the background of the crossed-out pickup circle in the canceled
                // case.
                Drawable circleNorma = ContextCompat.getDrawable(getContext(), R.drawable.circle_bg_canceled);

                if (status.equalsIgnoreCase("pendingshipment")) {
                    holder.approvedCircle.setBackground(circlePrimary);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderApprovedText);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine1);
                }
                if (status.equalsIgnoreCase("pendingpickup")) {
                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderApprovedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderReadyText);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine1);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine2);
                }
                if (status.equalsIgnoreCase("pendingdelivery")) {
                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    holder.pickedUpCircle.setBackground(circlePrimary);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderApprovedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderReadyText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderShippedText);

                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine1);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine2);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine3);
                }

                // Delivered recolours the shared drawable to `status_color_1`, so all five circles
                // and all four lines take that colour, while the step texts use `theme_primary`.
                if (status.equalsIgnoreCase("delivered")) {
                    circleDrawableActive.setColor(getContext().getResources().getColor(R.color.status_color_1));
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_1, holder.progressLine1);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_1, holder.progressLine2);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_1, holder.progressLine3);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_1, holder.progressLine4);


                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderApprovedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderReadyText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderShippedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderDeliveredText);
                    holder.orderPlacedCircle.setBackground(circlePrimary);
                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    holder.pickedUpCircle.setBackground(circlePrimary);
                    holder.deliveredCircle.setBackground(circlePrimary);
                }
                if (status.equalsIgnoreCase("canceled") || status.equalsIgnoreCase("canceledbybuyer") || status.equalsIgnoreCase("canceledbywholesaler")) {
                    holder.deliveredCircle.setVisibility(View.GONE);
                    holder.orderDeliveredText.setVisibility(View.GONE);
                    holder.progressLine4.setVisibility(View.GONE);

                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine1);
                    UiUtils.setBackgroundColorFromRes(this, R.color.theme_primary, holder.progressLine2);
                    holder.progressLine3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.theme_primary));

                    if (status.equalsIgnoreCase("canceled")) {
                        holder.orderShippedText.setText("Canceled by seller");
                    } else if (status.equalsIgnoreCase("canceledbybuyer")) {
                        holder.orderShippedText.setText("Canceled");
                    } else if (status.equalsIgnoreCase("canceledbywholesaler")) {
                        holder.orderShippedText.setText("Canceled by seller");
                    }

                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    holder.pickedUpCircle.setBackground(circleNorma);
                    holder.pickedUpCircle.setText("X");
                }

                // A return-approved suborder relabels steps three to five as Shipped, Delivered
                // and the return-approved string. It paints every circle and line in
                // `status_color_7` through the shared drawable.
                if (status.equalsIgnoreCase("reversepickupapproved")) {
                    circleDrawableActive.setColor(getContext().getResources().getColor(R.color.status_color_7));

                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_7, holder.progressLine1);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_7, holder.progressLine2);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_7, holder.progressLine3);
                    UiUtils.setBackgroundColorFromRes(this, R.color.status_color_7, holder.progressLine4);

                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderApprovedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderReadyText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderShippedText);
                    UiUtils.setTextColorFromContext(this, R.color.theme_primary, holder.orderDeliveredText);

                    holder.orderPlacedCircle.setBackground(circlePrimary);
                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    holder.pickedUpCircle.setBackground(circlePrimary);
                    holder.deliveredCircle.setBackground(circlePrimary);

                    holder.orderReadyText.setText("Shipped");
                    holder.orderShippedText.setText("Delivered");
                    holder.orderDeliveredText.setText(R.string.return_approved);
                }

                // Return-to-seller lights all five circles but leaves the lines and step texts in
                // their reset inactive colours; only the last label changes.
                if (status.equalsIgnoreCase("returntoseller")) {
                    holder.orderPlacedCircle.setBackground(circlePrimary);
                    holder.approvedCircle.setBackground(circlePrimary);
                    holder.shipmentReadyCircle.setBackground(circlePrimary);
                    holder.pickedUpCircle.setBackground(circlePrimary);
                    holder.deliveredCircle.setBackground(circlePrimary);
                    holder.orderDeliveredText.setText("Delivery failed.");
                }
            } else {
                holder.fiveStepProgressLayout.setVisibility(View.GONE);
            }

            // Builds the price text as the rupee sign followed by the price's `toString()`. Only a
            // missing price view is guarded against.
            if(holder.priceText!=null)
               holder.priceText.setText(UiUtils.newBuilderFromString("\u20b9 ").append(suborderDetailEntity.getSuborderPrice().toString()).toString());

            // The package-ready row appears only for the three pre-pickup statuses and only when
            // the ready time is non-null and non-empty. Every other case hides it, so recycled
            // rows are cleared.
            if (suborderDetailEntity.getSuborderStatus().equalsIgnoreCase("pendingapproval")
                    || suborderDetailEntity.getSuborderStatus().equalsIgnoreCase("pendingshipment")
                    || suborderDetailEntity.getSuborderStatus().equalsIgnoreCase("pendingpickup")) {

                if(suborderDetailEntity.getPackageReadyTime() != null && !suborderDetailEntity.getPackageReadyTime().equalsIgnoreCase("")){
                    holder.packageReadyLayout.setVisibility(View.VISIBLE);
                    holder.packageReadyByValue.setText(suborderDetailEntity.getPackageReadyTime());
                } else {
                    holder.packageReadyLayout.setVisibility(View.GONE);
                }
            } else {
                holder.packageReadyLayout.setVisibility(View.GONE);
            }

        } else {
            long currentStoreId = AppPreferences.getInstance(getContext()).sharedPreferences.getLong("storeId", 0L);
            String status = suborderDetailEntity.getSuborderStatus();

            // The seller badge reuses one background shape, tinted with `SRC_IN` in the colour
            // `AppUtils.getStatusColor` maps from the status. The badge text is the string
            // resource `getStatusText` returns for the same status.
            Drawable statusDrawable = ContextCompat.getDrawable(getContext(), R.drawable.order_status_background);
            statusDrawable.setColorFilter(ContextCompat.getColor(getContext(), AppUtils.getStatusColor(status)), PorterDuff.Mode.SRC_IN);
            holder.statusText.setBackground(statusDrawable);
            holder.statusText.setText(context.getResources().getString(AppUtils.getStatusText(status)));

            // The wholesale label is hidden only when both the wholesaler and reseller store ids
            // are null; either one alone shows it.
            if(suborderDetailEntity.getWholesellerStoreId()==null && suborderDetailEntity.getResellerStoreId()==null)
                holder.wholesaleOrderStatus.setVisibility(View.GONE);
            else
                holder.wholesaleOrderStatus.setVisibility(View.VISIBLE);
        }

        // Loads the thumbnail resized to 300x300 and caches the fetched source data on disk
        // (`DiskCacheStrategy.DATA`) rather than the resized result.
        Glide.with(getContext())
                .load(suborderDetailEntity.getThumbnailUrl())
                .override(300, 300).diskCacheStrategy(DiskCacheStrategy.DATA).into(holder.itemImageView);

        // The tracking-id block is shown only for a non-null, non-empty id. The layout is found
        // through `rowView` on each bind because the holder does not cache it.
        if (suborderDetailEntity.getSuborderTrackingId() != null) {
            if (!suborderDetailEntity.getSuborderTrackingId().equalsIgnoreCase("")) {
                rowView.findViewById(R.id.tracking_id_layout).setVisibility(View.VISIBLE);
                holder.trackingIdText.setText(suborderDetailEntity.getSuborderTrackingId());
            } else {
                rowView.findViewById(R.id.tracking_id_layout).setVisibility(View.GONE);
            }
        } else {
            rowView.findViewById(R.id.tracking_id_layout).setVisibility(View.GONE);
        }


        // `&&` binds tighter than `||`, so this reads as (buyer and the activity's
        // `orderTrackingView` not visible) or seller. Seller rows skip the cast through
        // short-circuiting, while buyer rows need a `UserPurchaseHistoryDetail` context. A buyer
        // screen already showing its tracking view hides the per-row link.
        if (isBuyer && ((UserPurchaseHistoryDetail) getContext()).orderTrackingView.getVisibility() != View.VISIBLE || !isBuyer) {
            if (suborderDetailEntity.getTrackingUrl() != null) {
                if (!suborderDetailEntity.getTrackingUrl().equalsIgnoreCase("")) {
                    rowView.findViewById(R.id.order_item_trackingLink_text).setVisibility(View.VISIBLE);
                } else {
                    rowView.findViewById(R.id.order_item_trackingLink_text).setVisibility(View.GONE);
                }
            } else {
                rowView.findViewById(R.id.order_item_trackingLink_text).setVisibility(View.GONE);
            }
        } else  {
            rowView.findViewById(R.id.order_item_trackingLink_text).setVisibility(View.GONE);
        }

        // The partner layout is shown only for a non-empty partner.
        if (suborderDetailEntity.getSubOrderShippingPartner() != null) {
            if (!suborderDetailEntity.getSubOrderShippingPartner().equalsIgnoreCase("")) {
                rowView.findViewById(R.id.deliver_partner_layout).setVisibility(View.VISIBLE);
                holder.deliveryPartnerText.setText(suborderDetailEntity.getSubOrderShippingPartner());
            } else {
                rowView.findViewById(R.id.deliver_partner_layout).setVisibility(View.GONE);
            }
        } else {
            rowView.findViewById(R.id.deliver_partner_layout).setVisibility(View.GONE);
        }

        // The pickup block needs both the date and the timeslot to be non-empty.
        if (suborderDetailEntity.getPickUpDate() != null && suborderDetailEntity.getPickupTimeslot() != null) {
            if (!suborderDetailEntity.getPickUpDate().equalsIgnoreCase("") && !suborderDetailEntity.getPickupTimeslot().equalsIgnoreCase("")) {
                // The date and timeslot are written only when both are non-empty; otherwise the
                // whole pickup block is hidden.
                rowView.findViewById(R.id.pickup_item_layout).setVisibility(View.VISIBLE);

                holder.pickupDateText.setText(suborderDetailEntity.getPickUpDate());
                holder.pickupTimeText.setText(suborderDetailEntity.getPickupTimeslot());
            } else {
                rowView.findViewById(R.id.pickup_item_layout).setVisibility(View.GONE);
            }
        } else {
            rowView.findViewById(R.id.pickup_item_layout).setVisibility(View.GONE);
        }

        // Seller-only menu rules. The menu is hidden for canceled or delivered suborders, and for
        // any suborder with a wholesaler store id. Otherwise it is shown only when the adapter
        // holds more than one suborder. For example, with 3 suborders, a `pendingshipment` one
        // without a wholesaler id gets a visible menu tagged with its position.
        if (!isBuyer) {
            holder.temporaryText.setVisibility(View.GONE);

            int suborderListCount = getCount();

            if (suborderDetailEntity.getSuborderStatus().equalsIgnoreCase("canceled")
                    || suborderDetailEntity.getSuborderStatus().equalsIgnoreCase("delivered")
                    ) {
                holder.menuIcon.setVisibility(View.GONE);
            }
            else if(suborderDetailEntity.getWholesellerStoreId() != null) {
                holder.menuIcon.setVisibility(View.GONE);
            }
            else {
                if(suborderListCount > 1){
                    // The position tag and listener are refreshed on each bind so a recycled icon
                    // points at its current row.
                    holder.menuIcon.setTag(position);
                    holder.menuIcon.setVisibility(View.VISIBLE);
                    holder.menuIcon.setOnClickListener(this);
                }else {
                    holder.menuIcon.setVisibility(View.GONE);
                }
            }
        }

        return rowView;
    }

    /**
     * Handles only views whose id is the tracking link. The position comes from the tag set at
     * bind time and is unboxed from the stored `Integer`. The URL opens before the analytics call,
     * so a tracking failure cannot block it.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.order_item_trackingLink_text)
        {
            int position =(int)view.getTag();
            SubOrderDetailEntity suborderDetailEntity = getItem(position);
            AppUtils.openUrl(getContext(), suborderDetailEntity.getTrackingUrl());
            long suborderId =suborderDetailEntity.getSuborderId();
            trackOpenSuborderTrackingLink(suborderId);
        }
    }

    /**
     * Inner class caching one row's views. Which fields are filled depends on the role: `menuIcon`
     * only for sellers, and `fiveStepProgressLayout` only for buyers.
     */
    public class ViewHolder {
        public TextView itemNameText;
        public TextView variantNameText;
        public TextView quantityText;
        public TextView priceText;
        public TextView trackingIdText;
        public TextView statusText;
        public TextView wholesaleOrderStatus;
        public ImageView itemImageView;
        public TextView deliveryPartnerText;
        public TextView temporaryText;
        public TextView trackingLinkText;

        public LinearLayout packageReadyLayout;
        public CustomTextView packageReadyByValue;
        public TextView pickupDateText;
        public TextView pickupTimeText;
        public ImageView menuIcon;

        public RelativeLayout fiveStepProgressLayout;
        public View progressLine1,progressLine2,progressLine3,progressLine4;
        public View orderPlacedCircle, approvedCircle, shipmentReadyCircle,deliveredCircle ;
        public TextView pickedUpCircle ;
        public CustomTextView orderApprovedText,orderReadyText,orderShippedText,orderDeliveredText;
    }

    /**
     * Sends one `USER_PERFORMED_ACTION` event whose properties name the page, the action and the
     * suborder id, with `true` passed as the third argument. Any exception, including one from a
     * null `tracker`, is caught and passed to `AnalyticsErrorReporter` instead of reaching the
     * click handler.
     */
    private void trackOpenSuborderTrackingLink(long suborderId) {

        try {
            HashMap<String, Object> eventPropertiesMap = new HashMap<>();
            eventPropertiesMap.put("PAGE_NAME", "STORE_SUBORDER_DETAILS");
            eventPropertiesMap.put("ACTION_NAME", "OPEN_TRACKING_LINK_ACTION");
            eventPropertiesMap.put("ACTION_ITEM_TYPE", "SUBORDER_ID");
            eventPropertiesMap.put("ACTION_ITEM_ID", suborderId);
            tracker.sendEvent("USER_PERFORMED_ACTION", tracker.buildEventProperties(eventPropertiesMap), true);
        } catch (Exception e) {
            AnalyticsErrorReporter.reportException(e);
        }
    }

}
