/*
 * Dismisses the order info overlay on a tap: the down position is stored, and on release the
 * overlay's own click test compares it with the up position before the card is removed through the
 * chat head service.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.o1.shop.services.chatheads.FloatingChatHeadShareService;

/**
 * An {@link  View.OnTouchListener} that removes the {@link OrderInfoCardView} overlay on a tap.
 */
public class ChatHeadDismissListener implements View.OnTouchListener {

  /**
   * Position of the last ACTION_DOWN, compared with the position of the matching ACTION_UP.
   */
  public float downX;
  public float downY;

  public final OrderInfoCardView overlay;

  public ChatHeadDismissListener(OrderInfoCardView orderWhatsAppInfoView) {
    overlay = orderWhatsAppInfoView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        // Returning true claims the gesture, so this listener also receives the ACTION_UP.
        return true;

      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();

        if (OrderInfoCardView.isClick(overlay, downX, downY, upX, upY) && overlay.actionListener != null) {
          FloatingChatHeadShareService.ChatHeadActionListener listener = ((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener);

          FloatingChatHeadShareService.removeWhatsAppCard(((FloatingChatHeadShareService.ChatHeadActionListener)overlay.actionListener).service);
          // Cleared after the card is removed, on the same service the action listener holds.
          listener.service.lookupPending = false;
        }

        return true;

      default:
        return false;
    }
  }
}
