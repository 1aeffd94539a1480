@file:JvmName("ViewUtilsKt")
package app.inventory.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build.VERSION_CODES.JELLY_BEAN_MR1
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import app.factory.isSdkAtLeast
import app.util.AnalyticsErrorReporter
import app.util.AnalyticsTracker
import app.util.StyledTypefaceCache
import app.ui.decor.ViewPropertyDelegate
import com.google.android.material.button.MaterialButton
import app.shop.StyleableAttrs
import kotlin.math.roundToInt

// region backing field delegates of [TextView] for drawable components
// -1 means the value was not set
var TextView.mDrawableWidth: Int by ViewPropertyDelegate { -1 }

var TextView.mDrawableHeight: Int by ViewPropertyDelegate { -1 }

var TextView.mDrawableTintColor: Int by ViewPropertyDelegate { -1 }
// endregion

/**
 * Helper method that applies the custom font of this [TextView], using the style from [attrs]
 * when given, else the style of the current typeface
 */
fun TextView.applyCustomFont(context: Context, attrs: AttributeSet?) {
    var style = if (typeface != null) typeface.style else 0
    if (attrs != null) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.customFontAttrs)
        // A style from attrs replaces the current typeface style even when the attribute is
        // absent, in which case it falls back to 0.
        style = typedArray.getInt(15, 0)
        typedArray.recycle()
    }
    setCustomTypeFace(context, style)
}

fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? {
    return AppCompatResources.getDrawable(context, id)
}

@SuppressLint("NewApi")
fun TextView.drawables(): Array<Drawable?> {
    return when {
        // Relative drawables are used from API 17, so start and end follow layout direction. Below
        // that, index 0 is left and index 2 is right.
        isSdkAtLeast(JELLY_BEAN_MR1) -> compoundDrawablesRelative
        else -> compoundDrawables
    }
}

/**
 * Helper method that hides [View][android.view.View]s
 */
fun View.hide() {
    visibility = View.GONE
}

/**
 * Helper method that hides [View][android.view.View]s passed via varargs
 */
fun View.hideGroupViews(vararg views: View) {
    views.forEach { it.hide() }
}

/**
 * Helper method that initializes the `background` of this [View] from the resource id
 * found at index 0 of the styled [attrs]
 */
fun View.initBackgroundCompat(context: Context, attrs: AttributeSet?) {
    val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.drawableViewAttrs)
    val bgResId = typedArray.getResourceId(0, 0)
    typedArray.recycle()
    // A resource id of 0 means no background was styled, so the existing background is kept.
    if (bgResId != 0) {
        background = getDrawable(this.context, bgResId)
    }
}

/**
 * Helper method that initializes drawables of this [TextView] via the styled [attrs]
 *
 * drawables include composed [Drawable]s on this [TextView]'s compound drawables;
 * Start aka Left (pre-JELLY_BEAN_MR1) | Top, End aka Right (pre-JELLY_BEAN_MR1) | Bottom
 */
@SuppressLint("NewApi")
fun TextView.initDrawables(context: Context, attrs: AttributeSet?) {
    // Start aka Left (pre-JELLY_BEAN_MR1) | Top, End aka Right (pre-JELLY_BEAN_MR1) | Bottom
    val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.drawableViewAttrs)
    // -1 marks a missing attribute here, while 0 does in initBackgroundCompat. The sentinel must
    // match the check further down.
    val startDrawableResId = typedArray.getResourceId(4, -1)
    val topDrawableResId = typedArray.getResourceId(6, -1)
    val endDrawableResId = typedArray.getResourceId(2, -1)
    val bottomDrawableResId = typedArray.getResourceId(1, -1)

    // The tint, width and height are stored before any drawable is applied, because
    // generateDrawables reads them back. Because -1 means "unset", a fully opaque white tint (-1
    // as a ColorInt) can never be applied.
    mDrawableTintColor = typedArray.getColor(5, -1)
    mDrawableWidth = typedArray.getDimensionPixelSize(7, -1)
    mDrawableHeight = typedArray.getDimensionPixelSize(3, -1)

    typedArray.recycle()

    val autoDetectDrawables = intArrayOf(
        startDrawableResId,
        topDrawableResId,
        endDrawableResId,
        bottomDrawableResId
    )

    // The order start, top, end, bottom matches drawables(). Any slot without a styled resource
    // keeps the drawable already present there.
    applyDrawables(*drawables().mapIndexed { i, d ->
        if (autoDetectDrawables[i] != -1) getDrawable(this.context, autoDetectDrawables[i]) else d
    }.toTypedArray())
}

/**
 * Helper method that logs a user click event for this view, using the text of the
 * provided [view]
 */
fun View.logUserClickedViewEvents(view: View?) {
    try {
        context?.run {
            val viewResourceIdString = resources.getResourceEntryName(id)
            // This cast assumes view is a MaterialButton. A null or a different view type throws
            // here, and the catch below reports it.
            val wrapper = StringBuilder((view as MaterialButton).text ?: "").toString()
            val map = hashMapOf<String, Any>()
            map["VIEW_RESOURCE_ID"] = viewResourceIdString
            map["VIEW_TYPE"] = "TEXT_VIEW"
            map["VIEW_TEXT"] = wrapper
            map["VIEW_HOLDING_PARENT_NAME"] = javaClass.simpleName
            // The returnable value is sent only after setIsReturnableForAnalytics has been called
            // at least once.
            if (isReturnableSet) {
                map["CATALOG_RETURNABLE"] = isReturnable
            }

            AnalyticsTracker.getInstance(this).run {
                sendEvent("USER_CLICKED_VIEW", buildEventProperties(map), true)
            }
        }
    } catch (e: Exception) {
        AnalyticsErrorReporter.reportException(e)
    }
}

/**
 * Helper method scale each of the [drawables] passed via the [scaleDrawable] util method
 *
 * @see [scaleDrawable]
 */
private fun TextView.scaleDrawables(
    vararg drawables: Drawable?,
    @Dimension width: Int = -1,
    @Dimension height: Int = -1
) {
    drawables.toList().map { it?.run { scaleDrawable(this, width, height) } }
}

fun TextView.setCompatDrawables(
    left: Drawable?,
    top: Drawable?,
    right: Drawable?,
    bottom: Drawable?
) {
    applyDrawables(left, top, right, bottom)
}

fun View.setIsReturnableForAnalytics(value: Boolean) {
    isReturnable = value
    isReturnableSet = true
}

/**
 * Helper method that sets a tint color from a [ColorInt] resource
 */
fun ImageView.setTintFromColor(@ColorInt color: Int?) {
    ImageViewCompat.setImageTintList(this, color?.run {
        ColorStateList.valueOf(this)
    })
}

/**
 * Helper method that shows [View][android.view.View]s
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Helper method that strikesThrough a text on a [TextView]s
 */
fun TextView.strikeThrough() {
    // This replaces all paint flags rather than adding to them.
    paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
}

/**
 * Helper method that toggles [View][android.view.View]s' visibility based on a [visible] flag
 */
fun View.toggleVisibility(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * These flags are file-wide, not per view. One setIsReturnableForAnalytics call affects click
 * events logged from every view afterwards.
 */
private var isReturnable = false
private var isReturnableSet = false

fun TextView.scaleDrawable(
    drawable: Drawable,
    @Dimension width: Int,
    @Dimension height: Int
) {
    val r = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    // When neither size was set, the drawable keeps its intrinsic bounds. Compound drawables need
    // bounds set before they are shown.
    if (height <= -1 && width <= -1) {
        drawable.bounds = r
        return
    }

    val w = r.width().toFloat()
    val h = r.height().toFloat()
    // The starting scale is the drawable's height-to-width ratio. It is replaced by a real scale
    // on every path except one: a positive width together with a zero height.
    var s = h / w
    when {
        // ratio of the requested size, compared with the drawable's ratio
        height > 0 && width > 0 -> s = if (height.toFloat() / width > s) width / w else height / h
        height <= 0 -> if (width > 0) s = width / w
        else -> s = height / h
    }
    // The bounds are rounded to whole pixels. For example, a 24x24 drawable with width 48 and no
    // height has s = 2, giving bounds 0,0,48,48.
    r.right = (w * s).roundToInt() + r.left
    r.bottom = (h * s).roundToInt() + r.top

    drawable.bounds = r
}

private fun TextView.applyDrawables(
    vararg drawables: Drawable?
) {
    // Nothing happens when all four drawables are null, so clearing every drawable through
    // setCompatDrawables has no effect.
    if (drawables.any { it != null }) {
        generateDrawables(*drawables)

        setDrawablesWithoutIntrinsicBounds(
            drawables[0],
            drawables[1],
            drawables[2],
            drawables[3]
        )
    }
}

private fun TextView.generateDrawables(vararg drawables: Drawable?): Unit {
    val width = mDrawableWidth
    scaleDrawables(*drawables, width = width, height = mDrawableHeight)
    val tintColor = mDrawableTintColor
    // Tinting happens after scaling and changes the drawables in place. A null slot is skipped.
    drawables.map {
        it?.run {
            when {
                tintColor != -1 ->
                    DrawableCompat.setTint(this, tintColor)
            }
        }
    }
}

fun TextView.setCustomTypeFace(context: Context, style: Int) {
    // The layout editor preview skips the custom typeface lookup.
    if (!isInEditMode) {
        setTypeface(StyledTypefaceCache.getStyledTypeface(context, style))
    }
}

var TextView.drawableEnd: Drawable?
    get() = drawables()[2]
    set(drawable) {
        // The bottom slot is read directly, since this file has no drawableBottom accessor. The
        // other slots are read back so the whole set is reapplied.
        setCompatDrawables(drawableStart, drawableTop, drawable, drawables()[3])
    }

var TextView.drawableStart: Drawable?
    get() = drawables()[0]
    set(drawable) {
        setCompatDrawables(drawable, drawableTop, drawableEnd, drawables()[3])
    }

var TextView.drawableTop: Drawable?
    get() = drawables()[1]
    set(drawable) {
        setCompatDrawables(drawableStart, drawable, drawableEnd, drawables()[3])
    }

@SuppressLint("NewApi")
fun TextView.setDrawablesWithoutIntrinsicBounds(
    start: Drawable?,
    top: Drawable?,
    end: Drawable?,
    bottom: Drawable?
) {
    when {
        isSdkAtLeast(JELLY_BEAN_MR1) -> setCompoundDrawablesRelative(start, top, end, bottom)
        else -> setCompoundDrawables(start, top, end, bottom)
    }
}
