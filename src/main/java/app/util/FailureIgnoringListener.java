package app.util;

public final class FailureIgnoringListener implements g.g.a.e.m.d {
   public static final FailureIgnoringListener INSTANCE;

   @Override
   public final void b(Exception exception) {
   }

   static {
      FailureIgnoringListener listener = new FailureIgnoringListener();
      INSTANCE = listener;
   }
}
