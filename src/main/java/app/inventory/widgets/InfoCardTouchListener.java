/*
 * Forwards touches on the latest info card to the card's action listener, which must be an
 * IncomingCallTouchListener. Touches reported for the close button are sent on to that button.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import app.services.callbacks.IncomingCallTouchListener;

import com.o1.dash101.R;

public class InfoCardTouchListener implements View.OnTouchListener {

  public final LatestInfoView infoCard;

  public InfoCardTouchListener(LatestInfoView latestInfoCard) {
    infoCard = latestInfoCard;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The close button's own listener handles the dismissal, and false is returned here.
    if(view.getId() == R.id.phone_call_close_card) {
      infoCard.closeButton.dispatchTouchEvent(motionEvent);
      return false;
    }

    // Down, move and up are all passed on and consumed, so the whole gesture, including drags,
    // reaches the listener. Other actions return false.
    switch(motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        ((IncomingCallTouchListener)infoCard.cardActionListener).onTouch(motionEvent);
        return true;

      case MotionEvent.ACTION_UP:
        ((IncomingCallTouchListener)infoCard.cardActionListener).onTouch(motionEvent);
        return true;

      case MotionEvent.ACTION_MOVE:
        ((IncomingCallTouchListener)infoCard.cardActionListener).onTouch(motionEvent);
        return true;

      default:
        return false;
    }
  }
}
