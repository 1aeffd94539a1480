/*
 * Adds pinch zoom and one-finger panning to an image view by keeping its own Matrix and copying it
 * into imageMatrix after every change. Each touch event goes to the ScaleGestureDetector first.
 * Its listener switches to MATRIX scaling on the first pinch, scales about the pinch focus and
 * clamps the running zoom, and onTouchEvent then pans by translating the same matrix. currentZoom
 * is the shared state that gates panning, clicks and parent interception, and ExtendedViewPager
 * reads it to stop paging.
 */
package com.o1.shop.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that zooms with a pinch (between 1x and maxZoom) and pans with one finger while
 * zoomed; a zoom back to 1x re-centres the image.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var maxZoom = 3f
    private var currentZoom = 1f
    private val zoomMatrix = Matrix()
    private val lastTouch = PointF()
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    /**
     * The value must not be below 1, because onScale clamps with coerceIn(1f, maxZoom), and that
     * throws when the upper bound is under the lower one.
     */
    fun setMaxZoom(maxZoom: Float) {
        this.maxZoom = maxZoom
    }

    fun getCurrentZoom(): Float = currentZoom

    /**
     * Going back to FIT_CENTER makes the next onScaleBegin capture a fresh starting matrix.
     */
    fun resetZoom() {
        currentZoom = 1f
        zoomMatrix.reset()
        scaleType = ScaleType.FIT_CENTER
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouch.set(event.x, event.y)
            MotionEvent.ACTION_MOVE -> if (currentZoom > 1f && !scaleDetector.isInProgress) {
                zoomMatrix.postTranslate(event.x - lastTouch.x, event.y - lastTouch.y)
                imageMatrix = zoomMatrix
                lastTouch.set(event.x, event.y)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Panning continues from the finger that stays down: if pointer 0 lifts, pointer 1
                // becomes the anchor, otherwise pointer 0 does, so the next move does not jump.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastTouch.set(event.getX(remaining), event.getY(remaining))
            }
            MotionEvent.ACTION_UP -> if (currentZoom <= 1f) performClick()
        }
        // While zoomed the parent (e.g. a pager) must not take the drag.
        parent?.requestDisallowInterceptTouchEvent(currentZoom > 1f)
        // Returning true claims the whole gesture, so the detector and the pan code see every
        // later event.
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (scaleType != ScaleType.MATRIX) {
                // Start from what FIT_CENTER shows, so the first pinch doesn't jump.
                zoomMatrix.set(imageMatrix)
                scaleType = ScaleType.MATRIX
            }
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newZoom = (currentZoom * detector.scaleFactor).coerceIn(1f, maxZoom)
            // Scaling by the clamped ratio keeps the matrix in step with currentZoom. At 2x with a
            // scale factor of 2, newZoom clamps to 3 and the matrix scales by 1.5.
            val factor = newZoom / currentZoom
            currentZoom = newZoom
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            imageMatrix = zoomMatrix
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            if (currentZoom <= 1f) resetZoom()
        }
    }
}
