package app.util;

public final class SuccessCallbackListener implements g.g.a.e.m.e {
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
