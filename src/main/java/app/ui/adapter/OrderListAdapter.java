/*
 * Fills a ListView with orders through ArrayAdapter, using the view-holder pattern. A new row is
 * inflated and its views are looked up once, then the holder is stored as the row's tag. A
 * recycled row gets its holder back from that tag. Each call then writes the order's id, amount,
 * date, sub-order count, thumbnail and status onto the holder's views.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.o1.dash101.R;
import com.o1.shop.ui.view.CustomTextView;
import com.o1.shop.utils.DynamicImageView;
import com.ixneto.orders.Order;

import app.core.bundle.UiUtils;
import app.analytics.UxCamTracker;
import app.util.AppUtils;

import java.util.List;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class OrderListAdapter extends ArrayAdapter<Order>{

    /**
     * A single field shared by all rows and reassigned on each getView call, so it only ever
     * points at the most recently bound row.
     */
    public OrderViewHolder viewHolder;
    public OrderListAdapter(Context context, List<Order> orders) {
        super(context, 0, orders);
    }

    public class OrderViewHolder{
        public TextView orderDateText;
        public TextView newOrderBadge;
        public TextView subOrderCountText;
        public TextView orderIdText;
        public TextView orderStatusText;
        public ImageView orderImage;
        public TextView orderAmountText;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means there is no row to recycle, so one is inflated and its views are found
        // once.
        if(view==null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.order_list_item_layout, parent, false);
            viewHolder = new OrderViewHolder();
            viewHolder.orderIdText = (CustomTextView) view.findViewById(R.id.order_id_text);
            viewHolder.orderDateText = (CustomTextView) view.findViewById(R.id.order_date_text);
            viewHolder.orderAmountText = (CustomTextView) view.findViewById(R.id.order_amount_text);
            viewHolder.orderStatusText = (CustomTextView) view.findViewById(R.id.order_status_textview);
            viewHolder.subOrderCountText = (CustomTextView) view.findViewById(R.id.numberOfSubOrders);
            viewHolder.orderImage = (DynamicImageView) view.findViewById(R.id.order_item_imageview);
            viewHolder.newOrderBadge = (TextView) view.findViewById(R.id.new_order_text);
            view.setTag(viewHolder);
        }
        else {
            viewHolder = (OrderViewHolder) view.getTag();
        }
        Order order = getItem(position);
        // Appends the id to an empty builder to turn it into text.
        viewHolder.orderIdText.setText(UiUtils.newBuilderFromString("").append(order.getOrderId()).toString());
        // The amount is prefixed with the rupee sign and a space.
        viewHolder.orderAmountText.setText(UiUtils.newBuilderFromString("\u20B9 ").append(order.getOrderAmount().toString()).toString());
        // Keeps the timestamp up to its first space: a value "d t" shows as "d". The timestamp
        // must contain a space, or substring is given -1 and throws.
        viewHolder.orderDateText.setText(order.getOrderTimestamp().substring(0,order.getOrderTimestamp().indexOf(" ")));
        // The new-order badge is hidden on every bind.
        viewHolder.newOrderBadge.setVisibility(View.GONE);
        UxCamTracker.occludeSensitiveViews(viewHolder.orderAmountText);
        // The count is shown only for two or more sub-orders; with exactly 3 the text reads "3"
        // and "Suborders" on two lines.
        if(order.getNumberOfSubOrders()>1) {
            viewHolder.subOrderCountText.setVisibility(View.VISIBLE);
            viewHolder.subOrderCountText.setText(order.getNumberOfSubOrders() +"\nSuborders");
        }
        else {
            viewHolder.subOrderCountText.setVisibility(View.GONE);
        }
        // The image is loaded at 300 by 300, and the source data is cached on disk.
        Glide.with(getContext())
                .load(order.getThumbnailUrl())
                .override(300, 300)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(viewHolder.orderImage);

        TextView statusView = viewHolder.orderStatusText;
        String orderStatus = order.getOrderStatus();
        Drawable drawable = ContextCompat.getDrawable(getContext(),R.drawable.order_status_background);
        // The status color is drawn over the drawable's shape with SRC_IN, so the background takes
        // the color and keeps its outline.
        drawable.setColorFilter(ContextCompat.getColor(getContext(),AppUtils.getStatusColor(orderStatus)), PorterDuff.Mode.SRC_IN);
        statusView.setBackground(drawable);
        // AppUtils maps the status string to both a color and a string resource id, so text and
        // background stay in step.
        statusView.setText(getContext().getResources().getString(AppUtils.getStatusText(orderStatus)));
        return view;
    }
}
