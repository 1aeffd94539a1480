/*
 * Removes the order info overlay when it is tapped, using the stored down position and the
 * overlay's click test on release, then clears the service's pending lookup flag.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;

/**
 * An {@link View.OnTouchListener} that removes the {@link OrderInfoCardView} overlay on a tap.
 */
public class ChatHeadHideListener implements View.OnTouchListener {

  /**
   * Down coordinates kept between the ACTION_DOWN and ACTION_UP of one gesture.
   */
  public float downX;
  public float downY;

  public final OrderInfoCardView overlay;

  public ChatHeadHideListener(OrderInfoCardView orderWhatsAppInfoView) {
    overlay = orderWhatsAppInfoView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        // Consuming the down event is what makes the later up event arrive here.
        return true;

      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();

        // Without an action listener, a tap is still consumed but nothing is removed.
        if (OrderInfoCardView.isClick(overlay, downX, downY, upX, upY) && overlay.actionListener != null) {
          FloatingChatHeadShareService.ChatHeadActionListener listener = ((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener);
          FloatingChatHeadShareService.removeWhatsAppCard(((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener).service);
          listener.service.lookupPending = false;
        }

        return true;

      default:
        return false;
    }
  }
}
