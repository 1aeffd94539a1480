/*
 * A success listener for a Play services task. It ignores the result, marks its SmsCodeReader as
 * started, and then calls startListening, in that order.
 */
package app.util;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessCallbackListener implements OnSuccessListener {
   public final SmsCodeReader owner;

   @Override
   public final void onSuccess(Object result) {
      SmsCodeReader helper = this.owner;
      helper.isStarted = true;
      helper.startListening();
   }

   public SuccessCallbackListener(SmsCodeReader owner) {
      this.owner = owner;
   }
}
