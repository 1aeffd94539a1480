/*
 * Draws one step of a vertical step list: a dashed vertical line, a circle on it holding the step
 * number, and an icon to its right. The icon resource and step number are read once from XML
 * attributes in init, with the icon rasterised by loadBitmap. onDraw recomputes the usable size,
 * shifts the canvas right by horizontalInset, and calls the helpers in a fixed order so later
 * shapes cover earlier ones; the helpers share strokePaint and fall back to the raw view size when
 * onDraw has not set the overridden sizes.
 */
package com.o1.shop.ui.ixreRo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.util.StyledTypefaceCache
import com.o1.dash101.R
import app.shop.StyleableAttrs

class ShipmentSuccessNextStepsView(context: android.content.Context, attrs: AttributeSet?) : View(context, attrs) {

    private val circleTopOffset: Float = 5f * resources.displayMetrics.density

    /**
     * Dash and gap lengths are raw pixels, unlike the other sizes here, which are scaled by
     * density.
     */
    private val dashEffect: DashPathEffect = DashPathEffect(floatArrayOf(DASH_WIDTH, DASH_HEIGHT), 0f)

    private var icon: Bitmap? = null

    private var stepNumber: Int? = null

    private var overriddenHeight: Float? = null

    private var overriddenWidth: Float? = null

    private val horizontalInset = 26f * resources.displayMetrics.density

    private val verticalInset = 0.0f * resources.displayMetrics.density

    private val rightPadding: Float = 0 * resources.displayMetrics.density

    private val bottomPadding: Float = 0 * resources.displayMetrics.density

    private val textSize: Float = TEXT_SIZE_DP * resources.displayMetrics.density

    private val circleRadius: Float = CIRCLE_RADIUS

    private val strokePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.grey_shade_4)
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 5F
    }

    private val fillPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.white)
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val textPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.grey_shade_4)
        isAntiAlias = true
        textSize = this@ShipmentSuccessNextStepsView.textSize
        typeface = StyledTypefaceCache.getStyledTypeface(context, Typeface.BOLD)
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Obtain a typed array of attributes
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.ShipmentSuccessNextStepsView, 0, 0)
        try {

            // Extract custom attributes into member variables
            val iconId: Int = a.getResourceId(R.styleable.ShipmentSuccessNextStepsView_stepIcon, 0)
            icon = loadBitmap(context, iconId)
            stepNumber = a.getInteger(R.styleable.ShipmentSuccessNextStepsView_stepNumber, 0)

        } finally {
            // TypedArray objects are shared and must be recycled.
            a.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        overriddenHeight = this.height - verticalInset - bottomPadding
        overriddenWidth = this.width - horizontalInset - rightPadding
        canvas.run {
            val saveCount = save()
            // Every later coordinate is relative to this shifted origin; restoreToCount undoes the
            // shift even if a helper throws.
            translate(horizontalInset, verticalInset)
            try {
                // Line first, so the filled circle drawn next hides the dashes inside it, and the
                // number and icon end up on top.
                drawDashedLine(this)
                drawStartCircle(this)
                drawStepNumber(this)
                drawIcon(this)
            } finally {
                restoreToCount(saveCount)
            }
        }
    }

    fun drawStartCircle(canvas: Canvas) {
        val width = overriddenWidth ?: this.width.toFloat()
        val height = overriddenHeight ?: this.height.toFloat()
        val leftPadding = 2 * resources.displayMetrics.density
        // Fill, then stroke at the same centre: with density 2 and height 100 the circle is
        // centred at (4, 60) px with radius 18 px, an opaque disc with an outline.
        canvas.drawCircle(leftPadding, circleTopOffset + height / 2, circleRadius * resources.displayMetrics.density, fillPaint)
        canvas.drawCircle(leftPadding, circleTopOffset + height / 2, circleRadius * resources.displayMetrics.density, strokePaint)
    }

    fun drawIcon(canvas: Canvas) {
        icon?.let {
            val width = overriddenWidth ?: this.width.toFloat()
            val height = overriddenHeight ?: this.height.toFloat()
            // Centres the bitmap on a point 12dp right of and 4dp below the middle of the area; an
            // area width of 200, density 2 and a 48 px icon give x = 100 + 24 - 24 = 100.
            val x = (width / 2) + 12 * resources.displayMetrics.density - (it.width / 2)
            val y = (height / 2) + DOT_COLLISION_OFFSET * resources.displayMetrics.density - (it.height / 2)
            canvas.drawBitmap(it, x, y, strokePaint)
        }

    }

    fun drawStepNumber(canvas: Canvas) {
        stepNumber?.let {
            val text = it.toString()
            text?.let {
                val height = overriddenHeight ?: this.height.toFloat()
                val textWidth = textPaint.measureText(text)
                val textHeight = textPaint.fontMetrics
                // Half the measured text width is subtracted so the number is centred on the
                // circle's x of 2dp.
                val xPos = 2 * resources.displayMetrics.density - (textWidth * 0.5f)
                // Ascent is negative, so multiplying by -1 turns 40% of it into a downward
                // baseline shift; ascent -20 px, height 100 and density 2 put the baseline at 50 +
                // 8 + 10 = 68 px, centring the glyphs near the circle's centre at 60.
                val yPos = (height / 2 + (textHeight.ascent * 0.4f * -1) + (circleTopOffset))
                canvas.drawText(text, xPos, yPos, textPaint)
            }
        }
    }

    fun drawDashedLine(canvas: Canvas) {
        val height = overriddenHeight ?: this.height.toFloat()
        val leftPadding = 2 * resources.displayMetrics.density
        // Cleared right after the line so the circle outline, drawn with the same paint, stays
        // solid.
        strokePaint.pathEffect = dashEffect
        canvas.drawLine(leftPadding, 0f, leftPadding, height, strokePaint)
        strokePaint.pathEffect = null
    }

    fun loadBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
        var resource = ContextCompat.getDrawable(context, resId)
        if (resource != null) {

            // Before Lollipop the drawable is wrapped and mutated, so setting its bounds does not
            // change state shared with other users of the same resource.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                resource = DrawableCompat.wrap(resource).mutate()
            }

            val bitmap = Bitmap.createBitmap(resource!!.intrinsicWidth,
                    resource.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            resource.setBounds(0, 0, canvas.width, canvas.height)
            resource.draw(canvas)
            return bitmap
        } else {
            return null
        }
    }

    companion object {
        private const val TEXT_SIZE_DP = 12F
        private const val DOT_COLLISION_OFFSET = 4F
        private const val CIRCLE_RADIUS = 9F
        private const val DASH_WIDTH = 23F
        private const val DASH_HEIGHT = 12F
    }

    /**
     * Placed after every property declaration because initializers run in source order; placed
     * above them, the null initializers of icon and stepNumber would wipe the values
     * setupAttributes just read.
     */
    init {
        setupAttributes(attrs)
    }
}
