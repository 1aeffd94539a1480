/*
 * Builds a compound input field by inflating layout_hideable_view into this layout, then applying
 * XML attributes to its start icon and its edit text. The hide icon gets a HideInputClickListener
 * that receives this view. The text property reads and writes the inner edit text on every access,
 * so there is no cached copy to keep in sync.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import app.shop.StyleableAttrs
import app.inventory.widgets.HideInputClickListener
import app.inventory.widgets.initBackgroundCompat
import com.o1.dash101.R

class HideableInputLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        // This must run before any findViewById below, because the child views only exist after
        // inflation into this layout.
        inflate(context, R.layout.layout_hideable_view, this)
        findViewById<CustomAppCompatImageView>(R.id.hide).setOnClickListener(
            HideInputClickListener(this)
        )

        context.obtainStyledAttributes(attrs, StyleableAttrs.HideableInputLayout).apply {
            try {
                // The default is 12sp converted to pixels, which is 24 px at a scaled density of
                // 2. The value is applied with COMPLEX_UNIT_PX below, so it is not scaled twice.
                val textSize = getDimension(
                    R.styleable.HideableInputLayout_inputTextSize,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 12F, context.resources.displayMetrics
                    )
                )
                val srcId = getResourceId(R.styleable.HideableInputLayout_inputSrc, 0)
                val textAlignment = getString(R.styleable.HideableInputLayout_inputTextAlignment)

                // A resource id of 0 means the attribute was absent, so the icon is hidden rather
                // than left showing an empty image.
                if (srcId == 0) {
                    findViewById<CustomAppCompatImageView>(R.id.start_icon).visibility =
                        View.GONE
                } else {
                    findViewById<CustomAppCompatImageView>(R.id.start_icon).setImageResource(srcId)
                    findViewById<CustomAppCompatImageView>(R.id.start_icon).visibility =
                        View.VISIBLE
                }
                findViewById<CustomFontEditText>(R.id.input).apply {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    // Without inputMode the input type is TYPE_NULL. Without inputOptions the IME
                    // action is Next.
                    inputType =
                        getInt(R.styleable.HideableInputLayout_inputMode, InputType.TYPE_NULL)
                    imeOptions =
                        getInt(R.styleable.HideableInputLayout_inputOptions, EditorInfo.IME_ACTION_NEXT)
                    hint = getText(R.styleable.HideableInputLayout_inputHint)
                    val maxLength =
                        getInt(R.styleable.HideableInputLayout_inputLength, 0)
                    // The limit is appended to the existing filters, so those filters are kept. A
                    // length of 0 or less adds no limit.
                    if (maxLength > 0) {
                        filters = filters + InputFilter.LengthFilter(maxLength)
                    }
                    // A null or unrecognised alignment string leaves the gravity the layout
                    // already set.
                    when (textAlignment) {
                        "start" -> gravity = Gravity.START
                        "end" -> gravity = Gravity.END
                        "center" -> gravity = Gravity.CENTER
                    }
                }
            } finally {
                // Placed in finally so the TypedArray is released even when a read throws.
                recycle()
            }
        }
        initBackgroundCompat(context, attrs)
    }

    var text: String
        get() = findViewById<CustomFontEditText>(R.id.input).text.toString()
        set(text) = findViewById<CustomFontEditText>(R.id.input).setText(text)

}
