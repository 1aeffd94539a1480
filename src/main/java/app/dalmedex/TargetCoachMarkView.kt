/*
 * A coach mark is drawn as a dark scrim with a rounded hole over the target, a header and
 * sub-header message, and a CurvedArrowView with an ImageView head. Construction reads the
 * target's bounds, builds and animates the message, and places it provisionally. A one-shot
 * global-layout listener then re-reads the bounds, sets contentRect, computes the arrow ends and
 * arrowPosition, adds the arrow, and places the message again. computeMessageLocation and the
 * startX getter both write fields that later steps read.
 */
package app.dalmedex

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.o1.dash101.R
import com.ixneto.dalmedex.CoachMark
import java.util.ArrayList

/**
 * Needs a non-null target and an Activity context: init calls target!! and casts context to
 * Activity before anything is shown.
 */
class TargetCoachMarkView(
    context: Context,
    coachMark: CoachMark,
    private val target: View?
) : FrameLayout(context) {

    private var density: Float = 0f
    /**
     * Rewritten by every computeMessageLocation call; the arrow ends and the arrow view read the
     * latest value.
     */
    private var messageBelow: Boolean = false

    /**
     * Holds 15 dp after init. The layout listener replaces it with a signed whole-pixel value: at
     * density 2.625 it becomes 39 below the target or -39 above.
     */
    private var arrowOffset: Float = 0f
    private var messageGap: Float = 0f
    private var flipThreshold: Float = 0f

    /**
     * Null until startX is first read. computeMessageLocation treats null like a side arrow, so
     * the provisional message is right-aligned with the target.
     */
    private var arrowPosition: CoachMarkAlignment? = null
    private var arrowStartX: Float = 0f
    private val startX: Float
        get() {
            // Free space right of the target: width 1080 and target right 900 give 180.
            val rightEdgeToWidth = width - targetRect.right
            // Example: target left 100, right room 180. The left side loses, and 180 is at least
            // 100 and over 120, so the arrow is Right and starts at x 900. With left 60 and right
            // room 90, neither side passes 120, so the arrow starts at the centre.
            val start_x: Float = when {
                // The arrow goes on the side with more room, and only if that side is wider than
                // 120 px, matching the curve bend in CurvedArrowView; otherwise it starts from the
                // target centre.
                targetRect.left > (rightEdgeToWidth) && targetRect.left > 120 -> {
                    // This getter has a side effect: reading startX sets arrowPosition, so it must
                    // be read before arrowPosition is used.
                    arrowPosition = CoachMarkAlignment.Left
                    targetRect.left
                }
                (rightEdgeToWidth) >= targetRect.left && (rightEdgeToWidth) > 120 -> {
                    arrowPosition = CoachMarkAlignment.Right
                    targetRect.right
                }
                else -> {
                    arrowPosition = CoachMarkAlignment.Center
                    (targetRect.right + targetRect.left) / 2
                }
            }
            return start_x
        }

    /**
     * Arrow ends in screen px, set in the layout listener: startY on the message side, endY at the
     * target.
     */
    private var startY: Float = 0f
    private var endY: Float = 0f
    /**
     * Assigned in init before the first computeMessageLocation, which reads it, and reassigned
     * after layout.
     */
    private lateinit var targetRect: RectF
    private lateinit var messageLayout: LinearLayout
    private val scrimPaint = Paint()
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /**
     * Empty until the layout listener sets it, so a draw before then paints no scrim.
     */
    private val contentRect = Rect()

    /**
     * Runs once: it removes itself first, so the layouts set off by the views it adds do not run
     * it again.
     */
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        override fun onGlobalLayout() {
            // Layout message on location
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                this@TargetCoachMarkView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                // Older API levels only offer the deprecated removal method
                this@TargetCoachMarkView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }
            // This placement uses the targetRect from init and stale arrowPosition; the final call
            // at the end runs after both are updated.
            setMessageLocation(computeMessageLocation())
            val loc = IntArray(2)
            // The target may have moved since construction, so its screen bounds are read again
            // after layout.
            target!!.getLocationOnScreen(loc)
            // Screen coordinates serve as this view's drawing coordinates; they line up while the
            // view's top-left sits at the screen's top-left.
            targetRect = RectF(
                loc[0].toFloat(),
                loc[1].toFloat(),
                (loc[0] + target.width).toFloat(),
                (loc[1] + target.height).toFloat()
            )

            val paddingLeft = paddingLeft
            val paddingTop = paddingTop
            // These hold edges, not paddings. With height 2000, no padding and a 126 px navigation
            // bar, the bottom edge is 1874, so the scrim stops above the bar.
            val paddingRight = width - paddingRight
            val paddingBottom = height - paddingBottom - TargetCoachMarkView.getNavigationBarHeight(context)

            contentRect.set(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // Compute positioning for arrow
            computeMessageLocation()
            // The call just above ran only to refresh messageBelow, which picks the sign here.
            arrowOffset = (if (messageBelow) arrowOffset else -arrowOffset).toInt().toFloat()
            // With messageBelow, the arrow ends 15 dp below the target bottom and starts 60 dp
            // further down; otherwise mirrored above the top.
            endY = (if (messageBelow) targetRect.bottom else targetRect.top) + arrowOffset
            // Example at density 2, target bottom 500, message below: arrowOffset is 30 and endY
            // 530, and startY is 530 plus messageGap 120, so 650.
            startY = endY + if (messageBelow) messageGap else -messageGap
            // Reading startX here assigns arrowPosition, which the check below and the
            // CurvedArrowView call depend on.
            arrowStartX = this@TargetCoachMarkView.startX

            // Curved arrows end at the vertical middle of the target
            if (arrowPosition != CoachMarkAlignment.Center) {
                endY = (targetRect.bottom + targetRect.top)/2
            }

            // Add arrow head
            val arrowHead = ImageView(context)
            arrowHead.setImageResource(R.drawable.ic_arrowhead)
            // 32 px head, matching the size passed to CurvedArrowView so it can centre the head on
            // the path.
            addView(arrowHead, FrameLayout.LayoutParams(32, 32))

            // Add arrow
            val arrow = CurvedArrowView(
                context,
                arrowStartX, startY, arrowStartX, endY,
                messageBelow, arrowPosition!!,
                arrowHead, 32
            )
            addView(arrow)
            // Placed again now that arrowPosition and messageBelow reflect the measured target.
            setMessageLocation(computeMessageLocation())
        }
    }

    private val navigationBarSize: Int
        get() {
            val resources = context.resources
            // Reads the platform navigation bar height; returns 0 when the resource is not found.
            val resourceId = resources.getIdentifier(
                "navigation_bar_height",
                "dimen", "android"
            )
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

    /**
     * x and y set the view's translation from its layout position, so moving the message needs no
     * new layout pass; postInvalidate may be called from any thread.
     */
    private fun setMessageLocation(point: Point) {
        messageLayout!!.x = point.x.toFloat()
        messageLayout!!.y = point.y.toFloat()
        postInvalidate()
    }
    /**
     * Besides returning the point it sets messageBelow, which is why the layout listener calls it
     * once and drops the result. For x: a Center arrow with target left 400, width 200 and message
     * width 300 gives 400 - 150 + 100 = 350. A side arrow with target right 900 gives 900 - 300 =
     * 600.
     */
    fun computeMessageLocation(): Point {
        // Centred under the target for Center arrows; otherwise right-aligned with the target's
        // right edge.
        var x: Int = if (arrowPosition == CoachMarkAlignment.Center) {
            ((targetRect.left - messageLayout!!.width / 2) + target!!.width / 2).toInt()
        } else {
            (targetRect.right).toInt() - messageLayout!!.width
        }

        val orientation = resources.configuration.orientation
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // In landscape the navigation bar may sit at the side, so x is shifted left by its
            // size.
            x -= navigationBarSize
        }

        // Clamp right first, then left; if the message is wider than the view it ends at x 0.
        if (x + messageLayout!!.width > width) {
            // Example: width 1080, message 400, x 800. Since 800 + 400 passes 1080, x becomes 680.
            x = width - messageLayout!!.width
        }
        if (x < 0) {
            x = 0
        }

        var y: Float
        // Flips above once the target top plus 60 dp gap and 80 dp margin passes mid-screen; e.g.
        // at density 2 and height 1600, a target top above 520 puts the message above.
        if (targetRect.top + messageGap + flipThreshold > height / 2f) {
            messageBelow = false
            y = (targetRect.top - messageLayout!!.height - messageGap)
        } else {
            messageBelow = true
            y = (targetRect.top + target!!.height + messageGap)
        }
        y = if (y < 0) 0f else y

        return Point(x, y.toInt())
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Height of the system navigation bar, which the coach mark keeps its content above. */
        @JvmStatic
        fun getNavigationBarHeight(context: Context): Int {
            val resources = context.resources
            val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
    }

    init {
        val rect = Rect()
        (context as Activity).window.decorView.getWindowVisibleDisplayFrame(rect)

        // ViewGroups skip their own drawing by default; this turns onDraw on for the scrim and
        // hole.
        setWillNotDraw(false)
        // Needed so the CLEAR xfermode in onDraw punches through the scrim only, within this
        // view's offscreen layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val resources = context.resources
        density = resources.displayMetrics.density

        // dp to px
        arrowOffset = density * 15
        messageGap = density * 60
        flipThreshold = density * 80

        val loc = IntArray(2)
        target!!.getLocationOnScreen(loc)
        targetRect =
            RectF(loc[0].toFloat(), loc[1].toFloat(), (loc[0] + target.width).toFloat(), (loc[1] + target.height).toFloat())

        // 10 dp and 3 dp in px, truncated: at density 2.625 they are 26 and 7.
        val scaledPadding = (10 * density).toInt()
        val scaledPaddingSmall = (3 * density).toInt()

        messageLayout = LinearLayout(context)
        messageLayout.orientation = LinearLayout.VERTICAL

        val views = ArrayList<View>()
        var count = DEFAULT_INDEX

        // A null header or sub-header adds no view; with both null, the message holds only its
        // padding.
        if (coachMark.header != null) {
            val textViewHeader = TextView(context)
            textViewHeader.setTextColor(Color.WHITE)
            textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            textViewHeader.setPadding(
                scaledPadding,
                scaledPadding,
                scaledPadding,
                scaledPaddingSmall
            )
            textViewHeader.typeface = Typeface.DEFAULT_BOLD
            textViewHeader.text = coachMark.header
            animateViews(textViewHeader, views, count)
            messageLayout.addView(
                textViewHeader,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            count++
        }

        if (coachMark.subHeader != null) {
            val textViewSubHeading = TextView(context)
            textViewSubHeading.setTextColor(Color.WHITE)
            textViewSubHeading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
            textViewSubHeading.setPadding(
                scaledPadding,
                scaledPaddingSmall,
                scaledPadding,
                scaledPadding
            )
            textViewSubHeading.text = coachMark.subHeader
            animateViews(textViewSubHeading, views, count)
            messageLayout.addView(
                textViewSubHeading,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            count++
        }

        // This padding adds to each text's own, so text sits 20 dp in from the message's sides.
        messageLayout.setPadding(scaledPadding, scaledPadding, scaledPadding, scaledPadding)
        addView(messageLayout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        // The message is not measured yet, so its width and height read 0 here and this placement
        // is provisional; the layout listener places it again.
        setMessageLocation(computeMessageLocation())
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun animateViews(view: View, viewsList: ArrayList<View>, count: Int) {
        val animView = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom_top)
        // Staggers the texts by 100 ms each: count 0 starts at once and count 1 after 100 ms.
        animView.startOffset = (count * 100).toLong()
        viewsList.add(view)
        view.startAnimation(animView)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (target != null) {
            //Draw a scrim over the screen
            scrimPaint.color = -0x27000000
            scrimPaint.style = Paint.Style.FILL
            scrimPaint.isAntiAlias = true
            canvas.drawRect(contentRect, scrimPaint)
            // Cut a "hole" to the view
            clearPaint.xfermode = clearMode
            clearPaint.isAntiAlias = true

            // The corner radius is in px, not dp, so corners look smaller on denser screens.
            val cornerRadius = 15f
            canvas.drawRoundRect(targetRect, cornerRadius, cornerRadius, clearPaint)
        }
    }

}
