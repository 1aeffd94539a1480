package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import app.services.callbacks.IncomingCallTouchListener;

import com.o1.shop.services.ProcessIncomingPhoneCallService;

/**
 * A {@link View.OnTouchListener} for touches on the close button in the {@link LatestInfoView}
 * overlay.
 */
public class OrderInfoDismissListener implements View.OnTouchListener {

  public final LatestInfoView infoCard;

  /**
   * Instantiates a new Order info dismiss listener.
   *
   * @param latestInfoCard the info card
   */
  public OrderInfoDismissListener(LatestInfoView latestInfoCard) {
    this.infoCard = latestInfoCard;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    switch (motionEvent.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // The card is dismissed on ACTION_DOWN, without waiting for a completed tap.
        if (infoCard.cardActionListener != null) {
          // Logging comes before stopSelf so the dismissal is recorded before the service stops.
          ProcessIncomingPhoneCallService.logUserAction(((IncomingCallTouchListener)infoCard.cardActionListener).service, "ORDER_INFO_VIEW_DISMISSED");
          ((IncomingCallTouchListener)infoCard.cardActionListener).service.stopSelf();
        }
        // ACTION_DOWN is always consumed, even when no listener is set and nothing happens.
        return true;

      default:
        return false;
    }
  }
}
