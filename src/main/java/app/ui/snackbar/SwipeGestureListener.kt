/*
 * Turns touches on a view into tap and swipe callbacks by passing each MotionEvent to a
 * GestureDetector driven by the inner GestureListener. Subclasses must implement onSingleTap and
 * onSwipeRight and may override onSwipeLeft. Vertical swipes are detected, but they end in private
 * empty methods and have no effect.
 */
package app.ui.snackbar

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class SwipeGestureListener(val context: Context) : View.OnTouchListener {
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = gestureDetector.onTouchEvent(event)

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        // A GestureDetector reports later fling and tap events for a gesture only if onDown
        // returns true.
        override fun onDown(event: MotionEvent): Boolean = true
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            try {
                val diffY: Float = e2.y - e1.y
                val diffX: Float = e2.x - e1.x

                // The larger axis decides the direction. For example, dx = 150 and dy = -40 at 300
                // px/s horizontally is a right swipe, since both limits of 100 are exceeded.
                if (abs(diffX) > abs(diffY)) {
                    if (abs(diffX) > SWIPE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0)
                            onSwipeRight()
                        else
                            onSwipeLeft()
                        return true
                    }
                } else {
                    if (abs(diffY) > SWIPE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0)
                            onSwipeBottom()
                        else
                            onSwipeTop()
                        return true
                    }
                }
            } catch (exception: Exception) {
                // Any error during detection is printed and the fling is reported as not handled.
                exception.printStackTrace()
            }

            // A fling under either limit returns false, so the touch is left unconsumed.
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTap()
            return true
        }
    }

    abstract fun onSingleTap()
    abstract fun onSwipeRight()
    open fun onSwipeLeft() {}
    private fun onSwipeTop() {}
    private fun onSwipeBottom() {}

    companion object {
        private val SWIPE_THRESHOLD: Int = 100
        private val SWIPE_VELOCITY_THRESHOLD: Int = 100
    }
}
