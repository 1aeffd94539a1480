package app.util;

public final class SuccessCallbackListener implements g.g.a.e.m.e {
   public final SmsRetrieverHelper owner;

   @Override
   public final void onSuccess(Object result) {
      SmsRetrieverHelper helper = this.owner;
      helper.started = true;
      helper.startListening();
   }

   public SuccessCallbackListener(SmsRetrieverHelper owner) {
      this.owner = owner;
   }
}
