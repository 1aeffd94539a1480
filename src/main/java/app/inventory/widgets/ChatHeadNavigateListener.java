/*
 * Opens the current order's management screen when the order info overlay is tapped, and passes
 * touches on the dismiss button to that button instead. A tap is a down followed by an up that the
 * overlay's click test accepts. The card is then removed, the service's pending lookup is cleared,
 * and three activities are started from the service's context.
 */
package app.inventory.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.o1.dash101.R;
import com.o1.shop.services.chatheads.FloatingChatHeadShareService;
import com.o1.shop.ui.activity.OrderListActivity;
import com.o1.shop.ui.activity.SellerOrderManagementActivity;
import com.o1.shop.ui.dashboard.DashboardActivity;

import app.util.AppUtils;

/**
 * An {@link View.OnTouchListener} for taps on the {@link OrderInfoCardView} overlay that open
 * the order's details.
 */
public class ChatHeadNavigateListener implements View.OnTouchListener {

  public float downX;
  public float downY;

  public final OrderInfoCardView overlay;

  public ChatHeadNavigateListener(OrderInfoCardView orderWhatsAppInfoView) {
    overlay = orderWhatsAppInfoView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {

    // Touches reported for the dismiss button are redispatched to the overlay's dismiss button and
    // returned as unconsumed.
    if (view.getId() == R.id.whatsapp_contact_order_info_dismiss) {
      overlay.dismissButton.dispatchTouchEvent(event);
      return false;
    } else {

      switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
          downX = event.getX();
          downY = event.getY();
          return true;

        case MotionEvent.ACTION_UP:
          float upX = event.getX();
          float upY = event.getY();

          if (OrderInfoCardView.isClick(overlay, downX, downY, upX, upY) && overlay.actionListener != null) {
            FloatingChatHeadShareService.ChatHeadActionListener listener = ((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener);

            // If the service holds no order, the tap is consumed but nothing happens and the card
            // stays up.
            if (listener.service.order != null) {
              FloatingChatHeadShareService.removeWhatsAppCard(((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener).service);
              listener.service.lookupPending = false;

              Context context = listener.service;

              // Listed as the dashboard, then the order list, then the order's management screen.
              // The first two carry FLAG_ACTIVITY_NEW_TASK because the context is a service, not
              // an activity.
              Intent[] intents = new Intent[]{
                new Intent(context, DashboardActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                new Intent(context, OrderListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                SellerOrderManagementActivity.createIntent(context, listener.service.order)
              };

              AppUtils.startActivitiesSafely(context, intents);
            }
          }

          return true;

        default:
          return false;
      }
    }
  }
}
