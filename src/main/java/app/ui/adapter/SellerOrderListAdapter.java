/*
 * Shows a seller's orders as a paged list of order cards, with an optional loading footer. Each
 * order is wrapped in an OrderItem tagged with the order type: appendOrders fills items without
 * notifying, at construction, while addOrder appends and notifies during paging. addLoadingFooter
 * adds a placeholder order and sets loadingMore, which makes getItemViewType report the last entry
 * as LOADING; removeLoadingFooter clears the flag and drops that entry. onBindViewHolder fills
 * each card from its Order and attaches per-bind listeners, and a row tap hands the current order
 * to orderActionListener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomColorIconView;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.orders.Order;

import app.core.bundle.UiUtils;
import app.factory.ShopUtilsKt;
import app.util.AppUtils;
import app.util.DateAndTimeUtils;
import app.analytics.UxCamTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The ViewType for an order item is 100 and all other items are converted to view type 0.
 */
public class SellerOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items default to this type: getItemViewType returns it for every entry not tagged as
     * highlighted.
     */
    private static final int ITEM_VIEW_TYPE_OTHER = 0;
    /**
     * Every order added through appendOrders or addOrder gets this type, so each entry in items
     * renders as an order row unless it is the loading footer.
     */
    private static final int ITEM_VIEW_TYPE_HIGHLIGHTED = 100;
    /**
     * Not stored on any item; getItemViewType derives it for the last highlighted entry while
     * loadingMore is true.
     */
    private static final int LOADING = 101;

    /**
     * Set only by the two-argument constructor; ResolvedTicketClickListener reads it when the
     * truck icon is tapped.
     */
    public Activity activity;
    /**
     * The list given to the constructor, kept without copying. addOrder appends to it, but rows
     * are drawn from items, not from this list.
     */
    public List<Order> orders;
    public Context context;
    /**
     * Stored only by the four-argument constructor, and only when its tag is non-null; here only
     * its size is checked.
     */
    public List<Long> orderIds;
    /**
     * Text for the badge on updated orders. It stays null unless the four-argument constructor
     * recognised its tag.
     */
    public String notificationText;

    /**
     * The rows actually displayed: getItemCount, getItemViewType, onBindViewHolder and the row
     * click all index this list.
     */
    public List<OrderItem> items = new ArrayList<>();
    public Dialog dialog;

    /**
     * Set and cleared only by addLoadingFooter and removeLoadingFooter; it is what turns the last
     * row into a footer.
     */
    public boolean loadingMore = false;

    public interface OrderListCallback {
    }

    public OrderListCallback orderListCallback;

    /**
     * Receives the order of a tapped row; rows ignore taps while this is null.
     */
    public OrderActionListener orderActionListener;

    public interface OrderActionListener {
        void onOrderSelected(Order order);
    }

    /**
     * Casts context to Activity, so a non-Activity context throws ClassCastException here. Items
     * are built from the list passed in.
     */
    public SellerOrderListAdapter(Context context, List<Order> orders) {
        super();
        this.context = context;
        this.activity = (Activity) context;
        this.orders = orders;
        // Fills items without any notify call, since nothing observes the adapter while it is
        // still being constructed.
        appendOrders(orders);
        this.dialog = AppUtils.createProgressDialog(context);
    }

    /**
     * The activity field stays null in this constructor; binds use the context for colour
     * lookups. notificationText is set only for the two recognised tags; any
     * other value leaves it null.
     */
    public SellerOrderListAdapter(Context context, List<Order> orders, List<Long> orderIds, String s) {
        super();
        this.context = context;
        this.orders = orders;
        appendOrders(orders);
        // With a null tag, orderIds is not stored either, so that field stays null.
        if (s != null) {
            this.orderIds = orderIds;
            // Tags are compared ignoring case, so "new_order_notification" also selects the
            // new-order text.
            if (s.equalsIgnoreCase("DELAYED_ORDERS_NOTIFICATION")) {
                this.notificationText = context.getResources().getString(R.string.delayed_order_text);
                if (orderIds.size() > 1) {
                }
            } else if (s.equalsIgnoreCase("NEW_ORDER_NOTIFICATION")) {
                this.notificationText = context.getResources().getString(R.string.new_order_text);
                if (orderIds.size() > 1) {
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the placeholder entry while a loading footer is present.
        return items.size();
    }

    /**
     * A highlighted item at the last position is reported as LOADING while loadingMore is set. For
     * example, with three items and loadingMore true, position 2 returns LOADING and positions 0
     * and 1 return the order type.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).viewType == ITEM_VIEW_TYPE_HIGHLIGHTED) {
            if (position == (items.size() - 1) && loadingMore) {
                return LOADING;
            } else {
                return ITEM_VIEW_TYPE_HIGHLIGHTED;
            }
        }
        // onCreateViewHolder returns null for this type, so items must never carry any type other
        // than the highlighted one.
        return ITEM_VIEW_TYPE_OTHER;
    }

    /************************ Paginated to load data *********************/
    public final void addOrder(Order order) {
        // Adds the order to both orders and items. When the list passed in was also given to the
        // constructor, orders and the caller's list are the same object.
        orders.add(order);
        items.add(new OrderItem(ITEM_VIEW_TYPE_HIGHLIGHTED, order));
        // Notifies a single insert at the tail so that existing rows keep their positions and
        // animations.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Orders are added one at a time, so each gets its own insert notice. With n items already
     * present, three orders are notified at positions n, n+1 and n+2.
     */
    public void addOrders(List<Order> orders) {
        for (Order result : orders) {
            addOrder(result);
        }
    }

    /**
     * The guard keeps at most one footer. The placeholder is an empty Order, which getItemViewType
     * turns into the LOADING row because it is now last.
     */
    public void addLoadingFooter() {
        if (!loadingMore) {
            loadingMore = true;
            // The placeholder also goes into orders, and removeLoadingFooter takes it out of items
            // only.
            addOrder(new Order());
        }
    }
    /************************ Paginated to load data *********************/

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken from the adapter rather than from the holder, so a bind must match the
        // loadingMore state that was in place when the holder was created.
        int viewType = getItemViewType(position);
        if (viewType == ITEM_VIEW_TYPE_HIGHLIGHTED) {

            OrderViewHolder holder1 = (OrderViewHolder) holder;
            Order order = items.get(position).order;
            // Converts the id to text by appending it to a builder that starts empty.
            holder1.orderIdText.setText(UiUtils.newBuilderFromString("")
                    .append(order.getOrderId())
                    .toString());

            // Keeps only the date part of the timestamp, up to the first space, e.g. "2020-01-05
            // 10:00" becomes "2020-01-05". A timestamp with no space makes indexOf return -1, and
            // substring then throws.
            String date = order.getOrderTimestamp().substring(0, order.getOrderTimestamp().indexOf(" "));
            holder1.orderDateText.setText(DateAndTimeUtils.reformatDisplayDate(date));
            holder1.orderAmountText.setText(ShopUtilsKt.formatRupeesRounded(order.getOrderAmount()));

            TextView statusTextView = holder1.orderStatusText;
            String status = order.getOrderStatus();
            if (order.isMultipleStatus()) {
                // If multiple suborders have different status
                Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
                background.setColorFilter(ContextCompat.getColor(context, R.color.dark_gray_background), PorterDuff.Mode.SRC_IN);
                statusTextView.setBackground(background);
                statusTextView.setText(context.getResources().getString(R.string.multiple_status));
            } else {
                // SRC_IN keeps the background's shape and replaces its colour with the tint that
                // AppUtils picks for the status string; the label comes from the same status.
                Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
                background.setColorFilter(ContextCompat.getColor(context, AppUtils.getStatusColor(status)), PorterDuff.Mode.SRC_IN);
                statusTextView.setBackground(background);
                statusTextView.setText(context.getResources().getString(AppUtils.getStatusText(status)));
            }

            // The suborder count and the image spinner are shown in place of each other. The
            // spinner is presumably hidden by OrderImageLoadListener once the image arrives.
            if (order.getNumberOfSubOrders() > 1) {
                holder1.subOrdersText.setVisibility(View.VISIBLE);
                // For example, 3 suborders show as "3" with "Suborders" on the line below.
                holder1.subOrdersText.setText(order.getNumberOfSubOrders() + "\nSuborders");
                holder1.imageLoadingProgress.setVisibility(View.GONE);
            } else {
                holder1.subOrdersText.setVisibility(View.GONE);
                holder1.imageLoadingProgress.setVisibility(View.VISIBLE);
            }

            // Every branch sets the amount colour, because recycled holders keep the colour from
            // their previous bind. The track-order branch also sets text size, drawable and
            // gravity, and the other branches never reset them, so those settings can carry over
            // to later rows.
            if (order.isOrderUpdated()) {
                // This branch is checked first, so an updated order shows the notification badge
                // even when it is pending pickup or delivery.
                holder1.newOrderText.setText(notificationText);
                holder1.newOrderText.setVisibility(View.VISIBLE);
                holder1.orderAmountText.setTextColor(context.getResources().getColor(R.color.theme_secondary));
            } else if (order.getOrderStatus().equalsIgnoreCase("pendingpickup")
                    || order.getOrderStatus().equalsIgnoreCase("pendingdelivery")) {
                // Reached for pending pickup or pending delivery in any letter case, but only when
                // the order is not marked as updated.
                holder1.newOrderText.setVisibility(View.VISIBLE);
                // A bare float passed to setTextSize is taken as sp.
                holder1.newOrderText.setTextSize(14.0F);
                holder1.newOrderText.setTextColor(context.getResources().getColor(R.color.coral));
                holder1.newOrderText.setText(context.getString(R.string.track_order));
                holder1.newOrderText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources.getDrawable(context, R.drawable.ic_ab_drill_down_red), null);
                // setCompoundDrawablePadding takes pixels, so the gap is 16 px and does not scale
                // with screen density.
                holder1.newOrderText.setCompoundDrawablePadding(16);
                holder1.newOrderText.setGravity(Gravity.TOP);
                holder1.orderAmountText.setTextColor(context.getResources().getColor(R.color.theme_primary));
            } else {
                holder1.orderAmountText.setTextColor(context.getResources().getColor(R.color.theme_secondary));
                holder1.newOrderText.setVisibility(View.GONE);
            }

            // Always hidden on bind; clicking a row also hides it again before the listener is
            // called.
            holder1.expressDeliveryCard.setVisibility(View.GONE);
            // A new listener is attached on every bind so that it holds the order now bound to
            // this recycled holder.
            if (order.isCanRaiseQuery()) {
                holder1.deliveryTruckIcon.setVisibility(View.VISIBLE);
                if (order.isTicketRaised() || order.isExpressDeliveryRequestDone()) {
                    holder1.deliveryTruckIcon.setImageFilterColor(ContextCompat.getColor(context, R.color.green_check_background));
                    // Green marks an order whose ticket or express request already exists, and a
                    // tap then only reports it; red marks one that can still ask for faster
                    // delivery.
                    holder1.deliveryTruckIcon.setOnClickListener(new ResolvedTicketClickListener(this, order));
                } else {
                    holder1.deliveryTruckIcon.setImageFilterColor(ContextCompat.getColor(context, R.color.red_shade_1));
                    holder1.deliveryTruckIcon.setOnClickListener(new ExpressDeliveryClickListener(this, holder1, order));
                }
            } else {
                // A view set to GONE receives no taps, so a listener left over from an earlier
                // bind cannot fire while the icon is hidden.
                holder1.deliveryTruckIcon.setVisibility(View.GONE);

            }
            // Wholesale orders get a tag tinted with the dark card colour on the same status
            // background shape.
            if (order.isWholesaleOrder()) {
                Drawable background = ContextCompat.getDrawable(context, R.drawable.order_status_background);
                background.setColorFilter(ContextCompat.getColor(context, R.color.cardview_dark_background), PorterDuff.Mode.SRC_IN);
                holder1.wholesaleStatusText.setBackground(background);
                holder1.wholesaleStatusText.setVisibility(View.VISIBLE);
            } else {
                holder1.wholesaleStatusText.setVisibility(View.GONE);
            }

            // Thumbnails are decoded at 300x300, and only the source data is disk-cached.
            Glide.with(context)
                    .load(order.getThumbnailUrl())
                    .override(300, 300)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new OrderImageLoadListener(this, holder1))
                    .into(holder1.orderImage);

            // Set on every bind so that a recycled card never keeps another order's resolved
            // label.
            if (order.isTicketResolved()) {
                holder1.resolvedText.setVisibility(View.VISIBLE);
            } else {
                holder1.resolvedText.setVisibility(View.GONE);
            }

            // Masks the amount view in UXCam session recordings.
            UxCamTracker.occludeSensitiveViews(holder1.orderAmountText);
        } else {
            // Any type other than the order type arrives here, and only a FooterViewHolder can be
            // cast. The full-width, wrap-height params make the footer span the row.
            FooterViewHolder footerViewHolder = (FooterViewHolder) (holder);
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            footerViewHolder.itemView.setLayoutParams(layoutParams);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_HIGHLIGHTED) {
            View view = UiUtils.inflateLayout(parent, R.layout.order_list_item_layout, parent, false);
            return new OrderViewHolder(view);
        } else if (viewType == LOADING) {
            // The footer has its own progress layout, and the else branch of onBindViewHolder
            // fills it.
            View view = UiUtils.inflateLayout(parent, R.layout.layout_footer_progress, parent, false);
            return new FooterViewHolder(view);
        }
        return null;
    }

    /**
     * Unlike addOrder, this neither adds to orders nor notifies, so a caller using it after
     * construction has to notify the adapter itself.
     */
    public final void appendOrders(List<Order> newList) {
        for (Order order : newList) {
            items.add(new OrderItem(ITEM_VIEW_TYPE_HIGHLIGHTED, order));
        }
    }

    /**
     * Removes the last item only when the footer flag is set. The footer's placeholder Order is
     * not null, so the null check does not skip it.
     */
    public void removeLoadingFooter() {
        if (loadingMore) {
            loadingMore = false;
            // The flag is cleared before the size check, so even with an empty list the last entry
            // stops being treated as a footer.
            if (items != null && items.size() > 0) {
                int position = items.size() - 1;
                if (items.get(position).order != null) {
                    // For example, with five entries the placeholder at index 4 is removed and
                    // position 4 is notified, leaving indices 0 to 3.
                    items.remove(position);
                    notifyItemRemoved(position);
                }
            }
        }
    }

    /**
     * Looks up every card view once. The holder is also handed to ExpressDeliveryClickListener and
     * OrderImageLoadListener, which is why its views are public.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public CustomTextView orderIdText;
        public CustomTextView orderAmountText;
        public CustomTextView orderDateText;
        public DynamicImageView orderImage;
        public TextView newOrderText;
        public ProgressBar imageLoadingProgress;
        public CustomTextView orderStatusText;
        public CustomTextView subOrdersText;
        public CustomTextView wholesaleStatusText;
        public final CardView expressDeliveryCard;
        public final CustomTextView speedUpText;
        public final CustomColorIconView deliveryTruckIcon;
        public final CustomTextView resolvedText;

        public OrderViewHolder(View view) {
            super(view);
            this.orderIdText = view.findViewById(R.id.order_id_text);
            this.orderAmountText = view.findViewById(R.id.order_amount_text);
            this.orderDateText = view.findViewById(R.id.order_date_text);
            this.orderStatusText = view.findViewById(R.id.order_status_textview);
            this.orderImage = view.findViewById(R.id.order_item_imageview);
            this.subOrdersText = view.findViewById(R.id.numberOfSubOrders);
            this.imageLoadingProgress = view.findViewById(R.id.image_loading_progress);
            this.wholesaleStatusText = view.findViewById(R.id.wholesale_order_status);
            // Set once here, because binding only switches this spinner's visibility.
            imageLoadingProgress.setIndeterminate(true);
            this.expressDeliveryCard = view.findViewById(R.id.card_for_express_delivery);
            this.speedUpText = view.findViewById(R.id.request_to_speed_up);
            this.deliveryTruckIcon = view.findViewById(R.id.delivery_truck_image);
            this.resolvedText = view.findViewById(R.id.order_resolved_txt);
            this.newOrderText = view.findViewById(R.id.new_order_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no action listener is set, and the express-delivery
                    // card is then left as it is.
                    if (orderActionListener != null) {
                        expressDeliveryCard.setVisibility(View.GONE);
                        // Uses the current adapter position, so the item looked up is the one
                        // shown now. A holder mid-removal can report NO_POSITION (-1), and get()
                        // would then throw.
                        orderActionListener.onOrderSelected(items.get(getAdapterPosition()).order);
                    }
                }
            });
        }
    }

    /**
     * A row entry that pairs its view type with its order.
     */
    public class OrderItem {
        /**
         * Always ITEM_VIEW_TYPE_HIGHLIGHTED for entries created in this class, including the
         * footer placeholder.
         */
        public int viewType;
        /**
         * Never null for entries created here; for the footer it is an empty Order.
         */
        public Order order;

        public OrderItem(int viewType, Order order) {
            this.viewType = viewType;
            this.order = order;
        }
    }

    /**
     * Holds only the progress bar, which is made visible on each bind.
     */
    public class FooterViewHolder extends
            RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.footer_progressbar);
        }

    }

}
