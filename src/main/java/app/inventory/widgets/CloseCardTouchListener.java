/*
 * Stops the incoming call service when the close button on the contact card is tapped. A tap
 * counts only if the down and up positions lie within the card's 5 px slop on each axis. For
 * example, down at (10, 10) and up at (13, 14) counts. The dismissal is logged before the service
 * stops.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import app.services.callbacks.IncomingCallDragListener;

import com.o1.shop.services.ProcessIncomingPhoneCallService;

/**
 * A {@link View.OnTouchListener} for clicks on the close button in the {@link ContactAddView} card.
 */
public class CloseCardTouchListener implements View.OnTouchListener {
  public float downX;
  public float downY;

  public final ContactAddView contactCard;

  /**
   * Instantiates a new Close card touch listener.
   *
   * @param contactCard the contact card
   */
  public CloseCardTouchListener(ContactAddView contactCard) {
    this.contactCard = contactCard;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();
        // Consuming the down event lets the listener receive the matching up.
        return true;

      case MotionEvent.ACTION_UP:
        float upX = event.getX();
        float upY = event.getY();

        // Without a card action listener nothing happens. The listener is cast to
        // IncomingCallDragListener to reach the service.
        if (ContactAddView.isTapWithinSlop(contactCard, downX, downY, upX, upY) && contactCard.cardActionListener != null) {
          IncomingCallDragListener listener = (IncomingCallDragListener)contactCard.cardActionListener;
          ProcessIncomingPhoneCallService.logUserAction(listener.service, "CONTACT_ADD_VIEW_DISMISSED");
          listener.service.stopSelf();
        }

        return true;

      default:
        return false;
    }
  }
}
