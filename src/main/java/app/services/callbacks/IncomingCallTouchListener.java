/*
 * Moves the info card's overlay window with the finger. ACTION_DOWN records the window position
 * and the raw screen point. Each ACTION_MOVE sets the window to the start position plus the
 * finger's travel and applies it through the service, so a MOVE without an earlier DOWN starts
 * from zeros. Any failure stops the whole service.
 */
package app.services.callbacks;

import android.view.MotionEvent;
import android.view.WindowManager;

import app.inventory.widgets.LatestInfoView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.o1.shop.services.ProcessIncomingPhoneCallService;

/**
 * The caller-id service's listener on its latest-order info card: touches forwarded by
 * InfoCardTouchListener drag the card's window, from the position and touch point recorded on
 * ACTION_DOWN.
 */
public class IncomingCallTouchListener implements LatestInfoView.CardActionListener {

    public final ProcessIncomingPhoneCallService service;
    public final LatestInfoView infoCard;

    public int initialX;
    public int initialY;
    public float initialTouchX;
    public float initialTouchY;

    public IncomingCallTouchListener(ProcessIncomingPhoneCallService service, LatestInfoView infoCard) {
        this.service = service;
        this.infoCard = infoCard;
    }

    public void onTouch(MotionEvent event) {
        try {
            // The same params object is changed in place and then stored back on the card, so the
            // card's copy always matches the window.
            WindowManager.LayoutParams params = infoCard.getWindowLayoutParams();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                initialX = params.x;
                initialY = params.y;
                // Raw values are screen coordinates and do not shift while the window moves under
                // the finger, unlike getX and getY.
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // A card at x=100 dragged from raw x 300 to 350 moves to x=150.
                params.x = initialX + (int) (event.getRawX() - initialTouchX);
                params.y = initialY + (int) (event.getRawY() - initialTouchY);
                ProcessIncomingPhoneCallService.updateViewLayout(service, infoCard, params);
                infoCard.setWindowLayoutParams(params);
            }
        } catch (Exception e) {
            // Any failure while moving is recorded, then the service is stopped.
            FirebaseCrashlytics.getInstance().recordException(e);
            service.stopSelf();
        }
    }
}
