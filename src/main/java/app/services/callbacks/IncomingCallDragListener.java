/*
 * Holds the service that the card's actions go to, plus public drag state: the window position and
 * raw touch point captured when a drag begins, from which each move is offset the same way as in
 * IncomingCallTouchListener.
 */
package app.services.callbacks;

import app.inventory.widgets.ContactAddView;

import com.o1.shop.services.ProcessIncomingPhoneCallService;

/**
 * The caller-id service's listener on its contact card: the card's buttons reach the service
 * through it, and a drag of the card moves the card's window from the position and touch point
 * recorded when the drag began.
 */
public class IncomingCallDragListener implements ContactAddView.CardActionListener, ContactAddView.DragListener {

    public final ProcessIncomingPhoneCallService service;

    public int initialX;
    public int initialY;
    public float initialTouchX;
    public float initialTouchY;

    public IncomingCallDragListener(ProcessIncomingPhoneCallService service) {
        this.service = service;
    }
}
