/*
 * Binds a list of purchase-history orders into RecyclerView rows. Each row shows the amount, an
 * optional coupon line, the store name, a thumbnail and action buttons. Depending on the order's
 * status string, a row shows either a five-step shipment track or a "multiple status" badge. A
 * loading footer is an extra placeholder order that showFooter appends to the shared list and
 * hideFooter removes; getItemViewType treats the last position as the footer only while
 * footerVisible is true, so the flag and the list must change together. Row and button clicks act
 * through listener, which is cast to UserPurchaseHistoryActivity, so nothing happens until it is
 * set.
 */
package app.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.o1.dash101.R;
import com.o1.shop.ui.activity.UserPurchaseHistoryActivity;
import com.o1.shop.ui.activity.UserPurchaseHistoryDetail;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.PurchaseHistoryOrder;
import com.ixneto.SubOrderDetailEntity;
import com.ixneto.cart.CartItem;

import app.core.bundle.UiUtils;
import app.ui.listeners.PurchaseHistoryCancelOrderClickListener;
import app.ui.listeners.DismissDialogClickListener;
import app.ui.listeners.CancelOrderDialogDismissListener;
import app.util.AnalyticsTracker;
import app.util.AppConfig;
import app.util.AppUtils;
import app.analytics.UxCamTracker;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.List;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import org.parceler.Parcels;

/**
 * Rows are recycled, so onBindViewHolder resets shared views to a default look before applying
 * status-specific styling; otherwise a row would keep colours, labels or hidden steps from the
 * order it showed before.
 */
public class PurchaseHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; their
     * values only need to differ from each other.
     */
    private static final int VIEW_TYPE_LIST_ITEM = 100;
    private static final int VIEW_TYPE_FOOTER = 101;
    /**
     * True exactly while the last element of orders is the placeholder appended by showFooter.
     */
    public boolean footerVisible = false;
    public Context context;
    /**
     * Kept by reference as passed in, so showFooter and hideFooter add and remove the placeholder
     * directly in the caller's list.
     */
    public List<PurchaseHistoryOrder> orders;
    /**
     * Set from outside after construction; while null, row clicks and all three buttons do
     * nothing, and when set it is cast to UserPurchaseHistoryActivity.
     */
    public OrderActionListener listener;

    public PurchaseHistoryAdapter(Context context, List<PurchaseHistoryOrder> orders) {
        this.orders = orders;
        this.context = context;
        // Any exception from initialising the analytics tracker is recorded to Crashlytics as
        // non-fatal, so creating the adapter goes on regardless.
        try {
            AnalyticsTracker.getInstance(context);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the footer placeholder, because it is stored in orders like any real
        // order.
        return orders == null ? -1 : orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the footer. For example, five orders plus the placeholder
        // give size 6, so position 5 is the footer and positions 0 to 4 are list items.
        return (position == orders.size() - 1 && footerVisible ? VIEW_TYPE_FOOTER : VIEW_TYPE_LIST_ITEM);
    }

    public void showFooter() {
        // The guard keeps a second call from appending another placeholder.
        if (!footerVisible) {
            footerVisible = true;
            // The empty order is never bound as a list item, because getItemViewType maps the last
            // position to the footer while the flag is set.
            PurchaseHistoryOrder purchaseHistoryOrder = new PurchaseHistoryOrder();
            orders.add(purchaseHistoryOrder);
            // Notifying at the new last index animates only the footer row in.
            notifyItemInserted(orders.size() - 1);
        }
    }

    public void hideFooter() {
        // This is a no-op when no footer is showing, so a stray call cannot remove a real order.
        if (footerVisible) {
            footerVisible = false;
            if (orders != null && orders.size() > 0) {
                // The last element is taken to be the placeholder showFooter appended; a null
                // entry there is left in place.
                int position = orders.size() - 1;
                PurchaseHistoryOrder result = orders.get(position);
                if (result != null) {
                    orders.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows fall through with nothing bound; only list items are filled in.
        int type = getItemViewType(position);
        if (type == VIEW_TYPE_LIST_ITEM) {
            final OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
            final BigDecimal couponInfoVal;
            final PurchaseHistoryOrder order = orders.get(position);
            // The order total is prefixed with the rupee sign.
            orderViewHolder.amountText.setText(UiUtils.newBuilderFromString("\u20B9").append(order.getOrderTotalAmount()).toString());

            String orderStatus = order.getOrderStatus();
            // A null coupon code or discount is replaced by "" and zero, so the checks below never
            // meet null.
            String couponInfoText = order.getCouponCodeText() != null ? order.getCouponCodeText() : "";
            couponInfoVal = order.getTotalCouponDiscountValue() != null ? order.getTotalCouponDiscountValue() : BigDecimal.ZERO;
            // The coupon line appears only when both a code and a non-zero discount exist; for
            // example, code "SAVE10" with a discount of 0 hides it.
            if (!couponInfoText.isEmpty() && couponInfoVal.compareTo(BigDecimal.ZERO) != 0) {
                String str = String.format(context.getString(R.string.purchase_history_coupon_discount_info_text),
                        couponInfoText, String.valueOf(couponInfoVal));
                SpannableString spanText = new SpannableString(str);
                // The coloured span starts at character 24 and covers the code plus one more
                // character. For "SAVE10" (length 6) that is 24 to 31, where the end index is
                // exclusive.
                int position1 = 24, position2 = couponInfoText.length() + position1 + 1;
                spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.body_text_o1)), position1, position2, 0);
                orderViewHolder.couponInfoText.setText(spanText);
                orderViewHolder.couponInfoText.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.couponInfoText.setVisibility(View.GONE);
            }

            // A multiple-status order never offers reorder or cancel.
            if (order.isMultipleStatus()) {
                orderViewHolder.reOrderButton.setVisibility(View.GONE);
                orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
            } else {
                // When the status is null, neither button's visibility is changed here.
                if (orderStatus != null) {
                    // For any of these six statuses both buttons are hidden.
                    if (orderStatus.equalsIgnoreCase("delivered") || orderStatus.equalsIgnoreCase("canceled")
                            || orderStatus.equalsIgnoreCase("canceledbybuyer")
                            || orderStatus.equalsIgnoreCase("canceledbywholesaler")
                            || orderStatus.equalsIgnoreCase("returntoseller")
                            || orderStatus.equalsIgnoreCase("reversepickupapproved")) {
                        String appName = AppConfig.appName;
                        orderViewHolder.reOrderButton.setVisibility(View.GONE);
                        orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
                    } else if (orderStatus.equalsIgnoreCase("pendingdelivery")) {
                        orderViewHolder.reOrderButton.setVisibility(View.GONE);
                        orderViewHolder.cancelOrderButton.setVisibility(View.GONE);
                    } else
                        {
                        orderViewHolder.reOrderButton.setVisibility(View.GONE);
                        orderViewHolder.cancelOrderButton.setVisibility(View.VISIBLE);
                    }
                }
            }


            //This bit is to update the status text
            TextView statusText = orderViewHolder.statusText;
            // The grey badge is shown only for multiple-status orders.
            if (!order.isMultipleStatus()) {
                statusText.setVisibility(View.GONE);
            } else {
                statusText.setVisibility(View.VISIBLE);
                Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
                // SRC_IN replaces the drawable's colours with dark grey while keeping its shape.
                background.setColorFilter(ContextCompat.getColor(context, R.color.dark_gray_background), PorterDuff.Mode.SRC_IN);
                statusText.setBackground(background);
                UiUtils.setTextFromResource(context, R.string.multiple_status, statusText);
            }

            // userType3 becomes true only when the ready times agree; pickupDate is filled later
            // for the five-step track.
            boolean userType3 = false;
            String pickupDate = null;
            if (!order.isMultipleStatus()) {
                // The ready-by time is considered only while the order is still before shipping.
                // A null status matches none of these, and
                // getSubOrderDetails() must have at least one entry.
                if ("pendingapproval".equalsIgnoreCase(orderStatus) || "pendingshipment".equalsIgnoreCase(orderStatus) ||
                        "pendingpickup".equalsIgnoreCase(orderStatus)) {
                    List<SubOrderDetailEntity> subOrderDetailEntities = order.getSubOrderDetails();
                    String prepTime = subOrderDetailEntities.get(0).getPackageReadyTime();
                    // The ready time is shown only when every sub-order has the same one
                    if (prepTime != null && !prepTime.equalsIgnoreCase("")) {
                        userType3 = true;
                        // Each later sub-order is compared with the first. For times ["10 AM", "10
                        // AM", "11 AM"] the loop stops at i = 2 with false; a single sub-order
                        // leaves it true. A null later time also gives false, since
                        // equalsIgnoreCase(null) returns false.
                        for (int i = 1; i < subOrderDetailEntities.size(); i++) {
                            if (!prepTime.equalsIgnoreCase(subOrderDetailEntities.get(i).getPackageReadyTime())) {
                                userType3 = false;
                                break;
                            } else {
                                userType3 = true;
                            }
                        }
                    }

                    if (userType3) {
                        orderViewHolder.packageReadyLayout.setVisibility(View.VISIBLE);
                        // The first sub-order's time is shown, which the loop above has matched
                        // against all the others.
                        orderViewHolder.packageReadyValue.setText(order.getSubOrderDetails().get(0).getPackageReadyTime());
                    } else {
                        orderViewHolder.packageReadyLayout.setVisibility(View.GONE);
                    }
                } else {
                    orderViewHolder.packageReadyLayout.setVisibility(View.GONE);
                }
            } else {
                orderViewHolder.packageReadyLayout.setVisibility(View.GONE);
            }

            // One shipment status implementation
            if (order.isMultipleStatus()) {
                // The five-step track is used only for single-status orders.
                orderViewHolder.fiveStepLayout.setVisibility(View.GONE);
            } else {
                orderViewHolder.fiveStepLayout.setVisibility(View.VISIBLE);
                // The first sub-order's pickup date decides the shape of the cancel track further
                // down.
                pickupDate = order.getSubOrderDetails().get(0).getPickUpDate();
                // A null status becomes "", which matches no branch below, so the default track
                // stays with only the order-placed circle filled.
                String status = order.getOrderStatus() != null ? order.getOrderStatus() : "";

                Drawable whiteCircle = ContextCompat.getDrawable(context, R.drawable.circle_white_bg_gray_ring);

                // Resets every view that the status branches below change (visibility, labels,
                // text colours, line colours, circle backgrounds), because a recycled holder may
                // carry a canceled or returned layout.
                orderViewHolder.deliveredCircle.setVisibility(View.VISIBLE);
                orderViewHolder.deliveredText.setVisibility(View.VISIBLE);
                orderViewHolder.progressLine4.setVisibility(View.VISIBLE);

                orderViewHolder.shipmentReadyCircle.setVisibility(View.VISIBLE);
                orderViewHolder.pickedUpCircle.setVisibility(View.VISIBLE);
                orderViewHolder.readyText.setVisibility(View.VISIBLE);
                orderViewHolder.progressLine3.setVisibility(View.VISIBLE);

                orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.progress_line_color));
                orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.progress_line_color));
                orderViewHolder.progressLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.progress_line_color));
                orderViewHolder.progressLine4.setBackgroundColor(ContextCompat.getColor(context, R.color.progress_line_color));

                orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.progress_text_color_inactive));
                orderViewHolder.readyText.setTextColor(ContextCompat.getColor(context, R.color.progress_text_color_inactive));
                orderViewHolder.shippedText.setTextColor(ContextCompat.getColor(context, R.color.progress_text_color_inactive));
                orderViewHolder.deliveredText.setTextColor(ContextCompat.getColor(context, R.color.progress_text_color_inactive));

                orderViewHolder.approvedCircle.setBackground(whiteCircle);
                orderViewHolder.shipmentReadyCircle.setBackground(whiteCircle);
                orderViewHolder.pickedUpCircle.setBackground(whiteCircle);
                orderViewHolder.deliveredCircle.setBackground(whiteCircle);
                orderViewHolder.pickedUpCircle.setText("");
                orderViewHolder.shipmentReadyCircle.setText("");
                orderViewHolder.readyText.setText("Ready");
                orderViewHolder.deliveredText.setText("Delivered");
                orderViewHolder.shippedText.setText("Shipped");

                // mutate() stops the colour change from reaching other users of this drawable
                // resource. gradientDrawable is the same object, so a later setColor recolours
                // every circle that received themeColorCircle in this bind, orderPlacedCircle
                // included. The cast requires circle_bg_primary to be a GradientDrawable.
                Drawable themeColorCircle = ContextCompat.getDrawable(context, R.drawable.circle_bg_primary).mutate();
                GradientDrawable gradientDrawable = (GradientDrawable) themeColorCircle;
                gradientDrawable.setColor(context.getResources().getColor(R.color.theme_primary));
                orderViewHolder.orderPlacedCircle.setBackground(themeColorCircle);

                Drawable canceledCircle = ContextCompat.getDrawable(context, R.drawable.circle_bg_canceled);

                // These are separate ifs, but the strings differ, so at most one matches. Each
                // stage fills one more step: pendingshipment fills approved, pendingpickup also
                // fills ready, and pendingdelivery also fills shipped.
                if (status.equalsIgnoreCase("pendingshipment")) {
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);

                    orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));

                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                }
                if (status.equalsIgnoreCase("pendingpickup")) {
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);
                    orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);

                    orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.readyText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));

                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                }
                if (status.equalsIgnoreCase("pendingdelivery")) {
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);
                    orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);
                    orderViewHolder.pickedUpCircle.setBackground(themeColorCircle);

                    orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.readyText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.shippedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));

                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.progressLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                }
                // For delivered, setColor on the shared drawable turns all five circles to
                // status_color_1 along with the four lines, while the labels use theme_primary.
                if (status.equalsIgnoreCase("delivered")) {
                    gradientDrawable.setColor(context.getResources().getColor(R.color.status_color_1));
                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_1));
                    orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_1));
                    orderViewHolder.progressLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_1));
                    orderViewHolder.progressLine4.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_1));

                    orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.readyText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.shippedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.deliveredText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));

                    orderViewHolder.orderPlacedCircle.setBackground(themeColorCircle);
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);
                    orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);
                    orderViewHolder.pickedUpCircle.setBackground(themeColorCircle);
                    orderViewHolder.deliveredCircle.setBackground(themeColorCircle);
                }

                // Each of the three cancel statuses turns the track into a shorter, crossed-out
                // form.
                if ((status.equalsIgnoreCase("canceled") ||
                        status.equalsIgnoreCase("canceledbybuyer") ||
                        status.equalsIgnoreCase("canceledbywholesaler"))) {

                    // An empty but non-null pickup date drops the pickup step and puts the X on
                    // the ready circle; a null or non-empty date keeps the ready circle filled.
                    if (pickupDate != null && pickupDate.equalsIgnoreCase("")) {
                        orderViewHolder.pickedUpCircle.setVisibility(View.GONE);
                        orderViewHolder.shipmentReadyCircle.setBackground(canceledCircle);
                        orderViewHolder.shipmentReadyCircle.setText("X");
                        orderViewHolder.readyText.setVisibility(View.GONE);
                        orderViewHolder.progressLine3.setVisibility(View.GONE);
                    } else {
                        orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);
                    }

                    // The delivered step and its line are removed for every cancel status.
                    orderViewHolder.deliveredCircle.setVisibility(View.GONE);
                    orderViewHolder.deliveredText.setVisibility(View.GONE);
                    orderViewHolder.progressLine4.setVisibility(View.GONE);

                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.progressLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_primary));

                    // Both canceled and canceledbywholesaler are labelled as canceled by seller;
                    // canceledbybuyer gets the plain label.
                    if (status.equalsIgnoreCase("canceled")) {
                        orderViewHolder.shippedText.setText("Canceled by seller");
                    } else if (status.equalsIgnoreCase("canceledbybuyer")) {
                        orderViewHolder.shippedText.setText("Canceled");
                    } else if (status.equalsIgnoreCase("canceledbywholesaler")) {
                        orderViewHolder.shippedText.setText("Canceled by seller");
                    }

                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);

                    // The pickup circle is always given the canceled background and an X, even
                    // when it was hidden above.
                    orderViewHolder.pickedUpCircle.setBackground(canceledCircle);
                    orderViewHolder.pickedUpCircle.setText("X");
                }

                // Return-approved recolours the whole track with status_color_7 through the shared
                // drawable, then relabels the last three steps as Shipped, Delivered and the
                // return-approved string.
                if (status.equalsIgnoreCase("reversepickupapproved")) {
                    gradientDrawable.setColor(context.getResources().getColor(R.color.status_color_7));
                    orderViewHolder.progressLine1.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_7));
                    orderViewHolder.progressLine2.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_7));
                    orderViewHolder.progressLine3.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_7));
                    orderViewHolder.progressLine4.setBackgroundColor(ContextCompat.getColor(context, R.color.status_color_7));

                    orderViewHolder.approvedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.readyText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.shippedText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));
                    orderViewHolder.deliveredText.setTextColor(ContextCompat.getColor(context, R.color.theme_primary));

                    orderViewHolder.orderPlacedCircle.setBackground(themeColorCircle);
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);
                    orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);
                    orderViewHolder.pickedUpCircle.setBackground(themeColorCircle);
                    orderViewHolder.deliveredCircle.setBackground(themeColorCircle);

                    orderViewHolder.readyText.setText("Shipped");
                    orderViewHolder.shippedText.setText("Delivered");
                    orderViewHolder.deliveredText.setText(R.string.return_approved);
                }
                // For returntoseller every circle is filled and the last label reads "Delivery
                // failed."; the lines and label colours keep their reset defaults.
                if (status.equalsIgnoreCase("returntoseller")) {
                    orderViewHolder.orderPlacedCircle.setBackground(themeColorCircle);
                    orderViewHolder.approvedCircle.setBackground(themeColorCircle);
                    orderViewHolder.shipmentReadyCircle.setBackground(themeColorCircle);
                    orderViewHolder.pickedUpCircle.setBackground(themeColorCircle);
                    orderViewHolder.deliveredCircle.setBackground(themeColorCircle);
                    orderViewHolder.deliveredText.setText("Delivery failed.");
                }

            }


            // The store name, count and thumbnail all read getSubOrderDetails(), so that list must
            // be non-empty.
            orderViewHolder.merchantNameText.setText(order.getSubOrderDetails().get(0).getStoreName());

            // With more than one sub-order a count badge replaces the loading spinner. For
            // example, 3 gives "3" and "Sub Orders" on two lines.
            if (order.getSubOrderDetails().size() > 1) {
                orderViewHolder.subOrderCountText.setVisibility(View.VISIBLE);
                orderViewHolder.subOrderCountText.setText(order.getSubOrderDetails().size() + "\nSub Orders");
                orderViewHolder.imageLoadingProgress.setVisibility(View.GONE);
            } else {
                orderViewHolder.subOrderCountText.setVisibility(View.GONE);
                orderViewHolder.imageLoadingProgress.setVisibility(View.VISIBLE);
            }
            // The first sub-order's thumbnail is loaded at 300x300; DiskCacheStrategy.DATA caches
            // the retrieved source data. ImageLoadCallback gets the adapter and this holder.
            Glide.with(context).load(order.getSubOrderDetails().get(0).getThumbnailUrl())
                    .override(300, 300).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new ImageLoadCallback(this, orderViewHolder))
                    .into(orderViewHolder.orderImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the layout for the requested type with attachToRoot false, so RecyclerView adds
        // the view itself; getItemViewType only ever returns the two types handled here.
        View view;
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case VIEW_TYPE_LIST_ITEM:
                view = UiUtils.inflateLayout(parent, R.layout.purchase_order_list_item, parent, false);
                holder = new OrderViewHolder(view);
                break;
            case VIEW_TYPE_FOOTER:
                view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Holds the row's views. The holder itself handles the cancel, contact and reorder buttons,
     * while a separate anonymous listener handles taps on the whole row.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView orderImage;
        public TextView amountText;
        public ProgressBar imageLoadingProgress;
        public TextView cancelOrderButton;
        public TextView contactSellerButton;
        public TextView statusText;
        public CustomTextView reOrderButton;
        public CustomTextView couponInfoText;
        public LinearLayout packageReadyLayout;
        public CustomTextView packageReadyValue;

        public TextView merchantNameText;
        public TextView subOrderCountText;

        public RelativeLayout fiveStepLayout;
        public CustomTextView approvedText, readyText, shippedText, deliveredText;
        public TextView shipmentReadyCircle, pickedUpCircle;
        public View orderPlacedCircle, approvedCircle, deliveredCircle;
        public View progressLine1, progressLine2, progressLine3, progressLine4;

        public OrderViewHolder(View itemView) {
            super(itemView);
            couponInfoText = itemView.findViewById(R.id.purchase_history_order_coupon_code_info_textview);
            // These casts require the row layout to provide CustomTextView and DynamicImageView at
            // these IDs.
            amountText = (CustomTextView) itemView.findViewById(R.id.purchase_order_amount_text);
            statusText = (CustomTextView) itemView.findViewById(R.id.purchase_order_status_textview);
            orderImage = (DynamicImageView) itemView.findViewById(R.id.purchase_order_item_imageview);
            subOrderCountText = (CustomTextView) itemView.findViewById(R.id.purchase_number_of_suborders);
            imageLoadingProgress = itemView.findViewById(R.id.purchase_image_loading_progress);
            // The spinner starts visible and indeterminate; onBindViewHolder hides it when a
            // sub-order count is shown.
            imageLoadingProgress.setIndeterminate(true);
            imageLoadingProgress.setVisibility(View.VISIBLE);
            merchantNameText = (CustomTextView) itemView.findViewById(R.id.purchase_order_merchant_name);

            packageReadyLayout = itemView.findViewById(R.id.packageReadyLayout);
            // The ready-by block stays hidden until a bind finds a ready time shared by all
            // sub-orders.
            packageReadyLayout.setVisibility(View.GONE);
            packageReadyValue = itemView.findViewById(R.id.package_ready_by_value);

            fiveStepLayout = itemView.findViewById(R.id.fiveStepProgressLayout);
            // The track stays hidden until a single-status order is bound.
            fiveStepLayout.setVisibility(View.GONE);
            progressLine1 = itemView.findViewById(R.id.progressLine1);
            progressLine2 = itemView.findViewById(R.id.progressLine2);
            progressLine3 = itemView.findViewById(R.id.progressLine3);
            progressLine4 = itemView.findViewById(R.id.progressLine4);

            orderPlacedCircle = itemView.findViewById(R.id.orderPlacedCircle);
            approvedCircle = itemView.findViewById(R.id.approvedCircle);
            shipmentReadyCircle = itemView.findViewById(R.id.shipmentReadyCircle);
            pickedUpCircle = itemView.findViewById(R.id.pickedUpCircle);
            deliveredCircle = itemView.findViewById(R.id.deliveredCircle);

            CustomTextView orderPlacedText = itemView.findViewById(R.id.orderPlacedText);
            approvedText = itemView.findViewById(R.id.orderApprovedText);
            readyText = itemView.findViewById(R.id.orderReadyText);
            shippedText = itemView.findViewById(R.id.orderShippedText);
            deliveredText = itemView.findViewById(R.id.orderDeliveredText);

            cancelOrderButton = itemView.findViewById(R.id.cancelOrder);
            cancelOrderButton.setOnClickListener(this);

            contactSellerButton = itemView.findViewById(R.id.contactSeller);
            contactSellerButton.setOnClickListener(this);

            reOrderButton = itemView.findViewById(R.id.reOrder);
            reOrderButton.setOnClickListener(this);

            // A row tap opens the order detail screen, but only once listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getOuterAdapter().listener != null) {
                        // getAdapterPosition reads the holder's current position, so the tap opens
                        // whichever order the row shows now.
                        PurchaseHistoryOrder order = getOuterAdapter().orders.get(getAdapterPosition());
                        UserPurchaseHistoryActivity activity = (UserPurchaseHistoryActivity) getOuterAdapter().listener;
                        Intent intent = new Intent(activity, UserPurchaseHistoryDetail.class);
                        Bundle bundle = new Bundle();
                        // The order is wrapped with Parceler under the key "order", and a fixed
                        // key/value pair is added to the same bundle.
                        bundle.putParcelable("order", Parcels.wrap(order));
                        bundle.putString("MANDATORY_INTENT_EXTRA_KEY", "MANDATORY_INTENT_EXTRA_VALUE");
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });

            UxCamTracker.occludeSensitiveViews(amountText);

        }

        @Override
        public void onClick(View v) {
            // The order is looked up once before the switch, so all three buttons act on the same
            // order.
            int position = getAdapterPosition();
            PurchaseHistoryOrder order = orders.get(position);
            switch (v.getId()) {
                case R.id.cancelOrder:
                    if (listener != null) {
                        UserPurchaseHistoryActivity activity = (UserPurchaseHistoryActivity) listener;

                        if (order != null) {
                            // The dialog has no title and cannot be dismissed by Back or an
                            // outside touch, so only the close icon, No or Yes ends it.
                            final Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.custom_dialog_layout);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);


                            // The dialog window's attributes are copied into these params and then
                            // widened to full width, wrapped in height and centred before being
                            // applied with the content lookup.
                            WindowManager.LayoutParams toolbarSearch = new WindowManager.LayoutParams();
                            UiUtils.copyWindowAttributes(dialog, toolbarSearch);
                            toolbarSearch.width = WindowManager.LayoutParams.MATCH_PARENT;
                            toolbarSearch.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            toolbarSearch.gravity = Gravity.CENTER;

                            ViewStub popupContent = (ViewStub) UiUtils.applyAttributesAndFind(dialog, toolbarSearch, R.id.popup_content_container);
                            // The stub is inflated with the text layout to get the message view;
                            // tv is then reused for the title.
                            CustomTextView tv = (CustomTextView) UiUtils.inflateStubAndFind(popupContent, R.layout.custom_dialog_text_layout,
                                    R.id.generic_dialog_text);
                            tv.setText(activity.getResources().getString(R.string.cancel_order_dialog_text));
                            tv = dialog.findViewById(R.id.popup_title);
                            tv.setText(activity.getResources().getString(R.string.cancel_order_dialog_title));

                            DynamicImageView dynamicImageView = dialog.findViewById(R.id.close_dialog_button);
                            dynamicImageView.setOnClickListener(new CancelOrderDialogDismissListener(dialog));

                            CustomTextView customTextView = dialog.findViewById(R.id.left_action_button);
                            customTextView.setText(activity.getResources().getString(R.string.no));
                            // No only dismisses the dialog.
                            customTextView.setOnClickListener(new DismissDialogClickListener(dialog));

                            customTextView = dialog.findViewById(R.id.right_action_button);
                            customTextView.setText(activity.getResources().getString(R.string.yes));
                            // Yes passes the activity, the order and the dialog to
                            // PurchaseHistoryCancelOrderClickListener, which carries out the
                            // cancellation.
                            customTextView.setOnClickListener(new PurchaseHistoryCancelOrderClickListener(activity, order, dialog));

                            dialog.show();

                        }
                    }

                    break;
                case R.id.contactSeller:
                    if (listener != null) {
                        UserPurchaseHistoryActivity activity = (UserPurchaseHistoryActivity) listener;

                        // The overlay is shown and the sheet expanded before any seller data is
                        // filled, so an order with no sub-orders opens the sheet with whatever
                        // values it held before.
                        activity.disableScreenLayout.setVisibility(View.VISIBLE);
                        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        List<SubOrderDetailEntity> subOrderDetailEntityList = order.getSubOrderDetails();
                        if (subOrderDetailEntityList != null && subOrderDetailEntityList.size() > 0) {
                            SubOrderDetailEntity subOrderDetailEntity = subOrderDetailEntityList.get(0);
                            // The seller shown is the first sub-order's store.
                            activity.selectedOrderId = subOrderDetailEntity.getStoreId();
                            activity.sellerNameTextView.setText(subOrderDetailEntity.getStoreName());
                            // The sheet line reads phone, a bar, then email.
                            activity.sellerContactTextView.setText(MessageFormat.format("{0} | {1}", subOrderDetailEntity.getStorePhone(), subOrderDetailEntity.getStoreEmail()));
                            activity.selectedContactName = subOrderDetailEntity.getStorePhone();
                            activity.selectedContactPhone = subOrderDetailEntity.getStoreEmail();
                        }
                    }
                    break;
                case R.id.reOrder:
                    if (listener != null) {
                        UserPurchaseHistoryActivity activity = (UserPurchaseHistoryActivity) listener;
                        // Reorder depends on the cart: an empty cart reorders at once, while a
                        // non-empty cart first opens a dialog.
                        List<CartItem> cartItems = AppUtils.getCartItems(activity);
                        List<SubOrderDetailEntity> subOrderDetailEntityList = order.getSubOrderDetails();
                        if (cartItems.size() > 0) {
                            CartItem cartItem = cartItems.get(0);
                            SubOrderDetailEntity subOrderDetailEntity = subOrderDetailEntityList.get(0);
                            // The cart's first item stands for the cart's store and is compared
                            // with the order's first sub-order store; a match shows the plain
                            // reorder prompt with false passed to showReorderDialog.
                            if (cartItem.getStoreId() == subOrderDetailEntity.getStoreId()) {
                                activity.showReorderDialog(order, activity.getString(R.string.reorder_dialog), false);
                            } else {
                                // For a different store, the message names both stores, e.g. "Your
                                // cart contains item from A. Do you wish to discard those and add
                                // items from B instead?", and true is passed.
                                StringBuilder sb = new StringBuilder();
                                sb.append("Your cart contains item from ");
                                sb.append(cartItem.getStoreName());
                                sb.append(". Do you wish to discard  those and add items from ");
                                sb.append(subOrderDetailEntity.getStoreName());
                                sb.append(" instead?");
                                activity.showReorderDialog(order, sb.toString(), true);
                            }
                        } else {
                            // An empty cart skips the dialog and reorders directly.
                            activity.reorder(order);
                        }
                    }
                    break;
            }
        }

        /**
         * Gives the anonymous row-click listener a named way to reach the enclosing adapter's
         * listener and orders.
         */
        final PurchaseHistoryAdapter getOuterAdapter() {
            return PurchaseHistoryAdapter.this;
        }
    }

    /**
     * Holder for the footer row inflated from layout_footer_progress; onBindViewHolder binds
     * nothing to it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.footer_progressbar);
        }
    }

    /**
     * Declares no methods; any listener that is set is cast to UserPurchaseHistoryActivity.
     */
    public interface OrderActionListener {
    }

}
