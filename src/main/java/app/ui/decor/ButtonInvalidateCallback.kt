/*
 * Drawable callback that redraws the held Button whenever the drawable asks to be invalidated;
 * scheduling and unscheduling requests are ignored.
 */
package app.ui.decor

import android.graphics.drawable.Drawable
import android.widget.Button

class ButtonInvalidateCallback(val button: Button) : Drawable.Callback {
  override fun invalidateDrawable(who: Drawable) {
    button.invalidate()
  }

  override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
  }

  override fun unscheduleDrawable(who: Drawable, what: Runnable) {
  }
}
