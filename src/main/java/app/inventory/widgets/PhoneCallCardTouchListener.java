/*
 * Touch handler for the contact-creation card shown over an incoming call. A touch on one of five
 * card controls, matched by view id, is re-dispatched to the matching ContactAddView field and
 * reported as unhandled. Any other touch drags the card: ACTION_DOWN stores the window position
 * and raw touch point on the IncomingCallDragListener, and each ACTION_MOVE places the window at
 * that start plus the finger's travel. An exception during a drag is reported to Crashlytics and
 * stops the service.
 */
package app.inventory.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.o1.dash101.R;
import com.o1.shop.services.ProcessIncomingPhoneCallService;

import app.services.callbacks.IncomingCallDragListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class PhoneCallCardTouchListener implements View.OnTouchListener {

   public final ContactAddView contactAddView;

   public PhoneCallCardTouchListener(ContactAddView contactAddView) {
      this.contactAddView = contactAddView;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      ContactAddView contactAddView = this.contactAddView;
      // Touches on the card's own controls are forwarded to them; anything else drags the card
      if (view.getId() == R.id.phone_call_close_card) {
         contactAddView.closeButton.dispatchTouchEvent(event);
      } else if (view.getId() == R.id.phone_call_cancel_store_contact_creation) {
         contactAddView.cancelButton.dispatchTouchEvent(event);
      } else if (view.getId() == R.id.phone_call_save_store_contact_creation) {
         contactAddView.saveButton.dispatchTouchEvent(event);
      } else if (view.getId() == R.id.phone_call_store_contact_email_id) {
         contactAddView.emailInput.dispatchTouchEvent(event);
      } else if (view.getId() == R.id.phone_call_store_contact_name) {
         contactAddView.nameInput.dispatchTouchEvent(event);
      } else {
         // With no drag listener set, the touch falls through to return false.
         ContactAddView.DragListener dragListener = contactAddView.dragListener;
         if (dragListener != null) {
            // The drag listener must be an IncomingCallDragListener, whose stored start values
            // survive between touch events.
            IncomingCallDragListener callDragListener = (IncomingCallDragListener) dragListener;
            try {
               int action = event.getAction();
               // Actions other than DOWN and MOVE, such as ACTION_UP, change nothing but are still
               // consumed below.
               if (action != MotionEvent.ACTION_DOWN) {
                  if (action == MotionEvent.ACTION_MOVE) {
                     // Move the card by the distance dragged since the touch began
                     WindowManager.LayoutParams windowLayoutParams = callDragListener.service.contactCardView.getWindowLayoutParams();
                     // Raw coordinates are screen-relative, so moving the window under the finger
                     // does not skew the offset. Example: initialX 100, touch down at rawX 300,
                     // finger now at 350 gives x = 100 + 50 = 150.
                     windowLayoutParams.x = callDragListener.initialX + (int) (event.getRawX() - callDragListener.initialTouchX);
                     windowLayoutParams.y = callDragListener.initialY + (int) (event.getRawY() - callDragListener.initialTouchY);
                     ProcessIncomingPhoneCallService service = callDragListener.service;
                     ProcessIncomingPhoneCallService.updateViewLayout(service, service.contactCardView, windowLayoutParams);
                     // The new params are stored back on the card so later reads of its window
                     // position see the moved location.
                     callDragListener.service.contactCardView.setWindowLayoutParams(windowLayoutParams);
                  }
               } else {
                  callDragListener.initialX = callDragListener.service.contactCardView.getWindowLayoutParams().x;
                  callDragListener.initialY = callDragListener.service.contactCardView.getWindowLayoutParams().y;
                  callDragListener.initialTouchX = event.getRawX();
                  callDragListener.initialTouchY = event.getRawY();
               }
            } catch (Exception e) {
               FirebaseCrashlytics.getInstance().recordException(e);
               // A failed drag ends the whole service rather than leaving the overlay in a broken
               // state.
               callDragListener.service.stopSelf();
            }
            // Returning true marks the event consumed, so the view's own onTouchEvent is not
            // called for drag touches.
            return true;
         }
      }
      // Forwarded touches return false, so the touched control's own onTouchEvent also receives
      // the event.
      return false;
   }
}
