/*
 * A text view that can paint its text with a linear colour gradient, draw a stroked background,
 * and log click analytics. The constructor reads the gradient colours, direction, angle and stroke
 * settings from XML. onSizeChanged turns the stored colours and direction or angle into a shader
 * sized to the current view. The click overrides send a USER_CLICKED_VIEW event, which also
 * includes the returnable flag once setIsReturnableForAnalytics has been called.
 */
package com.o1.shop.ui.view

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables
import app.shop.StyleableAttrs
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import com.o1.dash101.R
import kotlin.math.tan

open class CustomTextView : AppCompatTextView {
    /**
     * returnableSet records whether isReturnable was ever supplied, so that the flag is left out
     * of events until then.
     */
    private var isReturnable = false
    private var returnableSet = false
    private var strokeColor : Int = 0
    private var strokeWidth : Int = 1
    private var textColors: IntArray? = null
    /**
     * The default of -1 lies outside the 0 to 360 range that onSizeChanged accepts, so no angle is
     * used unless one is set.
     */
    private var gradientAngle = -1f
    var gradientDirection : GradientDirection? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)

        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomTextView)
        try {
            val startGradientColor = typedArray.getColor(R.styleable.CustomTextView_gradientStartColor, 0)
            val endGradientColor= typedArray.getColor(R.styleable.CustomTextView_gradientEndColor, 0)
            val colorArrayResId = typedArray.getResourceId(R.styleable.CustomTextView_gradientColors, 0)
            // A colour array resource takes priority. Otherwise both start and end colours must be
            // non-zero to form a two-colour gradient, and if neither source applies textColors
            // stays null and no shader is set.
            if (colorArrayResId != 0) {
                textColors = resources.getIntArray(colorArrayResId)
            } else if ((startGradientColor != 0) && (endGradientColor != 0)) {
                textColors = intArrayOf(startGradientColor, endGradientColor)
            }
            if (typedArray.hasValue(10)) {
                val gravityInt = typedArray.getInt(R.styleable.CustomTextView_gradientDirection, 0)
                // The integer is used as an index into values(): 0 is LEFT, 1 is TOP, 2 is RIGHT
                // and 3 is BOTTOM.
                gradientDirection = GradientDirection.values()[gravityInt]
            }
            if (typedArray.hasValue(8)) {
                gradientAngle = typedArray.getFloat(R.styleable.CustomTextView_gradientAngle, 0f)
            }
        }catch (e : Exception) {

        } finally {
            typedArray.recycle()
        }
        initBackgroundCompat(context, attrs)
        // This runs after initBackgroundCompat, so when useStroke is true the stroke drawable
        // replaces any background set there.
        val typedArray2 = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomTextView)
        try {
            if (typedArray2.getBoolean(R.styleable.CustomTextView_useStroke, false)) {
                background = AppCompatResources.getDrawable(context, R.drawable.generic_shape)
                strokeColor = typedArray2.getColor(R.styleable.CustomTextView_textStrokeColor, strokeColor)
                strokeWidth = typedArray2.getInteger(R.styleable.CustomTextView_textStrokeWidth, strokeWidth)
                val drawable = background
                if (drawable is GradientDrawable) {
                    // The stroke is only applied if the loaded drawable is a GradientDrawable; for
                    // any other type the colour and width are read but not used.
                    drawable.setStroke(strokeWidth, strokeColor)
                }
            }
        }catch (e : Exception) {

        } finally {
            typedArray2.recycle()
        }
    }

    constructor(context: Context) : super(context) {
        applyCustomFont(context, null)
    }

    fun sendClickAnalytics() {
        try {
            val context = context

            if (context != null) {
                val viewId = resources.getResourceEntryName(this.id)
                val text = if(this.text != null) this.text.toString() else "BLANK"
                var heldingSource = ""
                if (context is Activity) {
                    heldingSource = context.javaClass.simpleName
                } else if (context is ContextThemeWrapper) {
                    val baseContext = context.baseContext
                    if (baseContext is Activity) {
                        heldingSource = baseContext.javaClass.simpleName
                    }
                }
                val eventMap = HashMap<String, Any>()
                eventMap["VIEW_RESOURCE_ID"] = viewId
                eventMap["VIEW_TYPE"] = "TEXT_VIEW"
                eventMap["VIEW_TEXT"] = text
                eventMap["VIEW_HOLDING_PARENT_NAME"] = heldingSource

                // Once setIsReturnableForAnalytics has been called, every later click event
                // carries CATALOG_RETURNABLE, because nothing resets returnableSet.
                if (returnableSet) {
                    eventMap["CATALOG_RETURNABLE"] = this.isReturnable
                }
                val tracker = AnalyticsTracker.getInstance(context)
                val eventProperties = tracker.buildEventProperties(eventMap)
                tracker.sendEvent("USER_CLICKED_VIEW", eventProperties, true)
            }
        } catch (ex: java.lang.Exception) {
            AnalyticsErrorReporter.reportException(ex)
        }
    }

    override fun callOnClick(): Boolean {
        sendClickAnalytics()
        return super.callOnClick()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (textColors != null) {
            // The points are x0, y0, x1, y1 of the gradient line. A direction takes priority over
            // an angle, and if neither applies all four stay 0.
            val points = floatArrayOf(0f, 0f, 0f, 0f)
            if (gradientDirection != null) {
                when (gradientDirection!!) {
                    // LEFT runs from (w,0) to (0,0), so the gradient goes right to left. TOP runs
                    // from (0,h) to (0,0), which is bottom to top.
                    GradientDirection.LEFT -> {
                        points[0] = w.toFloat()
                    }
                    GradientDirection.TOP -> {
                        points[1] = h.toFloat()
                    }
                    GradientDirection.RIGHT -> {
                        points[2] = w.toFloat()
                    }
                    GradientDirection.BOTTOM -> {
                        points[3] = h.toFloat()
                    }
                }
            } else if (gradientAngle in 0f..360f) {
                // The x end point is height divided by the tangent of the angle, taken in degrees;
                // for example, h = 40 and angle 45 gives about 40.
                points[2] = (h.toDouble() / tan(Math.toRadians(gradientAngle.toDouble()))).toFloat()
                // Example with w 100 and h 40: an angle of 135 gives x1 -40, y0 40 and x0 100, so
                // the line runs from (100,40) to (-40,0). An angle of 225 gives x1 40, y1 40 and
                // x0 100, so it runs from (100,0) to (40,40).
                if (gradientAngle <= 180f) {
                    points[1] = h.toFloat()
                    if (gradientAngle > 90f) {
                        points[0] = w.toFloat()
                    }
                } else if (gradientAngle <= 360f) {
                    points[3] = h.toFloat()
                    if (gradientAngle <= 270f) {
                        points[0] = w.toFloat()
                    }
                }
            }
            val gradient = LinearGradient(
                points[0], points[1], points[2], points[3],
                textColors!!, null, Shader.TileMode.CLAMP
            )
            // The shader is set on the text paint, so the gradient fills the glyphs rather than
            // the background.
            paint.shader = gradient
        }
    }

    override fun performClick(): Boolean {
        sendClickAnalytics()
        return super.performClick()
    }

    fun setIsReturnableForAnalytics(isReturnable: Boolean) {
        this.isReturnable = isReturnable
        this.returnableSet = true
    }

    /**
     * Only the colours are stored here; the shader is built in onSizeChanged, so the change
     * appears at the next size change.
     */
    fun setTextColorGradient(textColors: IntArray) {
        this.textColors = textColors
    }


    enum class GradientDirection(angle: Int) {
        LEFT(0),
        TOP(90),
        RIGHT(180),
        BOTTOM(270)
    }
}
