/*
 * Shows a coach-mark message made of an optional bold header and an optional smaller subheader,
 * each sliding in with a staggered delay, over a scrim drawn across the view's padded area. The
 * constructor builds the text and registers a one-shot global layout listener. That listener
 * computes contentRect from the laid-out size and re-places the message, so both the scrim bounds
 * and the vertical centering depend on the first layout pass.
 */
package app.dalmedex

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.o1.dash101.R
import java.util.ArrayList

/**
 * Either text may be null, and its TextView is then skipped.
 */
class CoachMarkMessageView(context: Context, header: String?, subHeader: String?) :
    FrameLayout(context) {

    private var density: Float
    private lateinit var messageLayout: LinearLayout
    private val scrimPaint = Paint()

    private val contentRect = Rect()

    /**
     * Detaches itself on its first callback, so later size changes do not recompute contentRect or
     * the message position.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        override fun onGlobalLayout() {
            // Layout message on location
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                // Older API levels only offer the deprecated removal method
                viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
            setMessageLocation(messageLocation)

            val paddingLeft = paddingLeft
            val paddingTop = paddingTop
            val paddingRight = width - paddingRight
            // Leaves out the bottom padding and the navigation bar height, so a 1920 pixel height
            // with no padding and a 126 pixel bar gives a bottom of 1794.
            val paddingBottom = height - paddingBottom - TargetCoachMarkView.getNavigationBarHeight(context)
            contentRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom)

            setMessageLocation(messageLocation)
        }
    }

    /**
     * Left edge, centered vertically in contentRect: with centerY 897 and a 200 pixel tall
     * message, y is 797.
     */
    val messageLocation: Point
        get() {
            val x = DEFAULT_OFFSET
            val y = contentRect.centerY() - messageLayout!!.getHeight() / 2
            return Point(x, y)
        }

    /**
     * Moves the message through translation rather than layout params, so no new layout pass is
     * requested.
     */
    private fun setMessageLocation(point: Point) {
        messageLayout.x = point.x.toFloat()
        messageLayout.y = point.y.toFloat()
        postInvalidate()
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    init {
        // The context must be an Activity, because the cast below throws otherwise.
        val rect = Rect()
        (context as Activity).window.decorView.getWindowVisibleDisplayFrame(rect)

        // ViewGroups skip onDraw by default, and without this call the scrim would never be
        // painted.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        val scale = context.resources.displayMetrics.density
        // Converts 10 dp and 3 dp to pixels, giving 30 and 9 at a density of 3.0.
        val scaledPadding = (10 * scale).toInt()
        val scaledPaddingSmall = (3 * scale).toInt()

        messageLayout = LinearLayout(context)
        messageLayout.orientation = LinearLayout.VERTICAL

        val views = ArrayList<View>()
        var count = 0

        if (header != null) {
            val textViewHeader = TextView(context)
            textViewHeader.setTextColor(Color.WHITE)
            textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            textViewHeader.setPadding(
                scaledPadding, scaledPadding, scaledPadding, scaledPaddingSmall
            )
            textViewHeader.setTypeface(Typeface.DEFAULT_BOLD)
            textViewHeader.text = header
            animateViews(textViewHeader, views, count)
            messageLayout.addView(
                textViewHeader,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            count++
        }

        if (subHeader != null) {
            val textViewSubHeading = TextView(context)
            textViewSubHeading.setTextColor(Color.WHITE)
            textViewSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            textViewSubHeading.setPadding(
                scaledPadding, scaledPaddingSmall, scaledPadding, scaledPadding
            )
            textViewSubHeading.text = subHeader
            // Starts 100 ms after the header when one exists, and immediately otherwise, since
            // count only advances for added views.
            animateViews(textViewSubHeading, views, count)
            messageLayout.addView(
                textViewSubHeading,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            count++
        }

        messageLayout.setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding)
        addView(messageLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))

        // Before layout, contentRect is empty and the message is unmeasured, so this places it at
        // (0, 0) until the listener runs.
        setMessageLocation(messageLocation)
        density = context.resources.displayMetrics.density
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun animateViews(view: View, viewsList: ArrayList<View>, count: Int) {
        val animView = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_top)
        animView.startOffset = (count * 100).toLong()
        viewsList.add(view)
        view.startAnimation(animView)
    }

    /**
     * Children are drawn after onDraw, so the text sits on top of the scrim, and anything outside
     * contentRect stays uncovered.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //Draw a scrim over the screen
        scrimPaint.color = -0x27000000
        scrimPaint.style = Paint.Style.FILL
        scrimPaint.isAntiAlias = true
        canvas.drawRect(contentRect, scrimPaint)
    }

}
