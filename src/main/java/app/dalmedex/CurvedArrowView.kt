/*
 * Draws a white stroked line that grows from a start point toward an end point, straight for
 * Center alignment and curved otherwise, while moving a companion view along it. The constructor
 * fixes the geometry in path and chooses the rotation parameters. It then starts a 700 ms timer
 * ticking every 10 ms. Each tick appends the next slice of path to drawingPath, which onDraw
 * strokes, and moves, scales and rotates the view.
 */
package app.dalmedex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.CountDownTimer
import android.view.View
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

@SuppressLint("ViewConstructor")
class CurvedArrowView(
    context: Context,
    startX: Float,
    startY: Float,
    endX: Float,
    endY: Float,
    clockwise: Boolean,
    curveDirection: CoachMarkAlignment,
    view: View,
    size: Int
) :
    View(context) {

    internal var path = Path()
    internal var drawingPath = Path()
    val paint = Paint()
    private var startAngle: Int = 0
    private var sweepDirection: Int = 0

    init {
        // Size of the arrow strokes
        val scale = context.resources.displayMetrics.density
        val strokeSize = (2 * scale)

        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.strokeWidth = strokeSize
        paint.isAntiAlias = true

        // sweepDirection is the sign of both the view's rotation and the curve's bend, and
        // startAngle is the view's first rotation in degrees.
        if (clockwise) {
            when (curveDirection) {
                CoachMarkAlignment.Center -> {
                    sweepDirection = 0
                    startAngle = 0
                }
                CoachMarkAlignment.Left -> {
                    sweepDirection = 1
                    startAngle = -45
                }
                CoachMarkAlignment.Right -> {
                    sweepDirection = -1
                    startAngle = 45
                }
            }
        } else {
            when (curveDirection) {
                CoachMarkAlignment.Center -> {
                    sweepDirection = 0
                    startAngle = 180
                }
                CoachMarkAlignment.Left -> {
                    sweepDirection = -1
                    startAngle = -135
                }
                CoachMarkAlignment.Right -> {
                    sweepDirection = 1
                    startAngle = 135
                }
            }
        }

        // If we don't have to show a curve, draw a straight arrow
        if (CoachMarkAlignment.Center == curveDirection) {
            // Draw a straight line
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
        } else {
            // Curved path from (startX, startY) to (endX, endY), bent away from the midpoint (cx, cy)
            val cx = (startX + (endX - startX) / 2).toInt()
            val cy = (startY + (endY - startY) / 2).toInt()

            // Determine the direction of the curve based on sweepDirection and the arrow direction
            val angle = Math.toDegrees(atan2((cy - startY).toDouble(), (cx - startX).toDouble())) - 90 * sweepDirection
            val radianAngle = Math.toRadians(angle)

            val controlX = cx + 120 * cos(radianAngle)
            val controlY = cy + 120 * sin(radianAngle)

            path.moveTo(startX, startY)
            // With the start as the first control point, the curve bows toward the single offset
            // point.
            path.cubicTo(startX, startY, controlX.toFloat(), controlY.toFloat(), endX, endY)
        }

        object : CountDownTimer(700, 10) {
            private var pathMeasure = PathMeasure()
            private var previousLength = 0f
            private var segment = Path()
            private var position = FloatArray(2) // Allocated once to reuse

            override fun onTick(millisUntilFinished: Long) {
                pathMeasure.setPath(path, false)
                val duration: Long = 700 - millisUntilFinished
                val percentage = duration.toFloat() / 700
                // Only the drawn line stops at 90 percent, while scale, rotation and position use
                // the unclamped value.
                val clampedPercentage = if (percentage > 0.9f) 0.9f else percentage
                val currentLength = pathMeasure.length * clampedPercentage
                // Appends only the span since the previous tick, and at 350 ms remaining the line
                // reaches half the length.
                pathMeasure.getSegment(previousLength, currentLength, segment, true)
                previousLength = currentLength
                drawingPath.addPath(segment)

                // forceClosed adds the closing segment, so for a straight line of length L the
                // measured length is 2L and the sampled point sits at L times percentage.
                val fallbackPathMeasure = PathMeasure(path, true)
                fallbackPathMeasure.getPosTan(fallbackPathMeasure.length * percentage / 2, position, null)

                view.x = position[0] - size / 2f
                view.y = position[1] - size / 2f
                view.scaleX = percentage
                view.scaleY = percentage
                // For clockwise Left this runs from -45 to 45 degrees, while with Center alignment
                // sweepDirection 0 keeps it at startAngle.
                view.rotation = ((percentage * 90) * sweepDirection + startAngle)
                invalidate()
            }

            override fun onFinish() {}
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(drawingPath, paint)
    }
}
