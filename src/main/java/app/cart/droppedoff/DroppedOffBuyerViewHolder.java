/*
 * Base holder for one dropped-off buyer row. bind stores the activity and buyer data and fills the
 * shared time, cart summary and notification views; subclasses call it first and then set their
 * own views. A tap anywhere on the row opens that buyer's cart screen, built from the stored data.
 */
package app.cart.droppedoff;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.o1.dash101.R;
import com.o1.shop.ui.activity.droppedoffbuyercart.DroppedOffBuyerCartActivity;
import com.o1.shop.ui.view.CustomTextView;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyerIntentData;
import com.ixneto.droppedoffbuyercart.DroppedOffBuyersAdapterData;

import app.util.DateAndTimeUtils;

public abstract class DroppedOffBuyerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Activity activity;
    public DroppedOffBuyersAdapterData buyersData;
    public View rootView;
    public CustomTextView timeText, cartContentText, notificationsText;

    public DroppedOffBuyerViewHolder(View itemView) {
        super(itemView);

        rootView = itemView;
        // Registered at construction, so a tap before the first bind would find activity and
        // buyersData still null.
        rootView.setOnClickListener(this);

        timeText = itemView.findViewById(R.id.text_time_abandonment);
        cartContentText = itemView.findViewById(R.id.text_cart_content_details);
        notificationsText = itemView.findViewById(R.id.text_notifications_sent);
    }

    public void bind(Activity activity, DroppedOffBuyersAdapterData buyersData) {
        this.activity = activity;
        this.buyersData = buyersData;

        timeText.setText(DateAndTimeUtils.formatTimestamp(buyersData.getCartTimestamp()));
        // For example, 3 items totalling 1499 show as "3 Product(s) in cart  · Rs. 1499".
        cartContentText.setText(buyersData.getTotalItems() + " Product(s) in cart  " + "\u00b7" + "  " + "Rs. " +
                buyersData.getTotalCartPrice());

        // The label is made visible here and hidden otherwise, so a recycled row does not
        // keep it from an earlier buyer.
        if (buyersData.getWebPushNotificationSent()) {
            notificationsText.setVisibility(View.VISIBLE);
        } else {
            notificationsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only rootView is given this listener here, so this test matches taps on the row itself.
        if (view.getId() == rootView.getId()) {
            // Carries six fields across: cart id, country code, device id, phone number, share
            // message and SMS share message.
            activity.startActivity(DroppedOffBuyerCartActivity.newIntent(activity, new DroppedOffBuyerIntentData(
                    buyersData.getCartId(), buyersData.getCountryCode(), buyersData.getDeviceId(),
                    buyersData.getPhoneNumber(), buyersData.getShareMessage(), buyersData.getShareSmsMessage())));
        }
    }
}
