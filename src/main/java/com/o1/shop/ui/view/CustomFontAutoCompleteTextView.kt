/*
 * An auto-complete field with the shared custom font, drawables and background. It places the
 * cursor after the text whenever text is set.
 */
package com.o1.shop.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import app.inventory.widgets.applyCustomFont
import app.inventory.widgets.initBackgroundCompat
import app.inventory.widgets.initDrawables

class CustomFontAutoCompleteTextView : AppCompatAutoCompleteTextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyCustomFont(context, attrs)
        initDrawables(context, attrs)
        initBackgroundCompat(context, attrs)
    }

    override fun setText(text: CharSequence?, type: BufferType) {
        super.setText(text, type)
        val len = text?.length
        // Null or empty text leaves the selection unchanged; otherwise the cursor moves to the
        // end, for example to 5 for "hello".
        if (len != null && len > 0) {
            setSelection(len)
        }
    }
}
