/*
 * Draws a button whose start drawable and text appear centred together instead of sitting against
 * the left edge. The constructor reads the drawable, tint and size attributes, with -1 meaning
 * unset for each one. onDraw then shifts the whole left-aligned content by half of the unused
 * width.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.core.graphics.drawable.DrawableCompat
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.mDrawableHeight
import app.inventory.widgets.mDrawableWidth
import app.inventory.widgets.mDrawableTintColor
import app.inventory.widgets.scaleDrawable
import app.inventory.widgets.setDrawablesWithoutIntrinsicBounds
import app.shop.StyleableAttrs
import com.o1.dash101.R

class CenteredButton : AppCompatButton {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Left gravity gives a fixed starting position, and onDraw's translation then moves the
        // content into the centre.
        gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
        applyCustomFont(context, attrs)
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CenteredButton)
        val leftDrawableResId = typedArray.getResourceId(R.styleable.CenteredButton_compatDrawableStart, -1)
        val color = typedArray.getColor(R.styleable.CenteredButton_compatDrawableTint, -1)
        mDrawableTintColor = color
        this.mDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.CenteredButton_compatDrawableWidth, -1)
        this.mDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.CenteredButton_compatDrawableHeight, -1)
        typedArray.recycle()

        // No drawable is loaded when the resource attribute is missing, so tint and scaling are
        // skipped and no compound drawable is set.
        var leftDrawable = if (leftDrawableResId != -1) AppCompatResources.getDrawable(context, leftDrawableResId) else null
        if (leftDrawable != null) {
            scaleDrawable(leftDrawable, mDrawableWidth, mDrawableWidth)
            if (mDrawableTintColor != -1) {
                DrawableCompat.setTint(leftDrawable!!, mDrawableTintColor)
            }
            setDrawablesWithoutIntrinsicBounds(leftDrawable, null, null, null)
        }
        initBackgroundCompat(context, attrs)
    }

    override fun onDraw(canvas: Canvas) {
        // Example: a width of 200 with 10 px padding on each side gives a frameWidth of 180. With
        // the widest text line at 80, a 24 px drawable and 8 px padding, the content takes 112,
        // extraSpace is 68 and offsetX is 34.
        val frameWidth = width - paddingLeft - paddingRight
        val textWidth = if (layout != null) {
            (0 until layout.lineCount).map { layout.getLineRight(it) }.maxOrNull() ?: 0f
        } else {
            0f
        }

        val drawable = compoundDrawables[0]
        // compoundDrawablePadding is counted only when both text and drawable exist, because the
        // gap lies between the two.
        val drawablesWidth = (drawable?.intrinsicWidth ?: 0) + (if ((textWidth > 0) && (drawable != null)) compoundDrawablePadding else 0)

        // Shift the content so that text and left drawable are centered together
        val extraSpace = frameWidth - (textWidth + drawablesWidth)
        val offsetX = extraSpace / 2

        // Saving and restoring the canvas keeps the translation from leaking into later drawing on
        // the same canvas.
        canvas.save()
        canvas.translate(offsetX.toFloat(), 0f)
        super.onDraw(canvas)
        canvas.restore()
    }
}
