/*
 * A shared failure listener for Play services tasks. Its onFailure is empty, so any failure of a
 * task it is attached to is dropped silently.
 */
package app.util;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureIgnoringListener implements OnFailureListener {
   public static final FailureIgnoringListener INSTANCE;

   @Override
   public final void onFailure(Exception exception) {
   }

   static {
      FailureIgnoringListener listener = new FailureIgnoringListener();
      INSTANCE = listener;
   }
}
