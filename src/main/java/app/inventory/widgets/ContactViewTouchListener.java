/*
 * Dismisses a running service when the contact-add card is tapped. The down event stores the press
 * point. The up event checks through the host whether the finger stayed within tap distance of
 * that point. If it did and the host has a card action listener, it sends the service a dismissal
 * event and then stops the service.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;

import com.o1.shop.services.ProcessIncomingPhoneCallService;

import app.services.callbacks.IncomingCallDragListener;

public class ContactViewTouchListener implements View.OnTouchListener {
    public float downX;
    public float downY;
    public final ContactAddView host;

    public ContactViewTouchListener(ContactAddView host) {
        this.host = host;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN. The press point is kept so the up event can measure
            // movement. Returning true claims the gesture, so the platform goes on delivering the
            // up event to this listener.
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                return true;
            // Action 1 is ACTION_UP. A release that drifted past the host's slop counts as a drag
            // rather than a tap and is still consumed, but does nothing.
            case 1:
                float upX = event.getX();
                float upY = event.getY();
                if (ContactAddView.isTapWithinSlop(this.host, this.downX, this.downY, upX, upY)) {
                    ContactAddView.CardActionListener actionListener = this.host.cardActionListener;
                    if (actionListener != null) {
                        // The cast assumes the host's listener is an IncomingCallDragListener; any
                        // other implementation throws ClassCastException here.
                        IncomingCallDragListener callListener = (IncomingCallDragListener) actionListener;
                        ProcessIncomingPhoneCallService.sendEvent(callListener.service, "CONTACT_ADD_VIEW_DISMISSED");
                        callListener.service.stopSelf();
                    }
                }
                return true;
            // Moves, cancels and every other action are left unconsumed.
            default:
                return false;
        }
    }
}
